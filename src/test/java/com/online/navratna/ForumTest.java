/*
 * Checks the expert forum: the listed posts, the form sent when a comment is submitted, and the
 * dialog and list after a confirmed, refused or failed post. Every test goes through
 * submitComment, which serves two posts, opens the forum, types a comment and returns the dialog
 * shown for the answer.
 */
package com.online.navratna;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForumTest extends AppTestBase {

    private final int[] row = {R.id.tv_username, R.id.tv_content, R.id.tv_date};

    // opens the forum, submits a comment and returns the dialog that answers it
    private Dialog submitComment(String answer) throws Exception {
        // Two posts are served with the later one first, and the list is expected to keep this
        // order.
        reply("/api/expert_forum", "{'status':'1','forum':["
                + "{'id':'2','user_id':'8','content':'Watch 128','created_date':'2026-12-15 18:40:00','username':'suresh'},"
                + "{'id':'1','user_id':'7','content':'Kalyan is strong','created_date':'2026-12-14 09:12:00','username':'ramesh'}]}");
        reply("/api/submitPost", answer);
        startApp();
        click(R.id.btn_forum);
        // Waits until both posts are laid out before the comment is typed.
        await(() -> rows(main, R.id.recyclerview, row).size() == 2);

        type(R.id.edt_comment, "Open 4 today");
        click(R.id.btn_submit_comment);
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private int posts() {
        // Counts adapter items rather than laid-out rows, so a post that is out of view still
        // counts.
        return ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    private String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void postedCommentStandsOnTopOnceConfirmed() throws Exception {
        Dialog dialog = submitComment("{'status':'1','message':'Comment posted'}");

        assertEquals(list("suresh|Watch 128|2026-12-15 18:40:00", "ramesh|Kalyan is strong|2026-12-14 09:12:00"),
                rows(main, R.id.recyclerview, row));
        // user_id comes from the preferences set in AppTestBase, not from anything typed into the
        // form.
        assertEquals("7", sent("/api/submitPost").get(0).get("user_id"));
        assertEquals("Open 4 today", sent("/api/submitPost").get(0).get("content"));
        assertEquals("Your comment Posted!", dialogText(dialog, R.id.content_text));

        // Only after confirming does the list grow to three, with the new post on top under the
        // stored user name ramesh and the comment field emptied.
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(3, posts());
        assertEquals("ramesh|Open 4 today", rows(main, R.id.recyclerview, R.id.tv_username, R.id.tv_content).get(0));
        assertEquals("", text(main, R.id.edt_comment));
    }

    @Test
    public void refusedCommentShowsTheServersMessage() throws Exception {
        Dialog dialog = submitComment("{'status':'0','message':'Write a comment first'}");

        // A status of 0 shows the server's own message under the title Error, and confirming adds
        // no post.
        assertEquals("Error", dialogText(dialog, R.id.title_text));
        assertEquals("Write a comment first", dialogText(dialog, R.id.content_text));
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(2, posts());
    }

    @Test
    public void aFailedPostSaysSoAndKeepsTheComment() throws Exception {
        Dialog dialog = submitComment(FAILS);

        // The 500 answer gives a fixed message, hides the loader and keeps the typed comment for
        // another try.
        assertEquals("Comment not posted, try again", dialogText(dialog, R.id.content_text));
        assertEquals(View.GONE, loader());
        assertEquals("Open 4 today", text(main, R.id.edt_comment));
        assertEquals(2, posts());
    }
}
