/*
 * Checks MainActivity's fixed tabs 0 (biography) and 1 (Be Saved), the activities outside the main
 * tabs, and two fragments that no screen places. Each test builds its screen with Robolectric and
 * reads views through the Host helpers. They check shown text, the Intent a click starts, the URL
 * a WebView loads, or timed behaviour by advancing the main looper. AlbumDetails loads its art
 * from the "backend" address, so that test waits until the image appears.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradator.yanick_music.Fragments.BeSavedFragment;
import com.bradator.yanick_music.Fragments.VideoDownloads;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fixed tabs and the screens outside the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test.
        Host.start();
    }

    @Test
    public void biographyAndBeSavedTabsShowTheirTexts() {
        MainActivity activity = Host.mainScreenOnTab(0);
        // Tab 0's biography text must begin with its heading.
        assertTrue(Host.text(activity.findViewById(android.R.id.content), R.id.bio_text).startsWith("ABOUT MINSTREL JORIM"));
        activity = Host.mainScreenOnTab(1);
        // Tab 1 is found by scanning the fragment manager, because it may hold fragments of other
        // tabs as well.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BeSavedFragment) {
                assertTrue(fragment.getView().isShown());
                // The first child of the fragment's root view must be a TextView holding the
                // be_saved string.
                assertEquals(activity.getString(R.string.be_saved),
                        ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString());
                // The test passes on the first Be Saved fragment found.
                return;
            }
        }
        // Reached only when no fragment in the manager is a BeSavedFragment.
        throw new AssertionError("no Be Saved tab");
    }

    @Test
    public void appreciationListsEightAppsOpensTheirStorePageAndSlidesEveryThreeSeconds() {
        Appreciation activity = Robolectric.setupActivity(Appreciation.class);
        RecyclerView apps = activity.findViewById(R.id.appreciation_recycler);
        View first = Host.row(apps, 0);
        // The adapter lists eight apps.
        assertEquals(8, apps.getAdapter().getItemCount());
        assertEquals("Pastor Chris Online", Host.text(first, R.id.appreciation_tv));
        // Clicking a row starts an Intent whose data is that app's Play Store page.
        first.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.asish.onlinepc",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ViewPager slideshow = activity.findViewById(R.id.appreciationSlideShowPager);
        // The slideshow starts on page 0.
        assertEquals(0, slideshow.getCurrentItem());
        // Three seconds of virtual time on the main looper advance it by exactly one page, to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, slideshow.getCurrentItem());
    }

    @Test
    public void awardsAndBiographyScreenListsTheAwards() {
        AwardsAndBiography activity = Robolectric.setupActivity(AwardsAndBiography.class);
        TabLayout tabs = activity.findViewById(R.id.award_and_bio_tab);
        assertEquals("Awards", tabs.getTabAt(0).getText().toString());
        assertEquals("Biography", tabs.getTabAt(1).getText().toString());
        // The first award row's title is checked.
        assertEquals("Best Song Writer, Gospel Category",
                Host.text(Host.row(activity.findViewById(R.id.awards_recycler), 0), R.id.award_title_tv));
    }

    @Test
    public void downloadsScreenShowsItsEmptyState() {
        BeThouLiftedDownloads activity = Robolectric.setupActivity(BeThouLiftedDownloads.class);
        // With nothing downloaded, the empty-state text is visible.
        assertTrue(activity.findViewById(R.id.no_downloads_yet_tv).isShown());
    }

    @Test
    public void albumAndAwardDetailsShowWhatTheyAreGiven() {
        String artUrl = System.getProperty("backend") + "/files/cover.png";
        // The title and the art URL reach the screen only as Intent extras.
        final AlbumDetails album = Robolectric.buildActivity(AlbumDetails.class,
                new Intent().putExtra("title", "Satisfaction").putExtra("art_url", artUrl)).setup().get();
        assertEquals("Satisfaction", Host.text(album.findViewById(android.R.id.content), R.id.album_art_title));
        // The title is also set on the action bar.
        assertEquals("Satisfaction", album.getSupportActionBar().getTitle().toString());
        // The art loads asynchronously from the backend URL, so the looper runs until the
        // ImageView has a drawable.
        Host.idleUntil(() -> ((ImageView) album.findViewById(R.id.album_art_details_img)).getDrawable() != null);
        // AwardDetails is started without extras, and only its creation is checked.
        Robolectric.setupActivity(AwardDetails.class);
    }

    @Test
    public void videoScreenLoadsTheVideosEmbedPage() {
        // The video id arrives as the "vid_id" extra.
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class,
                new Intent().putExtra("vid_id", "hr2018live")).setup().get();
        // The WebView loads the embed URL, formed by appending the id to the embed path.
        assertEquals("https://www.youtube.com/embed/hr2018live",
                shadowOf((WebView) activity.findViewById(R.id.youtube_web_view)).getLastLoadedUrl());
    }

    @Test
    public void unplacedFragmentsInflate() {
        // AwardDetails serves only as a host activity for the two fragments.
        AwardDetails host = Robolectric.setupActivity(AwardDetails.class);
        // commitNow adds both fragments synchronously, so their views exist before the check. The
        // Appreciation fragment is fully qualified because an activity in this package has the
        // same name.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VideoDownloads())
                .add(android.R.id.content, new com.bradator.yanick_music.Fragments.Appreciation())
                .commitNow();
        // The VideoDownloads fragment's list is visible once it has inflated.
        assertTrue(host.findViewById(R.id.downloaded_videos_recycler).isShown());
    }
}
