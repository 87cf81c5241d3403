/*
 * Builds a white, vertical filter panel from a layout that holds a title, reset and confirm
 * buttons, and a RecyclerView. bindData installs a FiltrateParentAdapter, and both buttons act on
 * it. Reset clears the adapter's choices and redraws the list. Confirm passes the adapter's list
 * and selected results to the registered OnFiltrateClickListener. Until bindData is called, reset
 * does nothing and confirm reports two empty lists.
 */
package com.valtaro.skin.filtrate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaro.foundation.utils.ListUtil;
import com.valtaro.skin.R;

import java.util.ArrayList;
import java.util.List;

public class FiltrateParentView extends LinearLayout{
    private TextView mTitle;
    private Button mReset;
    private Button mSure;
    private RecyclerView mRecyclerView;
    private FiltrateParentAdapter mParentAdapter;
    private OnFiltrateClickListener mFiltrateClickListener;

    public FiltrateParentView(Context context) {
        this(context, null);
    }

    public FiltrateParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FiltrateParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Runs from the constructor; calling it again would inflate a second copy of the layout into
     * this view.
     */
    public void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.filtrate_parent_layout, this);
        mReset = (Button) findViewById(R.id.bt_reset);
        mReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mParentAdapter != null){
                    mParentAdapter.reset();
                    // RecyclerView rejects adapter notifications during a layout pass, so the
                    // redraw is skipped in that case.
                    if (!mRecyclerView.isComputingLayout()){
                        mParentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mSure = (Button) findViewById(R.id.bt_sure);
        mSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mFiltrateClickListener != null) {
                    ArrayList<FiltrateResultEntity> resultEntities;
                    List<FiltrateParentEntity> parentEntities;
                    if (mParentAdapter != null) {
                        resultEntities = mParentAdapter.getSelectResults();
                        parentEntities = mParentAdapter.getList();
                    } else {
                        resultEntities = new ArrayList<>();
                        parentEntities = new ArrayList<>();
                    }
                    mFiltrateClickListener.onResult(parentEntities, resultEntities);
                }
            }
        });

        mTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTitle.setText("筛选");
    }

    public void bindData(List<FiltrateParentEntity> list) {
        // Each call builds a new adapter from what ListUtil.listCopy returns for the list, which
        // drops the previous adapter and its selections.
        mParentAdapter = new FiltrateParentAdapter(getContext(), ListUtil.listCopy(list, FiltrateParentEntity.class));
        mRecyclerView.setAdapter(mParentAdapter);
    }

    /**
     * Only one listener is held; a later call replaces it, and null makes the confirm button do
     * nothing.
     */
    public void setOnFiltrateCilckListener(OnFiltrateClickListener listener){
        this.mFiltrateClickListener = listener;
    }
}
