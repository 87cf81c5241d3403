/*
 * Supplies a fixed list of ImageViews to a ViewPager as its pages. Each page position is mapped
 * onto the list by modulo, so the same view object serves any position with the same remainder.
 * instantiateItem attaches that view to the container and returns the view itself as the page key.
 * isViewFromObject matches on that key by identity, and destroyItem detaches the view chosen by
 * the same mapping.
 */
package com.valtaro.skin.gallery.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;

    public GalleryAdapter(ArrayList<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views.size() != 0) {
            // Position is reduced modulo the list size; with 3 views, position 4 gives index 1.
            int p = position % views.size();
            container.removeView(views.get(p));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.size() != 0) {
            int p = position % views.size();
            try {
                // An Android view can have only one parent, so a view still attached elsewhere is
                // detached first; adding it directly would throw.
                if (views.get(p).getParent() == null)
                    container.addView(views.get(p), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                else {
                    ((ViewGroup) views.get(p).getParent()).removeView(views.get(p));
                    container.addView(views.get(p), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view itself is the page key that isViewFromObject compares by identity.
            return views.get(p);
        }
        // An empty list yields a null key.
        return null;
    }
}
