/*
 * Shows an action sheet that lets the user take a photo or choose from the gallery, after
 * requesting camera and storage permissions, then hands the choice to GalleryFinal. All pick
 * overloads funnel into the four-argument version, which stores the request code, limit and
 * callback only once permission is granted. onItemClick later reads that stored state, so it
 * depends on a granted pick having run first. destroy dismisses the sheet and drops the fragment,
 * sheet and callback references.
 */
package com.valtaro.skin.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valtaro.foundation.uikit.IDismissView;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.alertview.AlertView;
import com.valtaro.skin.alertview.OnItemClickListener;

public class SkinPhotoPicker implements OnItemClickListener, IDismissView {

    public static final int PICK_TYPE_GALLERY = 0;
    public static final int PICK_TYPE_CAMERA = 1;
    private Fragment fragment;
    private AlertView mAlertView;
    private int limit;
    private int requestCode;

    private GalleryFinal.OnHandlerResultCallback callback;

    private FunctionConfig.Builder mBuilder;

    /**
     * Stays -1 until the user picks an option, then holds one of the PICK_TYPE constants.
     */
    private int lastPickType = -1;

    public SkinPhotoPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("CheckResult")
    public void pick(int requestCode,
        @IntRange(from = 1, to = Integer.MAX_VALUE) int limit,
        GalleryFinal.OnHandlerResultCallback callback,
        FunctionConfig.Builder builder) {
        // A second call while the sheet is visible returns early, so no duplicate sheet or
        // permission request appears.
        if (isShown()) {
            return;
        }
        // With a caller-supplied builder, limit does not set the multi-select size; only the
        // default builder uses it.
        if (builder != null) {
            mBuilder = builder;
        } else {
            mBuilder = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(limit)
                    ;
        }

        Activity activity = fragment.getActivity();
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe((granted) -> {
                if (granted) {
                    // These fields are assigned only on grant, so a denied request leaves the
                    // values from any earlier pick in place.
                    this.requestCode = requestCode;
                    this.limit = limit;
                    this.callback = callback;

                    // Item order matters: onItemClick maps position 0 to the camera and position 1
                    // to the gallery.
                    mAlertView = new AlertView(null, null, "取消",
                        null, new String[]{"拍照", "相册"},
                        fragment.getContext(), AlertView.Style.ActionSheet, this);
                    mAlertView.show();
                } else {
                    Toast.makeText(activity, "用户未授权权限，照片选择功能将无法使用", Toast.LENGTH_SHORT).show();
                }
            });
    }

    public void pick(int requestCode,
        @IntRange(from = 1, to = Integer.MAX_VALUE) int limit,
        GalleryFinal.OnHandlerResultCallback callback) {
        pick(requestCode, limit, callback, null);
    }

    public void pick(int requestCode, GalleryFinal.OnHandlerResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 or 1 reaches default and does nothing.
        switch (position) {
            case 0:
                lastPickType = PICK_TYPE_CAMERA;
                GalleryFinal.openCamera(requestCode, mBuilder.build(), callback);
                break;
            case 1:
                lastPickType = PICK_TYPE_GALLERY;
                // For example, limit 3 opens the multi-select gallery, while limit 1 (the
                // two-argument overload's value) opens single select.
                if (limit > 1) {
                    GalleryFinal.openGalleryMuti(requestCode, mBuilder.build(), callback);
                } else {
                    GalleryFinal.openGallerySingle(requestCode, mBuilder.build(), callback);
                }
                break;
            default:

        }
    }

    public int getLastPickType() {
        return lastPickType;
    }

    @Override
    public void dismiss() {
        ViewUtil.dismiss(mAlertView);
    }

    @Override
    public boolean isShown() {
        return mAlertView != null && mAlertView.isShown();
    }

    /**
     * pick must not be called after destroy, since it dereferences fragment.
     */
    public void destroy() {
        dismiss();
        fragment = null;
        mAlertView = null;
        callback = null;
    }
}
