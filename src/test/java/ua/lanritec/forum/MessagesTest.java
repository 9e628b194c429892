/*
 * Tests private messages, notifications and push intents against ForumServer after signing in with
 * seeded accounts. Screens are reached by tapping the badge, rows and menu items, and their lists
 * are read row by row through firstTexts(). Pushes are imitated with broadcasts or onNewIntent
 * carrying a ChatResult parsed from JSON. Timed refreshes are set off by advancing the main looper
 * 30 seconds with idle(30000) before settle(). Server traffic is checked in the received log,
 * whose entries start with the method and path.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.image_viewer.ImageViewerController;
import ua.lanritec.forum.controllers.private_messages.NotificationController;
import ua.lanritec.forum.controllers.private_messages.chats.chat.ChatController;
import ua.lanritec.forum.controllers.private_messages.notifications.NotificationSettings;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.ChatsResponse;
import ua.lanritec.forum.rest.request.MessageRequest;

public class MessagesTest extends AppTestBase {


    /**
     * Joins each row's texts with "|" so that one contains() check can match any text in the row;
     * index 0 is the top row.
     */
    private List<String> firstTexts() {
        return rows(list(top())).stream().map(r -> String.join("|", r)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Builds a ChatResult with Gson from the JSON a push would carry; its keys must match the
     * model's serialized names.
     */
    private static ChatsResponse.ChatResult chat(String json) {
        return new Gson().fromJson(json, ChatsResponse.ChatResult.class);
    }

    /**
     * The trailing space keeps requests to /api/chats/send and /api/chats/messages out of the
     * count.
     */
    private long chatListRequests() {
        return server.received.stream().filter(r -> r.startsWith("POST /api/chats ")).count();
    }

    @Test
    public void chatListShowsTheChatsRefreshesAndTakesANewChatOnTop() throws Exception {
        launch();
        // Signed out, the badge leads to sign-in; after signing in it opens the chat list, with
        // the newest chat's last message in row 0.
        tap("badge");
        assertTrue(top() instanceof PreAuthController);
        tap("btn_login");
        ((TextView) find("tv_name")).setText("alice");
        ((TextView) find("tv_password")).setText("secret1");
        tap("btn_login");
        tap("badge");
        assertTrue(top() instanceof NotificationController);
        assertTrue(firstTexts().get(0).contains("Так, прийду о другій."));

        // A chat created on the server side appears only after the list's timed refresh: 30
        // seconds of looper time must cause exactly one more chat list request.
        RestClient.get().createNewMessage(new MessageRequest(2, 1L, "Новий чат", "Маєш хвилинку?", 0)).execute();
        long before = chatListRequests();
        idle(30000);
        settle();
        assertEquals(before + 1, chatListRequests());
        assertTrue(firstTexts().get(0).contains("Маєш хвилинку?"));

        // A new_chat broadcast puts the pushed chat in row 0.
        Intent pushed = new Intent("ua.lanritec.forum.new_chat").putExtra("message",
                chat("{\"chat_id\":77,\"title\":\"Push\",\"companion\":{\"id\":2,\"name\":\"bob\"},\"last_mesage\":{\"id\":1,\"time\":1700000000,\"text\":\"З пуша\"}}"));
        activity.sendBroadcast(pushed);
        settle();
        assertTrue(firstTexts().get(0).contains("З пуша"));

        // The second row's avatar opens its companion's profile.
        tap("im_avatar#2");
        assertTrue(top() instanceof ProfileOtherController);
        assertEquals("bob", ((TextView) find("tv_name")).getText().toString());
    }

    @Test
    public void chatShowsMessagesSendsAndCopies() {
        launch();
        logIn("alice", "secret1");
        tap("badge");
        tap("row_view#1");
        assertTrue(top() instanceof ChatController);
        List<String> rows = firstTexts();
        assertTrue(rows.get(0).contains("Так, прийду о другій."));
        assertTrue(rows.get(1).contains("Привіт! Будеш на зустрічі в суботу?"));

        // Sending with an empty editor only toasts the prompt. With text, the message shows on
        // top, and the send request carries the text and chat id 1 as msg_topic_id.
        tap("btn_send_comment");
        assertEquals(activity.getString(R.string.leave_comment), ShadowToast.getTextOfLatestToast());
        ((RichEditor) find("tv_comment")).setHtml("<p>До зустрічі!</p>");
        tap("btn_send_comment");
        assertTrue(firstTexts().get(0).contains("<p>До зустрічі!</p>"));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("POST /api/chats/send") && r.contains("До зустрічі!") && r.contains("\"msg_topic_id\":1")));

        // Long-pressing the newest message copies it as plain text without the <p> tags; trim()
        // allows for whitespace left around the HTML.
        View message = find("tv_text#1");
        shadowOf(message).getOnLongClickListener().onLongClick(message);
        settle();
        assertEquals(activity.getString(R.string.comment_saved_to_clipboard), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("До зустрічі!", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());

        // A new_message broadcast for the open chat (chat_id 1) adds its text on top.
        activity.sendBroadcast(new Intent("ua.lanritec.forum.new_message").putExtra("message",
                chat("{\"chat_id\":1,\"title\":\"Зустріч клубу\",\"companion\":{\"id\":2,\"name\":\"bob\"},\"last_mesage\":{\"id\":9,\"time\":1700000000,\"text\":\"Чекаю\"}}")));
        settle();
        assertTrue(firstTexts().get(0).contains("Чекаю"));

        // The open chat also refreshes on a timer: 30 seconds of looper time make one more
        // messages request.
        long before = server.received.stream().filter(r -> r.startsWith("POST /api/chats/messages")).count();
        idle(30000);
        settle();
        assertEquals(before + 1, server.received.stream().filter(r -> r.startsWith("POST /api/chats/messages")).count());
    }

    /**
     * The new chat is started from the profile behind the forum's third avatar. The create item
     * toasts a prompt for each missing field, title first and then description, before it sends.
     * The chat must then be newest in the lists of both users, ids 1 and 2, read straight from the
     * server.
     */
    @Test
    public void newChatFromAProfileReachesBothUsers() throws Exception {
        launch();
        logIn("bob", "secret2");
        tap("row_view#9");
        tap("im_avatar#3");
        tap("im_message");
        shadowOf((Activity) activity).clickMenuItem(R.id.create);
        settle();
        assertEquals(activity.getString(R.string.promt_topic_title), ShadowToast.getTextOfLatestToast());
        ((TextView) find("tv_value_name")).setText("Питання");
        shadowOf((Activity) activity).clickMenuItem(R.id.create);
        settle();
        assertEquals(activity.getString(R.string.promt_topic_description), ShadowToast.getTextOfLatestToast());
        ((RichEditor) find("tv_value_desc")).setHtml("<p>Де купити чохол?</p>");
        shadowOf((Activity) activity).clickMenuItem(R.id.create);
        settle();
        assertEquals(activity.getString(R.string.message_created), ShadowToast.getTextOfLatestToast());

        for (long user : new long[]{1, 2}) {
            List<ChatsResponse.ChatResult> chats = RestClient.get().getChatList(new ua.lanritec.forum.rest.request.UserTimeRequest(user)).execute().body().getResult();
            assertEquals("Питання", chats.get(0).getTitle());
        }
    }

    @Test
    public void badgeCountsUpToNineAndTheChatListResetsIt() {
        launch();
        logIn("alice", "secret1");
        // Twelve notifications arrive, but the badge shows at most 9; opening the chat list hides
        // it and sets the count back to 0.
        for (int i = 0; i < 12; i++) {
            activity.sendBroadcast(new Intent("ua.lanritec.forum.new_notification"));
        }
        settle();
        assertEquals("9", activity.badgeText.getText().toString());
        assertEquals(View.VISIBLE, activity.badgeText.getVisibility());
        tap("badge");
        assertEquals(View.GONE, activity.badgeText.getVisibility());
        assertEquals(0, activity.notificationCount);
    }

    @Test
    public void notificationSettingsKeepTheChoice() {
        launch();
        logIn("alice", "secret1");
        tap("badge");
        shadowOf((Activity) activity).clickMenuItem(R.id.settings);
        settle();
        assertTrue(top() instanceof NotificationSettings);
        // tv_likes opens the option list, the second choice is picked and the server's
        // confirmation is toasted.
        tap("tv_likes");
        tap("text1#2");
        assertEquals("Налаштування оновлені", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        settle();
        shadowOf((Activity) activity).clickMenuItem(R.id.settings);
        settle();
        // After reopening, the saved choice must show as checked: the second row gets the active
        // radio icon and the first the inactive one.
        tap("tv_likes");
        android.widget.ListView options = (android.widget.ListView) find("list");
        android.widget.ImageView second = options.getChildAt(1).findViewById(R.id.checkbox);
        android.widget.ImageView first = options.getChildAt(0).findViewById(R.id.checkbox);
        assertEquals(R.drawable.ic_radio_button_checked_inactive_24dp, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_radio_button_checked_active_24dp, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pushIntentsOpenTheChatOrTheImageViewer() {
        launch();
        logIn("alice", "secret1");
        // An open_chat intent without the push extra is refused with the wrong-push toast; with a
        // ChatResult for chat 1 it opens that chat and loads its messages.
        activity.onNewIntent(new Intent("open_chat"));
        settle();
        assertEquals(activity.getString(R.string.error_wrong_push), ShadowToast.getTextOfLatestToast());
        activity.onNewIntent(new Intent("open_chat").putExtra("push", chat("{\"chat_id\":1,\"title\":\"Зустріч клубу\"}")));
        settle();
        assertTrue(top() instanceof ChatController);
        assertTrue(firstTexts().get(0).contains("Так, прийду о другій."));

        // An image_viewer broadcast carrying a url opens the viewer.
        activity.sendBroadcast(new Intent("ua.lanritec.forum.image_viewer").putExtra("url", server.url() + "uploads/none.png"));
        settle();
        assertTrue(top() instanceof ImageViewerController);
    }

    @Test
    public void payCheckShowsThePanelStorageIsAskedAndLoadNewOpensTheStore() {
        launch();
        // On launch the first started activity is the permission request, made before any tap.
        Intent asked = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertTrue(find("holder_pay").isShown());
        // The payment panel names the app's package, and tv_load_new opens the store page with a
        // VIEW intent.
        assertTrue(((TextView) find("tv_pay")).getText().toString().contains("ua.lanritec.forum"));
        tap("tv_load_new");
        Intent store = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mi.ukraine", store.getDataString());
    }

    @Test
    public void aRefusedSendAndAnErrorStatusShowTheServersMessage() {
        launch();
        logIn("alice", "secret1");
        tap("badge");
        tap("row_view#1");
        ((PostsContract) activity).getSession().setId(999);
        ((RichEditor) find("tv_comment")).setHtml("<p>Ще тут?</p>");
        // With the session id changed to one the server refuses, the message in the send answer is
        // toasted as it comes.
        tap("btn_send_comment");
        assertEquals("Користувача не знайдено", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        settle();
        // The toast is reset so that the check below sees only a new one: after leaving the chat,
        // the timed refresh 30 seconds later gets an error status and shows the server's message
        // as well.
        ShadowToast.reset();
        idle(30000);
        settle();
        assertEquals("Користувача не знайдено", ShadowToast.getTextOfLatestToast());
    }
}
