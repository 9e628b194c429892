/*
 * Tests writing through the UI: replies, image attachments from the gallery or a web link, new
 * topics, editing one's own topics and comments, and the rich-text tools. Each test launches
 * against AppTestBase's test server and most sign in as bob. Results are checked in three places:
 * the toast, the rows of the top controller's list, and the form data of the last matching request
 * the server received. RichEditor content is set and read as HTML directly, and its JavaScript
 * calls are read from the WebView shadow.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.forum.ForumController;
import ua.lanritec.forum.controllers.newthread.NewThreadController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.controllers.thread.comments.EditCommentController;
import ua.lanritec.forum.rest.RestClient;

public class WriteTest extends AppTestBase {


    /**
     * Taps row 9 and then the given row; the tests use row 5 as the thread they reply in.
     */
    private void openThread(int row) {
        tap("row_view#9");
        tap("row_view#" + row);
    }

    private RichEditor editor(String id) {
        return (RichEditor) find(id);
    }

    private void menu(int id) {
        shadowOf((Activity) activity).clickMenuItem(id);
        settle();
    }

    /**
     * Returns false both when no view has the id and when the view is hidden.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives the last row of the top controller's list, which is where a new reply is expected.
     */
    private List<String> lastRow() {
        List<List<String>> rows = rows(list(top()));
        return rows.get(rows.size() - 1);
    }

    /**
     * Scans all received requests and keeps the last one that starts with the prefix; with no
     * match, it returns null.
     */
    private String lastRequest(String prefix) {
        String found = null;
        for (String r : server.received) {
            if (r.startsWith(prefix)) {
                found = r;
            }
        }
        return found;
    }

    /** The last request with that start, its form decoded. */
    private String sent(String prefix) throws Exception {
        // URL-decodes the request so form content can be compared as plain text; a null from
        // lastRequest makes decode throw.
        return java.net.URLDecoder.decode(lastRequest(prefix), "UTF-8");
    }

    private File image() throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (InputStream in = getClass().getResourceAsStream("/pick.png"); FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    /**
     * Taps attach, chooses the gallery, and answers the started pick with a fresh copy of the test
     * image.
     */
    private void pickFromGallery() throws Exception {
        tap("btn_add_attachment");
        tap("tv_image_from_gallery");
        ShadowActivity shadow = shadowOf((Activity) activity);
        ShadowActivity.IntentForResult asked = pendingPick();
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        settle();
    }

    @Test
    public void replyIsPostedAndShownLast() {
        launch();
        logIn("bob", "secret2");
        openThread(5);
        editor("tv_comment").setHtml("<p>Дякую за огляд</p>");
        tap("btn_send_comment");
        // The new reply must come last with its author, the number #3 and its HTML, and the reply
        // request must carry user_id=2 for bob.
        assertTrue(lastRow().containsAll(List.of("bob", "#3", "<p>Дякую за огляд</p>")));
        assertTrue(lastRequest("POST /api/topics/1/reply").contains("user_id=2"));
        // The editor is cleared after sending; getHtml may return null, so null counts as empty.
        assertEquals("", editor("tv_comment").getHtml() == null ? "" : editor("tv_comment").getHtml());

        // Sending again from the now empty editor must be refused with the leave-comment toast.
        tap("btn_send_comment");
        assertEquals(activity.getString(R.string.leave_comment), toast());
    }

    @Test
    public void replySignedOutAsksToSignInAndReplyLinkNamesTheAuthor() {
        launch();
        openThread(5);
        // Signed out, the reply link puts the author's name and a comma into the editor, and
        // sending opens the sign-in screen.
        tap("tv_reply#1");
        assertTrue(editor("tv_comment").getHtml().contains("bob, "));
        tap("btn_send_comment");
        assertTrue(top() instanceof PreAuthController);
    }

    @Test
    public void galleryImageIsUploadedAndPostedByItsUrl() throws Exception {
        launch();
        logIn("bob", "secret2");
        openThread(5);
        pickFromGallery();
        // The picked image is uploaded under bob's user id. It stands in the editor as the
        // placeholder [image_1] with a space on each side, while the attachment list holds one
        // item.
        assertTrue(lastRequest("POST /api/image").contains("user_id=2"));
        assertEquals(" [image_1] ", editor("tv_comment").getHtml());
        assertEquals(1, ((RecyclerView) find("image_list")).getAdapter().getItemCount());

        editor("tv_comment").setHtml("<p>Фото [image_1]</p>");
        tap("btn_send_comment");
        // On sending, the placeholder inside the text is replaced by an img tag pointing at the
        // uploaded file.
        assertTrue(sent("POST /api/topics/1/reply").contains("content=<p>Фото <img src=\"" + server.url() + "uploads/image_"));
    }

    @Test
    public void cancelTakesThePlaceholderOutAndAFailedUploadSaysSo() throws Exception {
        launch();
        logIn("bob", "secret2");
        openThread(5);
        pickFromGallery();
        tap("btn_cancel");
        // Cancelling takes out the placeholder but leaves both surrounding spaces.
        assertEquals("  ", editor("tv_comment").getHtml());

        // The client is pointed at port 1 on the loopback address, where the upload cannot
        // connect, so the next pick must end in the no-internet toast.
        System.setProperty(RestClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        pickFromGallery();
        assertEquals(activity.getString(R.string.error_no_internet), toast());
    }

    @Test
    public void webLinkMustBeAnImageAndClipboardMustHoldText() throws Exception {
        String url = uploadedImage();
        launch();
        logIn("bob", "secret2");
        tap("row_view#9");
        menu(R.id.new_topic);
        assertTrue(top() instanceof NewThreadController);
        tap("btn_add_attachment");

        // Three refusals come in turn: an empty link, an empty clipboard, and then a clip that
        // holds a Uri instead of text.
        tap("tv_image_insert");
        assertEquals(activity.getString(R.string.error_no_link_to_image), toast());
        tap("btn_image_paste");
        assertEquals(activity.getString(R.string.error_clipboard_item_empty), toast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "uri", Uri.parse("content://x/y")));
        tap("btn_image_paste");
        assertEquals(activity.getString(R.string.error_clipitem_not_a_text), toast());

        // Pasting a link to a JSON endpoint fills the field, but inserting it must be refused as
        // not an image.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", server.url() + "api/users/1"));
        tap("btn_image_paste");
        tap("tv_image_insert");
        assertEquals(activity.getString(R.string.error_wrong_link_to_image), toast());

        ((TextView) find("tv_image_web")).setText(url.replace("image_", "IMAGE_"));
        // The valid URL with image_ upper-cased must also be refused.
        tap("tv_image_insert");
        assertEquals(activity.getString(R.string.error_wrong_link_to_image), toast());
        ((TextView) find("tv_image_web")).setText(url);
        tap("tv_image_insert");
        // A valid link inserts the same placeholder as a gallery pick, here into the topic
        // description.
        assertEquals(" [image_1] ", editor("tv_value_desc").getHtml());

        ((TextView) find("tv_value_name")).setText("З посиланням");
        menu(R.id.create);
        // The created topic's content holds an img tag with the URL as src and the placeholder
        // name as alt, both without quotes.
        assertTrue(sent("POST /api/topics").contains("content=<img src=" + url + " alt=image_1 />"));
    }

    @Test
    public void newTopicChecksTitleAndTextThenHeadsItsForum() {
        launch();
        logIn("bob", "secret2");
        tap("row_view#9");
        menu(R.id.new_topic);
        // Create checks the title first and the description second, each with its own prompt.
        menu(R.id.create);
        assertEquals(activity.getString(R.string.promt_topic_title), toast());
        ((TextView) find("tv_value_name")).setText("Нова тема");
        menu(R.id.create);
        assertEquals(activity.getString(R.string.promt_topic_description), toast());
        editor("tv_value_desc").setHtml("<p>Текст</p>");
        ((TextView) find("tv_value_tag")).setText("a, b c");
        menu(R.id.create);
        assertEquals(activity.getString(R.string.topic_Created), toast());
        assertTrue(top() instanceof ForumController);
        List<List<String>> rows = rows(list(top()));
        // The new topic must appear as the fourth row of the forum it was created in.
        assertEquals("Нова тема", rows.get(3).get(0));
        assertTrue(rows.get(3).containsAll(List.of("a", "bc")));
    }

    @Test
    public void ownTopicIsEditableByItsAuthorOnly() {
        launch();
        logIn("bob", "secret2");
        openThread(5);
        // Row 5's thread shows no edit item for bob, while row 4's thread, his own topic, does.
        assertTrue(!shown(R.id.edit));
        activity.onBackPressed();
        settle();
        tap("row_view#4");
        assertTrue(shown(R.id.edit));
        menu(R.id.edit);
        assertTrue(top() instanceof NewThreadController);
        assertEquals("Яку прошивку обрати?", ((TextView) find("tv_value_name")).getText().toString());
        ((TextView) find("tv_value_name")).setText("");
        // An emptied title is refused with the same prompt as on create.
        menu(R.id.save);
        assertEquals(activity.getString(R.string.promt_topic_title), toast());
        ((TextView) find("tv_value_name")).setText("Прошивка для Mi 11");
        ((TextView) find("tv_value_tag")).setText("прошивка, mi11");
        editor("tv_value_desc").setHtml("<p>Оновлено</p>");
        menu(R.id.save);
        assertEquals(activity.getString(R.string.topic_edited), toast());
        assertTrue(top() instanceof ThreadController);
        List<List<String>> rows = rows(list(top()));
        // The thread's first row shows the new title, and its second row shows the new text and
        // both tags.
        assertEquals("Прошивка для Mi 11", rows.get(0).get(0));
        assertTrue(rows.get(1).containsAll(List.of("<p>Оновлено</p>", "прошивка", "mi11")));
    }

    @Test
    public void ownCommentIsEditableAndTheEditReadsBack() {
        launch();
        logIn("bob", "secret2");
        openThread(5);
        RecyclerView list = list(top());
        // Only bob's comment rows show an edit button: position 3 has it visible, position 4 has
        // it gone.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_edit).getVisibility());
        tap("btn_edit");
        assertTrue(top() instanceof EditCommentController);
        // The edit form opens holding the comment's stored HTML.
        assertEquals("<p>А як камера вночі?</p>", editor("tv_value_desc").getHtml());
        editor("tv_value_desc").setHtml("");
        menu(R.id.save);
        // An emptied comment is refused with the description prompt that topics use.
        assertEquals(activity.getString(R.string.promt_topic_description), toast());
        editor("tv_value_desc").setHtml("<p>А відео?</p>");
        menu(R.id.save);
        assertEquals(activity.getString(R.string.comment_edited), toast());
        activity.onBackPressed();
        settle();
        // The thread is opened afresh, so the edit is read back into a new list rather than from
        // the screen that made it.
        tap("row_view#5");
        assertTrue(rows(list(top())).get(3).contains("<p>А відео?</p>"));
    }

    @Test
    public void richTextToolsReachTheEditorAndThePickedColourIsMarked() {
        launch();
        logIn("bob", "secret2");
        tap("row_view#9");
        menu(R.id.new_topic);
        RichEditor desc = editor("tv_value_desc");
        // Robolectric loads no page into the WebView, so onPageFinished is called by hand for the
        // editor's page before the tool buttons are tapped.
        shadowOf(desc).getWebViewClient().onPageFinished(desc, "file:///android_asset/editor.html");
        tap("btn_set_bold");
        // Each tool must hand its command to the editor as a javascript: URL, checked as the last
        // evaluated script.
        assertEquals("javascript:RE.setBold();", shadowOf(desc).getLastEvaluatedJavascript());
        tap("btn_set_underline");
        assertEquals("javascript:RE.setUnderline();", shadowOf(desc).getLastEvaluatedJavascript());
        tap("btn_undo");
        assertEquals("javascript:RE.undo();", shadowOf(desc).getLastEvaluatedJavascript());

        tap("btn_set_color");
        GridView grid = (GridView) find("list");
        // Clicking the second colour cell must set the text colour.
        grid.getAdapter().getView(1, null, grid).performClick();
        settle();
        assertTrue(shadowOf(desc).getLastEvaluatedJavascript().startsWith("javascript:RE.setTextColor("));
        // When the palette is opened again, only the picked cell, index 1, shows its check mark.
        tap("btn_set_color");
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkbox).getVisibility());
    }
}
