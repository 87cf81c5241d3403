/*
 * Keeps an ordered list of FoundFragment pages and exposes it to a ViewPager through one
 * PagerAdapter chosen at construction. Both adapter kinds read the same list for items, count and
 * titles. Callers add, remove and look up fragments by index or class, but nothing here calls
 * notifyDataSetChanged after those edits. restored() refills the list from the FragmentManager
 * after the host is recreated.
 */
package com.valtaro.foundation.uikit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.valtaro.foundation.comm.FoundFragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentController {

    private FragmentManager fm;

    private final List<FoundFragment> fragmentList = new ArrayList<>();

    private PagerAdapter adapter;

    /**
     * asState false picks FragmentPagerAdapter and true picks FragmentStatePagerAdapter; both read
     * fragmentList.
     */
    public FragmentController(FragmentManager fm, boolean asState) {
        this.fm = fm;
        if (!asState) {
            this.adapter = new FragmentNormalAdapter(fm);
        } else {
            this.adapter = new FragmentStateAdapter(fm);
        }
    }

    //恢复activity或fragment的被回收的时候，重新创建fragment
    public boolean restored(@Nullable Bundle savedInstanceState) {
        // getFragments lists every fragment the manager holds, so each one must be a FoundFragment
        // or the cast below throws ClassCastException.
        List<Fragment> savedList = fm.getFragments();
        // The list is replaced only when restoring from saved state; a null bundle on first launch
        // returns false and leaves fragmentList untouched.
        if (savedInstanceState != null && savedList != null) {
            fragmentList.clear();
            for (Fragment item : savedList) {
                fragmentList.add((FoundFragment) item);
            }
            return fragmentList.size() > 0;
        }
        return false;
    }

    public void add(@NonNull FoundFragment fragment) {
        fragmentList.add(fragment);
    }

    public void addAll(@NonNull List<FoundFragment> fl) {
        fragmentList.addAll(fl);
    }

    /**
     * Matches the exact class, not instanceof, so an instance of a subclass of clazz is not found;
     * returns the first matching index or -1.
     */
    public int find(Class<? extends FoundFragment> clazz) {
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).getClass() == clazz) {
                return i;
            }
        }
        return -1;
    }

    public FoundFragment find(int position) {
        if (position >= 0 && position < fragmentList.size()) {
            return fragmentList.get(position);
        }
        return null;
    }

    /**
     * Out-of-range positions are ignored without error.
     */
    public void remove(int position) {
        if (legalPosition(position)) {
            fragmentList.remove(position);
        }
    }

    public void removeAll() {
        fragmentList.clear();
    }

    public boolean legalPosition(int position) {
        return position >= 0 && position < fragmentList.size();
    }


    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns an empty string past the end of the list; otherwise returns getName() as a String.
     */
    public String getFragmentTitle(int position) {
        if (position < fragmentList.size()) {
            FoundFragment fragment = fragmentList.get(position);
            return fragment.getName().toString();
        }
        return "";
    }

    /**
     * Keeps each fragment it has created in the FragmentManager and only detaches pages that go
     * off-screen.
     */
    class FragmentNormalAdapter extends FragmentPagerAdapter {

        public FragmentNormalAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check here; the pager only asks for positions below getCount().
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns a null title for positions outside the list.
            return legalPosition(position) ? fragmentList.get(position).getName() : null;
        }

    }

    /**
     * Removes off-screen fragments and keeps only their saved state, which suits long lists of
     * pages.
     */
    class FragmentStateAdapter extends FragmentStatePagerAdapter {

        public FragmentStateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return legalPosition(position) ? fragmentList.get(position).getName() : null;
        }

    }


}
