/*
 * Fragment pager adapter that reports zero pages and returns no fragment for any position, so a
 * ViewPager using it shows no pages.
 */
package com.bradator.yanick_music.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AwardsAndBiographyAdapter extends FragmentPagerAdapter {
    public AwardsAndBiographyAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
