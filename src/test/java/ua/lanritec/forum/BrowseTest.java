/*
 * Tests browsing the app against the ForumServer that AppTestBase starts on a free port: home
 * groups, categories, forums, threads, the fast navigation bar, in-app web pages, the bottom bar
 * and a server that cannot be reached. Most tests call launch(), tap views by id name (with "#N"
 * picking the N-th shown one) and then check the controller on top of the router's backstack.
 * Lists are read through rows(), which binds every adapter position, so checks do not depend on
 * what fits on screen. Paging tests seed data through RestClient before launch and count requests
 * in the server's received log.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.WebViewController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.category.CategoryController;
import ua.lanritec.forum.controllers.forum.ForumController;
import ua.lanritec.forum.controllers.home.HomeController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.search.SearchController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.rest.RestClient;

public class BrowseTest extends AppTestBase {

    /**
     * Takes the first text of each bound row of the top screen's list, with "" for a row that
     * shows no text, so an index into the result is the adapter position.
     */
    private List<String> titles() {
        return rows(list(top())).stream().map(r -> r.isEmpty() ? "" : r.get(0)).collect(Collectors.toList());
    }

    @Test
    public void homeShowsGroupsWithThreeSubforumsAndAGroupShowsAll() {
        launch();
        List<String> home = titles();
        // The group's title row is followed by its three subforum rows and then the row after the
        // group, so the four titles after the title row are checked.
        int gadgets = home.indexOf("Гаджети та екосистема");
        assertEquals(List.of("Mi - гаджети", "Додатки", "Аксесуари", "Смартфони"), home.subList(gadgets + 1, gadgets + 5));

        // The fourth shown row view opens the category screen, which lists the group title and
        // four subforums, one more than home shows.
        tap("row_view#4");
        assertTrue(top() instanceof CategoryController);
        assertEquals(List.of("Гаджети та екосистема", "Mi - гаджети", "Додатки", "Аксесуари", "Розумний дім"), titles());

        // Row view 2 here is the first subforum; its forum screen starts with that subforum's
        // name.
        tap("row_view#2");
        assertTrue(top() instanceof ForumController);
        assertEquals("Mi - гаджети", titles().get(0));
    }

    @Test
    public void forumShowsSubforumsThenTopicsNewestFirstAndOpensThem() {
        launch();
        // On this forum screen index 0 is a subforum heading, 1 the only subforum, 2 a heading row
        // and 3 to 4 the topics, newest first.
        tap("row_view#9");
        assertEquals(List.of("Підфоруми", "Redmi Note", "Смартфони Xiaomi", "Яку прошивку обрати?", "Redmi Note 12: перші враження"), titles());

        // The subforum's own screen holds only its title row; back returns to the parent forum
        // before the next tap.
        tap("row_view#2");
        assertEquals(List.of("Redmi Note"), titles());
        activity.onBackPressed();
        settle();

        // The second shown user name opens the profile of the user it names.
        tap("tv_username#2");
        assertTrue(top() instanceof ProfileOtherController);
        activity.onBackPressed();
        settle();

        // Row view 5 is a topic row here and opens its thread.
        tap("row_view#5");
        assertTrue(top() instanceof ThreadController);
    }

    /**
     * Positions 4 (a topic with a tag) and 1 (a subforum) share a view type, so the RecyclerView
     * may recycle one holder between them; binding the topic first and then the subforum into the
     * same holder shows whether the topic's tag text is cleared.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aTopicRowReusedForASubforumDropsTheTopicsTags() {
        launch();
        tap("row_view#9");
        RecyclerView.Adapter adapter = list(top()).getAdapter();
        assertEquals(adapter.getItemViewType(4), adapter.getItemViewType(1));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(top()), adapter.getItemViewType(4));
        adapter.bindViewHolder(holder, 4);
        assertTrue(texts(holder.itemView).contains("огляд"));
        // Rebinding the same holder to position 1, as recycling would.
        adapter.bindViewHolder(holder, 1);
        assertEquals(List.of("Redmi Note"), texts(holder.itemView).subList(0, 1));
        assertFalse(texts(holder.itemView).toString(), texts(holder.itemView).contains("огляд"));
    }

    /**
     * 22 topics are added to forum 4 before launch, which with the seeded topic makes 23. The
     * first page shows 20 of them after one heading row (21 items); page 2 brings the last 3 (24
     * items, the oldest, seeded topic at index 23). Page 3 is asked for once and page 4 never,
     * even after four scrolls to the end.
     */
    @Test
    public void forumPagesAsItScrollsAndStopsPastTheEnd() throws Exception {
        for (int i = 1; i <= 22; i++) {
            RestClient.get().createTopic(4, 2, "Тема " + i, "<p>текст " + i + "</p>", "").execute();
        }
        launch();
        // holder_fast_bugs is the fast bar entry for forum 4, as the fast navigation test also
        // checks.
        tap("holder_fast_bugs");
        RecyclerView list = list(top());
        assertEquals("Тема 22", titles().get(1));
        assertEquals(21, list.getAdapter().getItemCount());

        // Each round jumps to the last item and settles, so the next page can arrive before the
        // following jump; four rounds are more than the pages there are.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("Не працює NFC після оновлення", titles().get(23));
        assertEquals(1, requests("GET /api/forums/4/topics?page=2"));
        assertEquals(1, requests("GET /api/forums/4/topics?page=3"));
        assertEquals(0, requests("GET /api/forums/4/topics?page=4"));
    }

    /**
     * Paging state must survive a trip to a profile: page 2 is fetched once before leaving, and
     * after coming back scrolling asks for page 3 without asking for page 2 again.
     */
    @Test
    public void threadPagingGoesOnAfterLeavingTheThreadAndComingBack() throws Exception {
        for (int i = 1; i <= 40; i++) {
            RestClient.get().createPost(1, 2, "<p>відповідь " + i + "</p>").execute();
        }
        launch();
        tap("row_view#9");
        tap("row_view#5");
        scroll("list");
        settle();
        assertEquals(1, requests("GET /api/topics/1/posts?page=2"));

        tap("im_user_avatar#1");
        assertTrue(top() instanceof ProfileOtherController);
        activity.onBackPressed();
        settle();
        scroll("list");
        settle();
        assertEquals(1, requests("GET /api/topics/1/posts?page=2"));
        assertEquals(1, requests("GET /api/topics/1/posts?page=3"));
        // 40 added replies plus the 2 seeded ones make 42 reply rows after 3 fixed rows (header,
        // first post, replies heading), hence 3 + 42.
        assertEquals(3 + 42, list(top()).getAdapter().getItemCount());
    }

    /**
     * Row 0 is the topic header with its title, author and a number; row 1 the first post; row 2
     * the replies heading; rows 3 and 4 the replies numbered #1 and #2, in order.
     */
    @Test
    public void threadShowsHeaderFirstPostAndRepliesInOrderOrNoReplies() {
        launch();
        tap("row_view#9");
        tap("row_view#5");
        List<List<String>> rows = rows(list(top()));
        assertEquals("Redmi Note 12: перші враження", rows.get(0).get(0));
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("alice", "15")));
        assertEquals(List.of("Відповіді"), rows.get(2));
        assertTrue(rows.get(3).containsAll(List.of("bob", "#1")));
        assertTrue(rows.get(4).containsAll(List.of("alice", "#2")));
        assertEquals(5, rows.size());

        activity.onBackPressed();
        settle();
        // Row view 4 on the forum is a topic without replies, whose last row says so.
        tap("row_view#4");
        rows = rows(list(top()));
        assertEquals(List.of("Відповідей ще немає"), rows.get(rows.size() - 1));
    }

    /**
     * Tapping the first forum avatar on home, for an empty forum, only toasts the maintenance
     * text. The backstack keeps its single Home entry, the toolbar title is unchanged and no
     * tv_likes view is showing. A later row tap must still open a forum and change the title.
     */
    @Test
    public void anEmptyForumsAvatarSaysSoAndLeavesHomeAsItWas() {
        launch();
        TextView title = activity.findViewById(R.id.toolbar_title);
        String home = title.getText().toString();
        tap("im_avatar#1");
        assertEquals(activity.getString(R.string.error_maintenance), ShadowToast.getTextOfLatestToast());
        assertEquals(1, router().getBackstackSize());
        assertEquals(home, title.getText().toString());
        View likes = activity.findViewById(R.id.tv_likes);
        assertTrue(likes == null || !likes.isShown());

        tap("row_view#9");
        assertTrue(top() instanceof ForumController);
        assertNotEquals(home, title.getText().toString());
    }

    @Test
    public void fastNavigationOpensEachTargetOnceAndMarksIt() {
        launch();
        // Each web entry must open a WebViewController loading exactly this address and turn its
        // own label colorPrimary.
        String[][] webPages = {{"community", "https://community.example/"}, {"gallery", "https://community.example/albums"},
                {"news", "https://community.example/news"}, {"group", "https://community.example/groups"},
                {"magazine", "https://portal.example/"}, {"partners", "https://portal.example/nashi-proekti/xiaomi-ecosystem/"},
                {"servises", " http://www.service.portal.example/"}, {"contests", "https://community.example/news/konkursy"}};
        for (String[] page : webPages) {
            tap("holder_fast_" + page[0]);
            assertTrue(top() instanceof WebViewController);
            assertEquals(page[1], shadowOf((WebView) find("webview")).getLastLoadedUrl());
            assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((TextView) find("tv_fast_" + page[0])).getCurrentTextColor());
        }
        // Pairs each fast entry name with the forum id whose first topics page it must fetch
        // exactly once.
        String[][] forums = {{"phones", "2"}, {"gadgets", "5"}, {"apps", "14"}, {"bugs", "4"}};
        for (String[] forum : forums) {
            tap("holder_fast_" + forum[0]);
            assertTrue(top() instanceof ForumController);
            assertEquals(1, requests("GET /api/forums/" + forum[1] + "/topics?page=1"));
            assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((TextView) find("tv_fast_" + forum[0])).getCurrentTextColor());
        }
        // Tapping the entry already on top (bugs) must not push another screen, and the phones
        // entry, tapped earlier, must have lost its highlight.
        int depth = router().getBackstackSize();
        tap("holder_fast_bugs");
        assertEquals(depth, router().getBackstackSize());
        assertNotEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((TextView) find("tv_fast_phones")).getCurrentTextColor());
    }

    /**
     * Drives the page states by calling the WebView's client directly: progress shows between
     * onPageStarted and onPageFinished, then goes GONE. A followed link is loaded in the same
     * WebView and opens no other screen.
     */
    @Test
    public void webPageShowsProgressUntilLoadedAndKeepsLinksInside() {
        launch();
        tap("holder_fast_news");
        WebView web = (WebView) find("webview");
        WebViewClient client = shadowOf(web).getWebViewClient();
        View progress = top().getView().findViewById(R.id.progress);

        client.onPageStarted(web, "https://community.example/news", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, "https://community.example/news");
        assertEquals(View.GONE, progress.getVisibility());

        client.shouldOverrideUrlLoading(web, "https://community.example/news/1");
        assertEquals("https://community.example/news/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(top() instanceof WebViewController);
    }

    /**
     * From a forum, the bottom bar's Forum button and the toolbar Up item both return to Home. The
     * search option opens SearchController and back closes it; the new topic option while signed
     * out leads to sign-in.
     */
    @Test
    public void bottomBarBackUpAndSearchLeaveOrOpenScreens() {
        launch();
        tap("row_view#9");
        tap("btn_forum");
        assertTrue(top() instanceof HomeController);

        tap("row_view#9");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(top() instanceof HomeController);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        settle();
        assertTrue(top() instanceof SearchController);
        activity.onBackPressed();
        settle();
        assertTrue(top() instanceof HomeController);

        tap("row_view#9");
        top().onOptionsItemSelected(new RoboMenuItem(R.id.new_topic));
        settle();
        assertTrue(top() instanceof PreAuthController);
    }

    @Test
    public void aFailedAnswerShowsItsMessageAndKeepsTheList() {
        launch();
        List<String> before = titles();
        // Points RestClient at a local port with no server after Home has loaded; the test relies
        // on later calls reading the changed property, and startServer sets it again for the next
        // test. The forum tap then fails with the no-internet toast, and going back shows Home
        // with the same non-empty list.
        System.setProperty(RestClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        tap("row_view#9");
        assertEquals(activity.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        settle();
        assertTrue(top() instanceof HomeController);
        assertEquals(before, titles());
        assertFalse(before.isEmpty());
    }
}
