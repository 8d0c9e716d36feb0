/*
 * Tests the comment screen in Robolectric against the backend that Host starts. Each test builds
 * CommentActivity with a feed item's "key" extra and waits for its list through Host's helpers. It
 * then checks the rows, the empty-comment check, a posted comment, and the failure path when
 * nothing answers on the backend port.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A feed item's comments, opened as the feed's comment button does, after the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        // Host.start runs the backend only once per test JVM but sets the "backend" property again
        // on every call, which undoes an earlier test's backendDown.
        Host.start();
        Robolectric.setupActivity(MainActivity.class);
    }

    private static CommentActivity comments(String key) {
        // setup() drives the activity through create, start, resume and becoming visible, so its
        // views exist and its lifecycle work has run before the test touches it.
        return Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("key", key)).setup().get();
    }

    @Test
    public void listsTheItemsComments() {
        CommentActivity activity = comments("feed-1");
        View row = Host.row(activity.findViewById(R.id.comments_recycler), 0);
        assertEquals("Grace", Host.text(row, R.id.user_name_tv));
        assertEquals("Amen!", Host.text(row, R.id.comment_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.no_comment_yet_tv).getVisibility());
    }

    @Test
    public void refusesAnEmptyCommentAndShowsAPostedOne() {
        CommentActivity activity = comments("feed-2");
        final RecyclerView recycler = activity.findViewById(R.id.comments_recycler);
        EditText comment = activity.findViewById(R.id.comment_ET);
        // A single space is rejected, so the check treats blank text as empty.
        comment.setText(" ");
        activity.findViewById(R.id.BTn_send_comment).performClick();
        assertEquals("Please comment", comment.getError().toString());

        comment.setText("Praise the Lord");
        activity.findViewById(R.id.BTn_send_comment).performClick();
        View posted = Host.row(recycler, 0);
        assertEquals("Praise the Lord", Host.text(posted, R.id.comment_tv));
        assertEquals("just now", Host.text(posted, R.id.date_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.no_comment_yet_tv).getVisibility());
    }

    @Test
    public void endsItsLoadingWithAMessageWhenTheBackendCannotBeReached() throws Exception {
        // Points the backend at a closed local port before the screen starts, so its first request
        // fails.
        Host.backendDown();
        final CommentActivity activity = comments("feed-1");
        Host.idleUntil(() -> activity.findViewById(R.id.comment_progress_bar).getVisibility() == View.GONE);
        assertEquals("Loading failed, please try again", ShadowToast.getTextOfLatestToast());
    }
}
