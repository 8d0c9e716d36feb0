/*
 * Tests the main screen's list tabs in Robolectric against the backend that Host starts, with one
 * test per tab plus one for an unreachable backend. Each test opens MainActivity on a tab by
 * position and waits through Host.row for the list's rows. It checks the text they bind, then taps
 * a control and reads the intent the activity recorded. Download tests check the destination that
 * DownloadManager got, then create that file by hand to drive the screens into their downloaded
 * state.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradator.yanick_music.Utils.AppConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's list tabs, each against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    @Before
    public void setUp() throws Exception {
        // Starts nothing new if the backend already runs, but restores the "backend" property that
        // the failure test overwrites.
        Host.start();
    }

    @Test
    public void feedRowSharesOpensCommentsAndCountsThem() throws Exception {
        // Tab positions follow the title order in MainActivityTest: 2 is Avery's Eion (the feed
        // list), 3 Albums, 4 Music Store, 5 Videos, 7 articles, 8 Forum, 9 E-Books, 10 Lyrics.
        MainActivity activity = Host.mainScreenOnTab(2);
        final View row = Host.row(activity.findViewById(R.id.feeds_recycler), 0);
        assertEquals("New album out now!", Host.text(row, R.id.feed_text));
        // The comment count is filled in after the row appears, so the test polls until it reads
        // "2" instead of asserting at once.
        Host.idleUntil(() -> Host.text(row, R.id.comment_count_tv).equals("2"));

        row.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser that wraps the share intent; its text starts with the
        // feed text and ends with the app's share text and store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("New album out now!"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConstants.shareExtraText + AppConstants.PlayStoreUrl));

        row.findViewById(R.id.comment_btn).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment button passes the row's key, "feed-1" for the first feed item, the same key
        // CommentActivityTest opens comments with.
        assertEquals("feed-1", comments.getStringExtra("key"));
    }

    @Test
    public void albumsShowNewestFirstAndOpenTheirPurchaseLink() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(3);
        RecyclerView recycler = activity.findViewById(R.id.album_art_recycler);
        // Row 0 holds "Satisfaction", the newest album, which shows the list is ordered newest
        // first.
        View newest = Host.row(recycler, 0);
        assertEquals("Satisfaction", Host.text(newest, R.id.album_name));
        newest.findViewById(R.id.album_img).performClick();
        assertEquals("https://music.example/albums/satisfaction", shadowOf(activity).getNextStartedActivity().getDataString());
        // A link without a scheme gets http://
        Host.row(recycler, 1).findViewById(R.id.album_img).performClick();
        assertEquals("http://music.example/albums/heart-of-worship", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void musicStoreShowsPricesAndOpensThePurchaseScreen() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(4);
        RecyclerView recycler = activity.findViewById(R.id.music_recycler);
        View priced = Host.row(recycler, 0);
        assertEquals("Great I Am", Host.text(priced, R.id.song_title_tv));
        assertEquals("$2", Host.text(priced, R.id.music_price_tv));
        assertEquals("BUY", Host.text(priced, R.id.buy_music_btn));
        assertEquals("Feat. Ada", Host.text(priced, R.id.featured_artiste_name));
        assertEquals(View.GONE, priced.findViewById(R.id.new_icon).getVisibility());
        // The free song takes the other branch of each case: FREE and GET IT instead of a price
        // and BUY, the featured-artist line hidden, and the new icon shown.
        View free = Host.row(recycler, 1);
        assertEquals("FREE", Host.text(free, R.id.music_price_tv));
        assertEquals("GET IT", Host.text(free, R.id.buy_music_btn));
        assertEquals(View.GONE, free.findViewById(R.id.featured_artiste_name).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.new_icon).getVisibility());

        priced.findViewById(R.id.buy_music_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        // The price reaches the purchase screen as the int 2, not the "$2" text; -1 is only the
        // default used if the extra were absent.
        assertEquals(2, intent.getIntExtra("price", -1));
        assertEquals("Great I Am", intent.getStringExtra("title"));
        assertEquals("Ada", intent.getStringExtra("artist_featured"));
        assertEquals("null", intent.getStringExtra("album_art_url"));
        assertTrue(intent.getStringExtra("music_url").endsWith("/files/song.wav"));
        // Tapping BUY also leaves the song's lyric in the static AppConstants.songLyric rather
        // than in an extra.
        assertEquals("You are the great I am.", AppConstants.songLyric);
    }

    @Test
    public void videoRowOpensTheVideoByItsId() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(5);
        View row = Host.row(activity.findViewById(R.id.videos_recycler), 0);
        assertEquals("Healing Rain (Live)", Host.text(row, R.id.video_title_tv));
        row.findViewById(R.id.layout_2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        // The video row hands YoutubeActivity only the id in "vid_id"; that activity builds the
        // embed URL from it.
        assertEquals("hr2018live", intent.getStringExtra("vid_id"));
    }

    @Test
    public void articleOpensItsDetailsThatDownloadThenOpenThePdf() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(7);
        View row = Host.row(activity.findViewById(R.id.article_recycler), 0);
        assertEquals("Be Thou Lifted", Host.text(row, R.id.article_title));
        row.findViewById(R.id.article_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // The first ArticleDetails instance finds no file yet, so its one button offers the
        // download.
        Button download = Robolectric.buildActivity(ArticleDetails.class, intent).setup().get().findViewById(R.id.download_article);
        assertEquals("Download PDF", download.getText().toString());
        download.performClick();
        // Host.lastDownloadDestination reads the destination of the last request queued with
        // DownloadManager; LegacyStorageDownloadRequest lets that destination be a custom folder
        // under external storage.
        File pdf = new File(Host.lastDownloadDestination().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                "YanickMinistries/PDF/Yanick Phase I - Be Thou Lifted By The Word.pdf"), pdf);

        // Creating the file by hand gives the state a finished download would leave.
        assertTrue(pdf.createNewFile());
        // A fresh activity is built so that its setup checks for the file again; with the PDF
        // present, the same button reads Open PDF and starts an ACTION_VIEW intent of type
        // application/pdf.
        ArticleDetails details = Robolectric.buildActivity(ArticleDetails.class, intent).setup().get();
        Button open = details.findViewById(R.id.download_article);
        assertEquals("Open PDF", open.getText().toString());
        open.performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void forumRefusesAnEmptyMessageAndShowsAPostedOne() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(8);
        final RecyclerView recycler = activity.findViewById(R.id.forum_recycler);
        assertEquals("Grace", Host.text(Host.row(recycler, 0), R.id.user_name_tv));
        EditText message = activity.findViewById(R.id.msg_ET);

        message.setText("   ");
        activity.findViewById(R.id.BTn_send).performClick();
        // Three spaces are refused with an error on the field, so blank text counts as empty here
        // too.
        assertEquals("Please enter message", message.getError().toString());

        message.setText("Hello forum");
        activity.findViewById(R.id.BTn_send).performClick();
        // Unlike comments, a posted forum message is expected as the last row, so the test polls
        // the row at itemCount - 1 until it shows the text.
        Host.idleUntil(() -> Host.text(Host.row(recycler, recycler.getAdapter().getItemCount() - 1), R.id.msg_tv).equals("Hello forum"));
    }

    @Test
    public void eBookDownloadsFromListOrDetailsIntoTheFolderTheListOpens() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(9);
        RecyclerView recycler = activity.findViewById(R.id.e_books_recycler);
        View row = Host.row(recycler, 0);
        assertEquals("Heavenly Melodies", Host.text(row, R.id.article_main_title_tv));
        row.findViewById(R.id.download_article_main_btn).performClick();
        // The list's download button and the details screen's button both queue the book to this
        // same AveryMusicHub/EBooks path, named after the title plus .pdf.
        File book = new File(Environment.getExternalStorageDirectory(), "AveryMusicHub/EBooks/Heavenly Melodies.pdf");
        assertEquals(book, new File(Host.lastDownloadDestination().getPath()));

        row.findViewById(R.id.article_main_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EbookDetails.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(EbookDetails.class, intent).setup().get()
                .findViewById(R.id.download_e_book_details_btn).performClick();
        assertEquals(book, new File(Host.lastDownloadDestination().getPath()));

        // Once the download lands, the list reloads, hides the button and opens the book.
        assertTrue(book.createNewFile());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Host.idleUntil(() -> Host.row(recycler, 0).findViewById(R.id.download_article_main_btn).getVisibility() == View.GONE);
        Host.row(recycler, 0).findViewById(R.id.article_main_layout).performClick();
        // The view intent's data is the file Uri of the exact path the download was queued to.
        assertEquals(Uri.fromFile(book), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void lyricDownloadsThenOpensItsPdf() throws Exception {
        MainActivity activity = Host.mainScreenOnTab(10);
        RecyclerView recycler = activity.findViewById(R.id.lyrics_recycler);
        View row = Host.row(recycler, 0);
        assertEquals("Healing Rain", Host.text(row, R.id.lyric_title_tv));
        row.findViewById(R.id.download_lyric_btn).performClick();
        File lyric = new File(Environment.getExternalStorageDirectory(), "AveryMusicHub/Lyrics/Healing Rain.pdf");
        // Lyrics go to AveryMusicHub/Lyrics, named after the title plus .pdf.
        assertEquals(lyric, new File(Host.lastDownloadDestination().getPath()));

        // Once the download lands, the list reloads, hides the button and opens the lyric.
        assertTrue(lyric.createNewFile());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Host.idleUntil(() -> Host.row(recycler, 0).findViewById(R.id.download_lyric_btn).getVisibility() == View.GONE);
        Host.row(recycler, 0).findViewById(R.id.lyric_main_layout).performClick();
        assertEquals(Uri.fromFile(lyric), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void listsEndTheirLoadingWithAMessageWhenTheBackendCannotBeReached() throws Exception {
        // Every tab below starts with the backend set to a closed local port, so each tab's first
        // request fails.
        Host.backendDown();
        // Each entry holds a tab position, that tab's progress bar and its empty-list message;
        // tabs 3 (albums) and 6 (purchased music) are not in the table.
        int[][] tabs = {{2, R.id.feeds_progressBar, R.id.no_feed_tv}, {4, R.id.music_progress_bar, R.id.no_music_yet_tv},
                {5, R.id.videos_progress_bar, R.id.no_videos_yet_tv}, {7, R.id.article_PB, R.id.no_articles_yet},
                {8, R.id.forum_progress_bar, R.id.no_message_yet_tv}, {9, R.id.e_books_pb, R.id.no_e_books_tv},
                {10, R.id.lyrics_pb, R.id.no_lyrics_tv}};
        for (final int[] tab : tabs) {
            final MainActivity activity = Host.mainScreenOnTab(tab[0]);
            // A failed load must both hide the progress bar and show the empty message, so each
            // tab is checked for both.
            Host.idleUntil(() -> activity.findViewById(tab[1]).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(tab[2]).getVisibility());
        }
        // Only the latest toast can be read here, so this checks that the last failing tab showed
        // the failure message.
        assertEquals("Loading failed, please try again", ShadowToast.getTextOfLatestToast());
    }
}
