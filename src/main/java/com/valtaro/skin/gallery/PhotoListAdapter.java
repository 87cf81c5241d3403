/*
 * A BaseAdapter over selected photos that keeps an "add" placeholder tile at the end while there
 * is room under the limit. updateData, deleteData and clearData all maintain that placeholder
 * before calling notifyDataSetChanged. getList returns a fresh copy without the placeholder. Each
 * photo row's delete button calls deleteData, which subclasses can override to react.
 */
package com.valtaro.skin.gallery;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.valtaro.skin.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    /**
     * Values for updateData's mode; any value other than REPLACE_DATA behaves as append.
     */
    public static final int REPLACE_DATA = 1;
    public static final int APPEND_DATA = 2;

    /**
     * Never empty: every mutation leaves at least the placeholder in it.
     */
    private final List<PhotoInfo> mList = new ArrayList<>();
    private int mLimit = 8;
    private RequestManager mRequestManager;
    private LayoutInflater mInflater;
    /**
     * A single shared placeholder instance, so remove and contains find it by identity.
     */
    private PhotoInfo mPhotoInfo;

    public PhotoListAdapter(Fragment fragment) {
        super();
        mRequestManager = Glide.with(fragment);
        mInflater = LayoutInflater.from(fragment.getContext());
        mPhotoInfo = new PhotoInfo();
        mPhotoInfo.setPhotoPath("add");
        mList.add(mPhotoInfo);
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    /**
     * Example with limit 8: replacing with 5 photos gives 5 photos plus the add tile (6 items),
     * and replacing with 8 gives 8 items and no add tile. Appending 3 photos to 6 removes the tile
     * and gives 9 items, since the limit is not enforced on the photos themselves.
     */
    public void updateData(List<PhotoInfo> newData, int mode) {
        if (mode == REPLACE_DATA) {
            mList.clear();
        } else {
            // Removing the placeholder first keeps new photos ahead of it and prevents a second
            // copy.
            mList.remove(mPhotoInfo);
        }
        if (newData != null) {
            if (newData.size() > 0) {
                mList.addAll(newData);
                if (mList.size() < mLimit) {
                    mList.add(mPhotoInfo);
                }
            }
        }
        // A null or empty newData in replace mode leaves the list empty, so only the add tile is
        // shown.
        if (mList.size() == 0) {
            mList.add(mPhotoInfo);
        }
        notifyDataSetChanged();
    }

    void deleteData(PhotoInfo photoInfo) {
        if (photoInfo != null && mList.contains(photoInfo)) {
            mList.remove(photoInfo);

            // After a removal there is room again, so the add tile is restored at the end unless
            // it is already present.
            if (mList.size() < mLimit && !mList.contains(mPhotoInfo)) {
                mList.add(mPhotoInfo);
            }

            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        mList.add(mPhotoInfo);
        notifyDataSetChanged();
    }

    /**
     * Filters by the "add" path rather than by identity, so any entry with that path is excluded;
     * callers may modify the returned list without touching the adapter.
     */
    ArrayList<PhotoInfo> getList() {
        ArrayList<PhotoInfo> allPicAddList = new ArrayList<>();
        for (PhotoInfo info : mList) {
            if (!"add".equals(info.getPhotoPath())) {
                allPicAddList.add(info);
            }
        }
        return allPicAddList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selected_pic_display, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_display);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PhotoInfo photoInfo = mList.get(position);

        // The listener is set on every bind because recycled rows would otherwise keep a click
        // listener for the photo they showed before.
        if ("add".equals(photoInfo.getPhotoPath())) {
            mRequestManager.load(R.drawable.icon_pic_add).into(viewHolder.img);
            viewHolder.delete.setVisibility(View.GONE);
        } else {
            mRequestManager.load(photoInfo.getPhotoPath()).into(viewHolder.img);

            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteData(photoInfo);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        ImageView delete;
    }
}
