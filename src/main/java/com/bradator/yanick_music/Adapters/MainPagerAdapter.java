/*
 * Supplies the app's main tabbed pager with eleven fixed positions, each mapped to a new fragment
 * instance in getItem and a tab label in getPageTitle. The two switches are paired by position:
 * position 3 gives the Albums fragment under the title Albums, and position 6 gives MusicDownloads
 * under Purchased Music.
 */
package com.bradator.yanick_music.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradator.yanick_music.Fragments.Albums;
import com.bradator.yanick_music.Fragments.BeSavedFragment;
import com.bradator.yanick_music.Fragments.BeThouLiftedByTheWord;
import com.bradator.yanick_music.Fragments.Biography;
import com.bradator.yanick_music.Fragments.E_Books;
import com.bradator.yanick_music.Fragments.Forum;
import com.bradator.yanick_music.Fragments.Lyrics;
import com.bradator.yanick_music.Fragments.Music;
import com.bradator.yanick_music.Fragments.MusicDownloads;
import com.bradator.yanick_music.Fragments.Videos;
import com.bradator.yanick_music.Fragments.YanickWorld;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in both switches, 0 to 10; a larger value would make getItem
     * return null for the extra positions.
     */
    private static int TAB_COUNT = 11;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position yet, so each page gets its new instance once rather than on every swipe.
        switch (position) {
            case 0:
                return new Biography();
            case 1:
                return new BeSavedFragment();
            case 2:
                return new YanickWorld();
            case 3:
                return new Albums();
            case 4:
                return new Music();
            case 5:
                return new Videos();
            case 6:
                return new MusicDownloads();
            case 7:
                return new BeThouLiftedByTheWord();
            case 8:
                return new Forum();
            case 9:
                return new E_Books();
            case 10:
                return new Lyrics();
        }

        return null;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "Biography";

            case 1:
                return "Be Saved";
            case 2:
                return "Avery's Eion";
            case 3:
                return "Albums";
            case 4:
                return "Music Store";

            case 5:
                return "Videos";
            case 6:
                return "Purchased Music";
            case 7:
                return "Be thou Lifted by the Word";
            case 8:
                return "Forum";
            case 9:
                return "E-Books";
            case 10:
                return "Lyrics";

        }

        // Positions outside 0 to 10 fall back to the base class title.
        return super.getPageTitle(position);
    }
}
