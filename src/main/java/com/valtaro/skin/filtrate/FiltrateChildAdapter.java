/*
 * Adapts a list of named, checkable filter options to rows showing a disabled CheckBox, and tracks
 * which options are chosen. The selection is kept in two places, each entity's check flag and
 * mSelectChilds, and every method changes both together. The constructor seeds the selection from
 * entities already checked. onCheckItemClick toggles one option in single or multi mode, update
 * replaces or appends options and re-marks earlier choices by name, and reset clears everything.
 * Only reset notifies, so callers must refresh the view after onCheckItemClick or update.
 */
package com.valtaro.skin.filtrate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.valtaro.skin.R;

import java.util.ArrayList;

public class FiltrateChildAdapter extends BaseAdapter {

    private ArrayList<FiltrateChildEntity> mList;
    private ArrayList<FiltrateChildEntity> mSelectChilds = new ArrayList<>();
    private boolean mIsMultySelect;

    private Context mContext;

    public FiltrateChildAdapter(Context context, ArrayList<FiltrateChildEntity> list, boolean isMultySelect) {
        mContext = context;
        // When the argument is non-null, mList is the caller's own list, so update's clear and
        // addAll change that list too.
        mList = list == null ? new ArrayList<FiltrateChildEntity>() : list;
        mIsMultySelect = isMultySelect;
        mSelectChilds.clear();
        for (FiltrateChildEntity entity : mList) {
            if (entity.isCheck()) {
                mSelectChilds.add(entity);
            }
        }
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
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_child_layout, parent, false);
            mHolder = new ViewHolder();
            mHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_child);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FiltrateChildEntity entity = mList.get(position);
        mHolder.mCheckBox.setText(entity.getName());
        // The box is disabled and not clickable, so a tap cannot flip it by itself; the shown
        // state comes only from the entity's flag.
        mHolder.mCheckBox.setEnabled(false);
        mHolder.mCheckBox.setClickable(false);
        mHolder.mCheckBox.setChecked(entity.isCheck());
        return convertView;
    }

    public void reset() {
        mSelectChilds.clear();
        for (FiltrateChildEntity entity : mList) {
            entity.setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false and changes nothing when isClear is false and list is null or empty. Otherwise
     * each entry whose non-empty name equals a previous selection's name is checked. In
     * single-select mode the first match becomes the only selection and the method returns at
     * once. If nothing matches, the selection is emptied. Example: after choosing B, update([A,
     * B], true) empties the list, adds A and B, and checks the new B.
     */
    public boolean update(ArrayList<FiltrateChildEntity> list, boolean isClear) {
        boolean isUpdate = false;
        if (isClear) {
            mList.clear();
            isUpdate = true;
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            isUpdate = true;
        }
        if (!isUpdate) {
            return false;
        }
        boolean isHasChild = false;
        FiltrateChildEntity originEntity, entity;
        for (int i = 0; i < mList.size(); i++) {
            originEntity = mList.get(i);
            for (int j = 0; j < mSelectChilds.size(); j++) {
                entity = mSelectChilds.get(j);
                String name = originEntity.getName();
                if (!TextUtils.isEmpty(name) && name.equals(entity.getName())) {
                    originEntity.setCheck(true);
                    if (!mIsMultySelect) {
                        mSelectChilds.clear();
                        mSelectChilds.add(originEntity);
                        return true;
                    }
                    isHasChild = true;
                }
            }
        }

        if (!isHasChild) {
            mSelectChilds.clear();
        }
        return true;
    }

    /**
     * Positions out of range are ignored. In single-select mode, tapping an unchecked item checks
     * only that item: with B checked, tapping C leaves C as the only checked and selected item.
     * Tapping the checked item unchecks it and empties the selection. Multi-select toggles just
     * the tapped item.
     */
    public final void onCheckItemClick(int position) {
        if (position < 0 || position >= mList.size()) return;
        FiltrateChildEntity entity = mList.get(position);
        if (!mIsMultySelect) {
            mSelectChilds.clear();
            if (!entity.isCheck()) {
                mSelectChilds.add(entity);
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setCheck(true);
                    } else {
                        mList.get(i).setCheck(false);
                    }
                }
            } else {
                entity.setCheck(false);
            }
        } else {
            if (!entity.isCheck()) { //如果之前还没选择
                mSelectChilds.add(entity);
            } else {
                mSelectChilds.remove(entity);
            }
            entity.setCheck(!entity.isCheck());
        }
    }

    /**
     * Returns the adapter's own list, so changing it alters the selection.
     */
    public ArrayList<FiltrateChildEntity> getSelectChilds() {
        return mSelectChilds;
    }

    private static class ViewHolder {
        private CheckBox mCheckBox;
    }
}
