/*
 * Pager adapter over a caller-supplied list of fragments. Page i is the fragment at index i, its
 * tab title is that fragment's simple class name, and the page count is the size of the list.
 */
package com.bradator.yanick_music.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> tabs;

    private static int TAB_COUNT;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> tabs) {
        super(fm);
        this.tabs = tabs;
        TAB_COUNT = tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getClass().getSimpleName();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
