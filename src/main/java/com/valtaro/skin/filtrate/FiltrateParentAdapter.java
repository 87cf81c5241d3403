/*
 * Shows each filter group as a title above a grid of options and keeps one FiltrateChildAdapter
 * per row position, so option selections survive when rows are rebound. convert creates or reuses
 * the child adapter for a position and sends grid clicks to it. getSelectResults collects each
 * group's selected children by the same position, and reset clears every child adapter created so
 * far. Positions are indexes into getList().
 */
package com.valtaro.skin.filtrate;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;
import com.valtaro.skin.gallery.TileGridView;

import java.util.ArrayList;
import java.util.List;

public class FiltrateParentAdapter extends CommonAdapter<FiltrateParentEntity> {
    private Context mContext;
    /**
     * Child adapters keyed by row position; a row gets an entry only once convert has bound it.
     */
    private SparseArray<FiltrateChildAdapter> mSparseArray;
    public FiltrateParentAdapter(Context context, List<FiltrateParentEntity> list) {
        super(context);
        mContext = context;
        update(list, true);
        mSparseArray = new SparseArray<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same layout id, so all rows share one view type.
        return R.layout.filtrate_child_item_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, FiltrateParentEntity entity, final int i) {
        holder.setText(R.id.tv_title, entity.getTitle());
        TileGridView gridView = holder.getView(R.id.tg_child);
        FiltrateChildAdapter adapter;
        // Reusing the stored adapter keeps the choices a row already made when its view is
        // rebound.
        if (mSparseArray.get(i) == null) {
            adapter = new FiltrateChildAdapter(mContext, entity.getChild(), entity.isMulti());
            mSparseArray.put(i, adapter);
        } else {
            adapter = mSparseArray.get(i);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is looked up by the captured position when the click happens rather
                // than captured itself, so the click reaches whichever adapter is stored for that
                // row.
                FiltrateChildAdapter mAdapter = mSparseArray.get(i);
                mAdapter.onCheckItemClick(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public ArrayList<FiltrateResultEntity> getSelectResults() {
        ArrayList<FiltrateResultEntity> list = new ArrayList<>();
        for(int i = 0; i<getList().size(); i++){
            FiltrateParentEntity parent = getList().get(i);
            FiltrateResultEntity result = new FiltrateResultEntity();
            result.setTitle(parent.getTitle());
            result.setKey(parent.getKey());
            FiltrateChildAdapter mAdapter = mSparseArray.get(i);
            // A group whose row was never bound has no adapter and reports an empty child list,
            // but it still appears with its title and key.
            if (mAdapter == null) {
                result.setChilds(new ArrayList<FiltrateChildEntity>());
            } else {
                result.setChilds(mAdapter.getSelectChilds());
            }
            list.add(result);
        }
        return list;
    }

    /**
     * Rows that were never bound have no adapter and have nothing to clear.
     */
    void reset(){
        for(int i = 0; i<getList().size(); i++){
            FiltrateChildAdapter mAdapter = mSparseArray.get(i);
            if (mAdapter != null) {
                mAdapter.reset();
            }

        }
    }
}
