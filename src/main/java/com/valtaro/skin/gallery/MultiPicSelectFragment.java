/*
 * Hosts a grid of picked photos with a trailing "add" tile. Tapping "add" launches SkinPhotoPicker
 * with the current selection and limit, and tapping a photo opens SkinGalleryActivity at that
 * photo. Pick results either replace the adapter's data (gallery) or are appended to it (camera).
 * After every successful pick, failure or deletion, the registered listener receives the photo
 * list without the "add" tile. A limit set through initImgSelectLimit only reaches the adapter and
 * picker config if it is called before onCreate.
 */
package com.valtaro.skin.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.oxandon.mvp.env.FoundEnvironment;
import com.valtaro.skin.R;
import com.valtaro.skin.listener.OnChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MultiPicSelectFragment extends Fragment {

    private TileGridView mTgPic;

    private PhotoAdapter mAdapter;
    /**
     * Read in onCreate to size both the adapter and the picker config, and again on each pick
     * call.
     */
    private int mPhotoLimit = 8;
    private List<PhotoInfo> mSaveList;

    private FunctionConfig.Builder mBuilder;

    private OnChangeListener<List<PhotoInfo>> changeListener;

    private SkinPhotoPicker photoPicker;

    /**
     * Set to null in onDestroy, so a pick started after that would pass a null callback.
     */
    private GalleryFinal.OnHandlerResultCallback mOnHandlerResultCallback = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onPickSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList == null) {
                return;
            }
            // The last pick type tells which path produced the result: gallery results already
            // hold the whole selection and replace it, while camera results add one shot to the
            // existing ones.
            int pickType = photoPicker.getLastPickType();
            if (SkinPhotoPicker.PICK_TYPE_GALLERY == pickType) {
                mAdapter.updateData(resultList, PhotoAdapter.REPLACE_DATA);
            } else if (SkinPhotoPicker.PICK_TYPE_CAMERA == pickType) {
                mAdapter.updateData(resultList, PhotoAdapter.APPEND_DATA);
            } else {
                // An unknown pick type changes nothing and does not notify the listener.
                return;
            }

            if (changeListener != null) {
                changeListener.change(mAdapter.getList());
            }
        }

        @Override
        public void onPickFailure(int requestCode, String errorMsg) {
            // The listener still fires on failure with the unchanged list, so observers always get
            // a current state after a pick attempt.
            Toast.makeText(FoundEnvironment.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
            if (changeListener != null) {
                changeListener.change(mAdapter.getList());
            }
        }
    };

    public MultiPicSelectFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Limit and builder are fixed here, so later changes to mPhotoLimit affect only the
        // maxSize argument given to pick, not the adapter's add-tile rule or the builder.
        mAdapter = new PhotoAdapter();
        mAdapter.setLimit(mPhotoLimit);

        mBuilder = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(mPhotoLimit)
                ;

        photoPicker = new SkinPhotoPicker(this);
    }

    public void addPhotoChangeListener(OnChangeListener<List<PhotoInfo>> changeListener) {
        this.changeListener = changeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_pic_selected_fragment, container, false);
        mTgPic = (TileGridView) view.findViewById(R.id.tg_pic);

        // Photos handed in through refreshData before the view existed are applied once here, then
        // dropped so a rebuilt view does not reapply them.
        if (mSaveList != null && mSaveList.size() > 0) {
            mAdapter.updateData(mSaveList, PhotoAdapter.REPLACE_DATA);
            mSaveList = null;
        }

        mTgPic.setAdapter(mAdapter);
        mTgPic.setOnItemClickListener((parent, itemView, position, id) -> {

            // The sentinel path "add" marks the add tile; passing the current photos as selected
            // lets the gallery picker start with them checked.
            if ("add".equals(((PhotoInfo)mAdapter.getItem(position)).getPhotoPath())) {
                mBuilder.setSelected(mAdapter.getList());
                photoPicker.pick(mTgPic.getId(), mPhotoLimit, mOnHandlerResultCallback, mBuilder);
            } else {
                // The add tile is always last when present, so a photo's grid position equals its
                // index in this list; for example, tapping position 2 opens the third photo.
                ArrayList<String> photos = new ArrayList<>();
                String path = null;
                for (PhotoInfo photoInfo : mAdapter.getList()) {
                    path = photoInfo.getPhotoPath();
                    photos.add(path);
                }
                SkinGalleryActivity.showGallery(getActivity(), photos, position);
            }
        });
        return view;
    }

    public void initImgSelectLimit(int limit) {
        mPhotoLimit = limit;
    }

    public int getImgSelectLimit() {
        return mPhotoLimit;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return mAdapter.getList();
    }

    /**
     * Only stored here; it takes effect the next time onCreateView runs.
     */
    public void refreshData(ArrayList<PhotoInfo> photos) {
        mSaveList = photos;
    }

    public void clearData() {
        mAdapter.clearData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOnHandlerResultCallback = null;
    }

    class PhotoAdapter extends PhotoListAdapter {

        public PhotoAdapter() {
            super(MultiPicSelectFragment.this);
        }

        /**
         * Notifies after the base removal so the listener sees the list without the deleted photo.
         */
        @Override
        void deleteData(PhotoInfo photoInfo) {
            super.deleteData(photoInfo);
            if (changeListener != null) {
                changeListener.change(mAdapter.getList());
            }
        }
    }
}
