/*
 * Shows a swipeable pager of zoomable images given as a path list and start index in its
 * arguments. initAdapter builds one PhotoView per path up front and starts each Glide load. The
 * title bar shows "current/total" and is updated on every page change.
 */
package com.valtaro.skin.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.bumptech.glide.Glide;
import com.oxandon.mvp.env.FoundEnvironment;
import com.valtaro.skin.R;
import com.valtaro.skin.comm.ISkinLabel;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.gallery.adapter.GalleryAdapter;

import java.util.ArrayList;

public class SkinGalleryFragment extends SkinFragment {

    private int mPosition;
    private ArrayList<ImageView> mViews;
    private String mTitle;
    private ArrayList<String> images;
    private GalleryAdapter mAdapter;
    private HackyViewPager mHvImage;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.skin_gallery_fragment)
            .setHead(true)
            .setBack(true);
    }

    @Override
    public String getName() {
        return mTitle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mHvImage = (HackyViewPager) getLayout().findViewById(R.id.hv_image);
        Bundle bundle = getArguments();
        images = bundle.getStringArrayList(ISkinLabel.TYPE_ARRAY_LIST);
        mPosition = bundle.getInt(ISkinLabel.TYPE_INT_FLAG);
        // The title is 1-based: a start position of 0 with 4 images shows "1/4".
        mTitle = (mPosition + 1) + "/" + images.size();
        getSkinTitleBar().setCenterContent(mTitle, -1);

        initViewPager();
    }

    /**
     * 实例化图片资源
     */
    public void initViewPager() {
        initAdapter();
        mHvImage.setAdapter(mAdapter);
        mHvImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mViews holds one view per image, so for pager positions in range the modulo
                // leaves the position unchanged.
                mPosition = position % mViews.size();
                mTitle = (mPosition + 1) + "/" + images.size();
                getSkinTitleBar().setCenterContent(mTitle, -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter and listener are set, so the pager can move to the start page.
        mHvImage.setCurrentItem(mPosition);
    }

    /**
     * 适配器
     */
    public void initAdapter() {
        // Every image is loaded at once rather than per page, so memory grows with the number of
        // paths.
        mViews = new ArrayList<>();
        PhotoView photoView = null;
        for (int i = 0; i < images.size(); i++) {
            photoView = new PhotoView(FoundEnvironment.getApplication());
            Glide.with(this)
                .load(images.get(i))
                .into(photoView);

            mViews.add(photoView);
        }
        mAdapter = new GalleryAdapter(mViews);
    }
}
