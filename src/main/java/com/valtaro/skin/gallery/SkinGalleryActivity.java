package com.valtaro.skin.gallery;

import android.app.Activity;
import android.content.Intent;

import com.valtaro.foundation.comm.ActivityRouter;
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
        ArrayList<String> images = intent.getStringArrayListExtra("type_array_list");
        int position = intent.getIntExtra("type_int_flag", 0);
        ActivityRouter router = getRouter().target(SkinGalleryFragment.class);
        router.Int("type_int_flag", position);
        router.bundle().putStringArrayList("type_array_list", images);
        router.route();
    }

    public static void showGallery(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, SkinGalleryActivity.class);
        intent.putExtra("type_array_list", images);
        intent.putExtra("type_int_flag", position);
        activity.startActivity(intent);
    }

    public static void showGallery(Activity activity, String imgPath) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(imgPath);
        showGallery(activity, images, 0);
    }
}
