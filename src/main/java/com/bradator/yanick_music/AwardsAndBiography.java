/*
 * Hosts a two-tab screen that switches between the Awards and Biography fragments. onCreate finds
 * the toolbar, tab strip and pager, and makes the toolbar the action bar. setViewPager then wraps
 * both fragments in a CustomFragmentPagerAdapter on the support fragment manager and links the tab
 * strip to the pager.
 */
package com.bradator.yanick_music;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.bradator.yanick_music.Adapters.CustomFragmentPagerAdapter;
import com.bradator.yanick_music.Fragments.Awards;
import com.bradator.yanick_music.Fragments.Biography;

import java.util.ArrayList;

public class AwardsAndBiography extends AppCompatActivity {

    private Toolbar awardAndBiToolbar;
    private TabLayout awardAndBioTab;
    private ViewPager awardAndBioViewPager;
    private CustomFragmentPagerAdapter fragmentPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards_and_biography);
        awardAndBiToolbar = findViewById(R.id.award_and_bi_toolbar);
        awardAndBioTab = findViewById(R.id.award_and_bio_tab);
        awardAndBioViewPager = findViewById(R.id.award_and_bio_viewPager);
        setSupportActionBar(awardAndBiToolbar);
        // This call has to come after the findViewById calls, because it uses the pager and tab
        // fields they set.
        setViewPager();


    }

    /**
     * The order in the list sets the page order, so Awards is page 0 and Biography is page 1. The
     * adapter is set before setupWithViewPager so the tabs are built from pages that already
     * exist.
     */
    private void setViewPager(){
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new Awards());
        fragmentArrayList.add(new Biography());
        fragmentPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        awardAndBioViewPager.setAdapter(fragmentPagerAdapter);
        awardAndBioTab.setupWithViewPager(awardAndBioViewPager);
    }
}
