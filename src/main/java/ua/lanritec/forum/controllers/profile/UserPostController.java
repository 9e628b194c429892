/*
 * Shows one user's topics as a list that loads more pages as it scrolls, and opens a topic's
 * thread on tap. onViewCreated reads the user id from the arguments and builds the adapter over
 * the items list. It then either shows progress and fetches page 1, or, when rows are already
 * held, shows them and resumes paging at currentPage. loadPage asks RestClient for a page, appends
 * the results to items, records the page and attaches the endless scroll listener, whose
 * onLoadMore calls loadPage again. Results touch the views only while the controller is attached.
 */
package ua.lanritec.forum.controllers.profile;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import java.util.ArrayList;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemsAdapter;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.EndlessScrollListener;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.model.TopicResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPostController extends ToolbarController {

    /**
     * Read from the "id" argument in onViewCreated rather than in a constructor, so it is set the
     * same way whichever constructor built the controller.
     */
    long userId;
    ForumItemsAdapter adapter;

    /**
     * Kept by the controller, so rows survive when the view is destroyed and made again; loadPage
     * only ever appends to it.
     */
    ArrayList<TopicEntity> items = new ArrayList<>();

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    FrameLayout empty;
    @BindView(R.id.progress)
    FrameLayout progress;

    /**
     * Made anew in each onViewCreated around that view's layout manager; its onLoadMore hands the
     * page number it computes to loadPage.
     */
    EndlessScrollListener endlessScrollListener;

    /** The last page that arrived; a view made again goes on paging after it. */
    int currentPage;

    public UserPostController(long userId) {
        super(new BundleBuilder(new Bundle()).putLong("id", userId).getBundle());
    }

    public UserPostController(Bundle args) {
        super(args);
    }

    /**
     * Fetches one page of the user's topics with "date" as the sort parameter and appends it. It
     * is called with 1 on a first view and by the scroll listener after that.
     */
    private void loadPage(int page) {
        RestClient.get().getUserTopics(String.valueOf(userId), page, "date").enqueue(new Callback<TopicResults>() {
            @Override
            public void onResponse(Call<TopicResults> call, Response<TopicResults> response) {
                if (isAttached()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Size before appending. With 20 items held and 10 arriving, the adapter
                        // gets (20, 10), the range of the new rows only.
                        int was = items.size();
                        // Pass each post's date back through its setter before the items are shown
                        for(TopicEntity topic: response.body().getResults()){
                            Post post = topic.getFirstPost();
                            post.setDate(post.getDate());
                        }

                        items.addAll(response.body().getResults());
                        currentPage = page;

                        adapter.notifyItemRangeInserted(was, items.size() - was);

                        // Removing first keeps the listener registered once: the first page adds
                        // it here, and each later page would otherwise add it again.
                        list.removeOnScrollListener(endlessScrollListener);
                        list.addOnScrollListener(endlessScrollListener);

                        // Tested on the whole list, not the new page, so an empty later page
                        // leaves the empty view hidden once any rows exist.
                        if (items.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        ErrorHandler.showApiError(response, getActivity());
                    }

                    // Runs after success and after an API error alike, so progress is faded out
                    // whatever the reply was.
                    ViewCrossfader.crossfade(list, progress, false);
                }
            }

            @Override
            public void onFailure(Call<TopicResults> call, Throwable t) {
                // The error is reported even when detached, with the attached flag passed along;
                // only the view changes below are guarded.
                ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
                if (isAttached()) {
                    ViewCrossfader.crossfade(list, progress, false);
                }
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // Hides this controller's menu while it is leaving and turns the menu on and refreshes the
        // title when it is entering.
        setOptionsMenuHidden(!changeType.isEnter);

        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_forum, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        userId = getArgs().getLong("id");

        final LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        adapter = new ForumItemsAdapter(getApplicationContext(), items, itemListener);

        endlessScrollListener = new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        };

        list.setLayoutManager(llm);
        list.setAdapter(adapter);

        // No rows means a first view: show progress and fetch page 1. The scroll listener is
        // attached only once that page arrives, in loadPage.
        if (items.size() == 0) {
            ViewCrossfader.crossfade(list, progress, true);
            loadPage(1);
        } else {
            ViewCrossfader.showOnly(list, progress);
            // a view made again from the rows already held: paging goes on from the page reached
            endlessScrollListener.setCurrentPage(currentPage);
            list.addOnScrollListener(endlessScrollListener);
        }
    }

    @Override
    protected String getTitle() {
        return "Mi Forum";
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.SUBITEM;
    }

    /**
     * A topic row opens its thread. Forum and subforum clicks are ignored.
     */
    ForumItemListener itemListener = new ForumItemListener() {
        @Override
        public void onForumClick(Forum forum) { }

        @Override
        public void onSubforumClick(TopicEntity topic) { }

        @Override
        public void onThreadClick(TopicEntity topic) {
            // Each topic opens in a new ThreadController pushed on this router, with a fade both
            // in and out.
            getRouter().pushController(RouterTransaction.with(new ThreadController(topic))
                    .pushChangeHandler(new FadeChangeHandler()).popChangeHandler(new FadeChangeHandler()));
        }

        // A tap on an author pops the router's current controller.
        @Override
        public void onUserClick(AuthorEntity author) {
            getRouter().popCurrentController();
        }
    };
}
