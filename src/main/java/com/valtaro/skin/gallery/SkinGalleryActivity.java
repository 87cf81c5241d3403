/*
 * Full-screen image gallery activity with a header and back button. showGallery packs a list of
 * image paths and a start index into the Intent, and onShowHomeFragment moves both into the
 * arguments of a routed SkinGalleryFragment.
 */
package com.valtaro.skin.gallery;

import android.app.Activity;
import android.content.Intent;

import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.skin.comm.ISkinLabel;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

import java.util.ArrayList;

public class SkinGalleryActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder)
            .setHead(true)
            .setBack(true);
    }

    @Override
    protected void onShowHomeFragment() {
        Intent intent = getIntent();
        ArrayList<String> images = intent.getStringArrayListExtra(ISkinLabel.TYPE_ARRAY_LIST);
        // Defaults to the first image when no index was passed.
        int position = intent.getIntExtra(ISkinLabel.TYPE_INT_FLAG, 0);
        ActivityRouter router = getRouter().target(SkinGalleryFragment.class);
        router.Int(ISkinLabel.TYPE_INT_FLAG, position);
        router.bundle().putStringArrayList(ISkinLabel.TYPE_ARRAY_LIST, images);
        router.route();
    }

    /**
     * Both extras use the same keys that onShowHomeFragment reads, so the two must stay in step.
     */
    public static void showGallery(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, SkinGalleryActivity.class);
        intent.putExtra(ISkinLabel.TYPE_ARRAY_LIST, images);
        intent.putExtra(ISkinLabel.TYPE_INT_FLAG, position);
        activity.startActivity(intent);
    }

    /**
     * Convenience for a single image: a one-element list opened at index 0.
     */
    public static void showGallery(Activity activity, String imgPath) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(imgPath);
        showGallery(activity, images, 0);
    }
}
