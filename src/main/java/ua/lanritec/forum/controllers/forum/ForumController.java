/*
 * Displays one forum's page: a header row for the forum, pages of topics from RestClient, and a
 * block of subforums from OurRestClient. onViewCreated builds the header from the "forum"
 * argument, puts it into a new TopicList, and starts both requests at once, so their responses may
 * arrive in either order. Each response grows topics.items, the list the adapter was built with,
 * and then notifies the adapter of the inserted range. Later topic pages come from an
 * EndlessScrollListener that is attached only after a page has loaded. The options menu offers a
 * new topic, which opens the sign-in screen first when there is no session.
 */
package ua.lanritec.forum.controllers.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.adapters.ForumItemsAdapter;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.newthread.NewThreadController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.EndlessScrollListener;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.rest.OurRestClient;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.ForumEntity;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.model.TopicResults;

public class ForumController extends ToolbarController {

    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Rows of the screen; the header is added first, but subforums in the default mode are
     * inserted ahead of it.
     */
    TopicList topics;
    /**
     * Header entity whose forum id, taken from the argument's topic id, is used by both requests,
     * by selectItem and by the new-topic screen.
     */
    TopicEntity topic;
    ForumItemsAdapter adapter;
    EndlessScrollListener scrollListener;
    /**
     * Read from the "swaped" argument; when true, subforum rows are appended after the topics
     * instead of prepended with a heading.
     */
    boolean swapped = false;

    /**
     * Used with a saved or prepared bundle; it must contain a "forum" TopicEntity.
     */
    public ForumController(Bundle bundle) {
        super(bundle);

    }

    /**
     * Only "forum" is stored, so "swaped" is absent and getBoolean yields false, giving the
     * prepended subforum layout.
     */
    public ForumController(TopicEntity forum) {
        super(
                new BundleBuilder(new Bundle())
                        .putParcelable("forum", forum)
                        .getBundle()
        );
    }

    /**
     * Same routing as CategoryController's listener: subforums open another ForumController,
     * topics open a ThreadController, and forum clicks do nothing.
     */
    ForumItemListener itemListener = new ForumItemListener() {
        @Override
        public void onForumClick(Forum forum) {

        }

        @Override
        public void onSubforumClick(TopicEntity topic) {
            getRouter().pushController(
                    RouterTransaction.with(new ForumController(topic))
                            .pushChangeHandler(new FadeChangeHandler())
                            .popChangeHandler(new FadeChangeHandler()));
        }

        @Override
        public void onThreadClick(TopicEntity topic) {
            getRouter().pushController(
                    RouterTransaction.with(new ThreadController(topic))
                            .pushChangeHandler(new FadeChangeHandler())
                            .popChangeHandler(new FadeChangeHandler()));
        }

        @Override
        public void onUserClick(AuthorEntity entity) {
            // Own profile only when signed in and the ids match; otherwise the other-profile
            // screen is opened.
            if (getUserSession() != null && getUserSession().getId() == entity.getId()) {
                getRouter().pushController(
                        RouterTransaction.with(new ProfileController())
                                .pushChangeHandler(new FadeChangeHandler())
                                .popChangeHandler(new FadeChangeHandler()));
            } else {
                getRouter().pushController(
                        RouterTransaction.with(new ProfileOtherController(entity))
                                .pushChangeHandler(new FadeChangeHandler())
                                .popChangeHandler(new FadeChangeHandler()));
            }
        }
    };

