/*
 * Binds a list of image-pick views to photo paths held by a host Callback, indexed by view
 * position. Each view works in one of two modes: edit, where a tap picks a photo and a delete
 * button clears it, or preview, where a tap opens the stored photo in a gallery and an empty slot
 * may show an example image. Call setPickViews before proxy, since proxy reads the fragment and
 * the registered views. One shared result listener finds the picked view by matching the request
 * code to a view's hash code. The Callback can claim a picked photo before the default load stores
 * it.
 */
package com.valtaro.skin.adapter;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valtaro.foundation.comm.PictureLoader;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.gallery.SkinGalleryActivity;
import com.valtaro.skin.gallery.SkinPhotoPicker;
import com.valtaro.skin.widget.PickImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoViewProxy {
    private SkinFragment fragment;
    private final List<PickImageView> views;
    private final Callback callback;
    private String[] names;
    private String[] hints;
    private int[] examples;
    /**
     * Shared by every view; proxy passes each view's hashCode as the request code, which is how a
     * result finds its view again.
     */
    private final GalleryFinal.OnHandlerResultCallback pickListener = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onPickSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (fragment == null) {
                return;
            }
            PickImageView pickView = null;
            int pickCode = -1;
            // Takes the first view whose hashCode equals the request code; if none matches,
            // pickCode stays -1 and the result is dropped.
            for (int i = 0; i < views.size(); i++) {
                if (requestCode == views.get(i).hashCode()) {
                    pickView = views.get(i);
                    pickCode = i;
                    break;
                }
            }
            if (pickCode < 0) {
                return;
            }
            // Only the first photo in the result list is used.
            String path = resultList.get(0).getPhotoPath();
            if (callback != null) {
                // A true return means the Callback handled the photo itself, so load is skipped
                // and the path is not stored here.
                boolean ret = callback.onPickPhoto(pickView, pickCode, path);
                if (ret) {
                    return;
                }
            }
            load(pickView, pickCode, path);
        }

        @Override
        public void onPickFailure(int requestCode, String errorMsg) {
            if (fragment != null) {
                fragment.getHintView().showToast(errorMsg, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * viewCount only sets the list's initial capacity; setPickViews decides the real views.
     */
    public PhotoViewProxy(Callback callback, int viewCount) {
        this.callback = callback;
        views = new ArrayList<>(viewCount);
    }

    public void setNames(String... names) {
        this.names = names;
    }

    public void setHints(String... hints) {
        this.hints = hints;
    }

    public void setExamples(@DrawableRes int... examples) {
        this.examples = examples;
    }

    public void setPickViews(SkinFragment fragment, PickImageView... pickViews) {
        this.fragment = fragment;
        views.clear();
        Collections.addAll(views, pickViews);
    }

    /**
     * A null array or an out-of-range index gives an empty string, so a missing name or hint just
     * drops out of the label.
     */
    private String getString(String[] datas, int position) {
        if (datas == null) {
            return "";
        }
        if (position >= 0 && position < datas.length) {
            return datas[position];
        }
        return "";
    }

    /**
     * Returns -1 when there is no value; proxy treats any negative id as "no example image".
     */
    private int getInt(int[] values, int position) {
        if (values == null) {
            return -1;
        }
        if (position >= 0 && position < values.length) {
            return values[position];
        }
        return -1;
    }

    public void proxy(SkinPhotoPicker photoPicker, boolean preview) {
        for (int i = 0; i < views.size(); i++) {
            PictureLoader baseLoader = fragment.getPictureLoader();
            String imageName = getString(names, i);
            String imageHint = getString(hints, i);
            PickImageView pickView = views.get(i);
            String path = callback.getPickHoldPath(i);
            pickView.loadImage(path, baseLoader);
            pickView.showImDelete(!preview && !TextUtils.isEmpty(path));
            // Effectively final copy of i, so the lambdas below can capture it.
            int position = i;
            if (!preview) {
                // A slot that already has a path gets no pick listener here; deleting it clears
                // the path and enables picking again.
                if (TextUtils.isEmpty(callback.getPickHoldPath(i))) {
                    pickView.setOnClickListener(v -> photoPicker.pick(v.hashCode(), pickListener));
                }
                pickView.setDeleteListener(v -> {
                    callback.setPickHoldPath(position, "");
                    pickView.showImDelete(false);
                    pickView.loadImage("", baseLoader);
                    pickView.setOnClickListener(view -> photoPicker.pick(view.hashCode(), pickListener));
                });
            } else {
                pickView.setDeleteListener(null);
                if (TextUtils.isEmpty(callback.getPickHoldPath(i))) {
                    int exampleId = getInt(examples, i);
                    if (exampleId >= 0) {
                        pickView.setExampleImage(exampleId);
                    }
                } else {
                    pickView.setOnClickListener(v -> {
                        // The path is read again at click time, so a change after proxy ran is
                        // still honoured.
                        String holdPath = callback.getPickHoldPath(position);
                        if (TextUtils.isEmpty(holdPath)) {
                            return;
                        }
                        SkinGalleryActivity.showGallery(fragment.getActivity(), holdPath);
                    });
                }
            }
            // Only an empty slot in preview shows the marker; e.g. name "Front" with hint "back
            // side" gives "Front(back side)" in edit mode.
            boolean showHintPick = preview && TextUtils.isEmpty(callback.getPickHoldPath(i));
            pickView.showImHintPick(!showHintPick);
            String hint = showHintPick ? "(未上传)" : TextUtils.isEmpty(imageHint) ? "" : "(" + imageHint + ")";
            pickView.setHintText(imageName + hint);
        }
    }

    /**
     * Default handling of a picked photo: stores the path through the Callback, then shows it with
     * delete enabled when non-empty.
     */
    public void load(PickImageView pickImageView, int pickCode, String path) {
        pickImageView.showImDelete(!TextUtils.isEmpty(path));
        callback.setPickHoldPath(pickCode, path);
        pickImageView.loadImage(path, fragment.getPictureLoader());
    }

    /**
     * The host owns the paths; index i matches the view's position in setPickViews.
     */
    public interface Callback {
        boolean onPickPhoto(PickImageView pickImageView, int pickCode, String path);

        void setPickHoldPath(int i, String path);

        String getPickHoldPath(int i);
    }
}
