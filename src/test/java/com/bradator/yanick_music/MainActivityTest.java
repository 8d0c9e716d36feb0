package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void mainScreenShowsTheElevenTabsInOrder() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        String[] titles = {"Biography", "Be Saved", "Avery's Eion", "Albums", "Music Store", "Videos",
                "Purchased Music", "Be thou Lifted by the Word", "Forum", "E-Books", "Lyrics"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