    private void loadSubForums() {
        // Requests the subforums of the header's forum id; the result is added once, with no
        // paging.
        OurRestClient.get().getSubForums(topic.getForum().getForumId()).enqueue(new Callback<ArrayList<ForumEntity>>() {
            @Override
            public void onResponse(Call<ArrayList<ForumEntity>> call, Response<ArrayList<ForumEntity>> response) {
                // Responses arriving after the controller has left the window are dropped before
                // list or adapter are touched.
                if (!isAttached()) return;
                // A null body, which Retrofit also gives for error statuses, only shows a short
                // network-error toast.
                if (response.body() != null) {
                    int prevCount = topics.items.size();
                    if (swapped) {
                        // Swapped mode announces positions from prevCount for the response size
                        // and then appends; for example, with 11 rows and 3 subforums, positions
                        // 11 to 13 are announced.
                        adapter.notifyItemRangeInserted(prevCount, response.body().size());
                        topics.addTopics(response, getResources(), true);
                    } else {
                        // Default mode inserts a heading plus the rows at index 0, so the inserted
                        // count is the growth: 11 rows and 3 subforums give 4 rows at positions 0
                        // to 3, and an empty body gives 0.
                        topics.addSubForums(response, getResources());
                        adapter.notifyItemRangeInserted(0, topics.items.size() - prevCount);
                    }
                    // Jumps to the top so a block inserted there is visible, then refreshes the
                    // row now at position 0.
                    list.getLayoutManager().scrollToPosition(0);
                    adapter.notifyItemChanged(0);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ForumEntity>> call, Throwable t) {
                ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            }
        });
    }

    private void loadTopics(int page) {
        // Requests one page of the forum's topics, passing "date" and "desc" as the ordering
        // arguments.
        RestClient.get().getForumedTopics(String.valueOf(topic.getForum().getForumId()), page, "date", "desc").enqueue(new Callback<TopicResults>() {
            @Override
            public void onResponse(Call<TopicResults> call, Response<TopicResults> response) {
                // Late responses after detaching are ignored, as in loadSubForums.
                if (!isAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    int prevCount = topics.items.size();
                    List<TopicEntity> res = response.body().getResults();
                    // Drop topics that lack a first or last post
                    int i = 0;
                    // The index advances only when a topic is kept, because remove shifts later
                    // items left; for example, with [A, B without last post, C], B is removed at
                    // index 1 and C, moved to index 1, is checked next.
                    while (i < res.size()) {
                        Post firstPost = res.get(i).getFirstPost();
                        Post lastPost = res.get(i).getLastPost();
                        if (firstPost != null && lastPost != null) {
                            firstPost.setDate(firstPost.getDate());
                            i++;
                        } else {
                            res.remove(i);
                        }
                    }
                    topics.items.addAll(response.body().getResults());
                    // The inserted range is the growth of the list after appending this page.
                    adapter.notifyItemRangeInserted(prevCount, topics.items.size() - prevCount);
                    // Removing before adding keeps exactly one listener attached; because it is
                    // first attached here, no second page is requested before the first has
                    // loaded.
                    list.removeOnScrollListener(scrollListener);
                    list.addOnScrollListener(scrollListener);
                } else {
                    // Unsuccessful statuses and empty bodies go to the API error handler with the
                    // activity.
                    ErrorHandler.showApiError(response, getActivity());
                }
            }

            @Override
            public void onFailure(Call<TopicResults> call, Throwable t) {
                ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_menu, menu);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
            // Selects the current forum's id, unlike CategoryController, which selects 0.
            selectItem(topic.getForum().getForumId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.new_topic:
                // Without a session the auth screen is pushed, tagged "auth", instead of the
                // new-topic screen.
                if (getUserSession() == null) {
                    getRouter().pushController(
                            RouterTransaction.with(new PreAuthController())
                                    .tag("auth")
                                    .pushChangeHandler(new FadeChangeHandler())
                                    .popChangeHandler(new FadeChangeHandler()));
                } else {
                    getRouter().pushController(
                            RouterTransaction.with(new NewThreadController(null, topic.getForum().getForumId()))
                                    .pushChangeHandler(new FadeChangeHandler())
                                    .popChangeHandler(new FadeChangeHandler()));
                }
                handled = true;
                break;
            default:
                // Every other item is left to the base class to handle.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_forum, container, false);
    }

    /**
     * The order matters: the header and adapter must exist before the requests start, because
     * their callbacks read topics, adapter and list.
     */
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // A new TopicList on each view creation means the rows are rebuilt from scratch and both
        // requests run again.
        topics = new TopicList();
        TopicEntity arg = getArgs().getParcelable("forum");
        swapped = getArgs().getBoolean("swaped");
        topic = new TopicEntity();
        // The header's Forum takes the argument's topic id as its forum id, together with the
        // argument's title.
        topic.setForum(new Forum(arg.getTopicId(), arg.getTitle()));
        topic.setType(0);
        topic.setTopicId(0);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        adapter = new ForumItemsAdapter(getApplicationContext(), topics.items, itemListener);
        // Created here but only attached to the list once loadTopics has a successful page.
        scrollListener =
                new EndlessScrollListener(manager) {
                    @Override
                    public void onLoadMore(int page) {
                        loadTopics(page);
                    }
                };
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        // The header is inserted and announced before any data arrives.
        topics.items.add(topic);
        adapter.notifyItemInserted(0);
        // Topic pages start at 1.
        loadTopics(1);
        loadSubForums();

    }

    @Override
    protected String getTitle() {
        // The title is always the topics string, whatever forum is shown.
        return getResources().getString(R.string.title_topics);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.SUBITEM;
    }


}
