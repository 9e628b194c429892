/*
 * Runs topic searches for the search screen and shows the results in a list. A plain query arrives
 * through onSearch from the parent search controller. Extended-search filters arrive as an
 * "extended_search" broadcast, which is received only between onAttach and onDetach. Both paths
 * log the query to Answers and enqueue a request on the one shared searchCallback, which refills
 * the searchModel list, updates the count text and empty view, and notifies the adapter.
 * searchModel outlives the view, so onViewCreated rebuilds the adapter over any earlier results.
 */
package ua.lanritec.forum.controllers.search;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.adapters.SearchForumAdapter;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.model.TopicSummary;
import ua.lanritec.forum.rest.request.SearchRequest;

public class SearchForumController extends ToolbarController implements SearchController.SearchCallback {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.progress)
    FrameLayout progress;
    @BindView(R.id.holder_search)
    FrameLayout holderSearch;
    @BindView(R.id.overlay_root)
    FrameLayout overlayRoot;
    @BindView(R.id.btn_extended_search)
    TextView btnExtendedSearch;
    @BindView(R.id.holder_promt)
    LinearLayout holderPromt;
    @BindView(R.id.tv_or)
    TextView tvOr;
    @BindView(R.id.tv_found)
    TextView tvFound;
    @BindView(R.id.im_arrow)
    ImageView imArrow;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Holds the result list across view destruction; it is created in onViewCreated, so it is null
     * until the first view exists.
     */
    private SearchResultMapper searchModel;
    private SearchForumAdapter adapter;
    /**
     * Pushes onto the parent controller's router, not this one, so the opened screen covers the
     * whole search screen; forum and subforum clicks do nothing here.
     */
    private ForumItemListener itemListener = new ForumItemListener() {
        @Override
        public void onUserClick(AuthorEntity item) {
            getParentController().getRouter().pushController(RouterTransaction.with(new ProfileOtherController(item))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler())
            );
        }

        @Override
        public void onForumClick(Forum item) {

        }

        @Override
        public void onSubforumClick(TopicEntity item) {

        }

        @Override
        public void onThreadClick(TopicEntity item) {
            getParentController().getRouter().pushController(RouterTransaction.with(new ThreadController(item))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler())
            );
        }
    };

    public SearchForumController() {
    }

    public SearchForumController(Bundle args) {
        super(args);
    }

    /**
     * Casts the parent unconditionally, so this controller must be hosted inside a
     * SearchController.
     */
    @OnClick
    void openExtendedSearch() {
        ((SearchController) getParentController()).openExtendedSearch();
    }

    // Extended search parameters arrive as a broadcast carrying the filter model
    BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action starts a request, and the sender must attach the filter as the
            // "model" parcelable extra.
            if (intent.getAction().equals("extended_search")) {
                // Called with true before the request and with false at the end of both reply
                // paths in searchCallback.
                ViewCrossfader.crossfade(list, progress, true);
                SearchFilter filter = intent.getExtras().getParcelable("model");
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(filter.search)
                        .putCustomAttribute("TYPE", "Topics"));
                RestClient.get().searchExtendedPost(filter).enqueue(searchCallback);
            }
        }
    };

    /**
     * Shared by plain and extended searches and never replaced, so whichever reply arrives updates
     * the screen.
     */
    Callback<ArrayList<TopicSummary>> searchCallback = new Callback<ArrayList<TopicSummary>>() {
        @Override
        public void onResponse(Call<ArrayList<TopicSummary>> call, Response<ArrayList<TopicSummary>> response) {
            // After detach the bound views may already be released, so a late reply is dropped
            // without touching them.
            if (!isAttached()) {
                return;
            }
            if (response.isSuccessful() && response.body() != null) {
                holderPromt.setVisibility(View.GONE);
                // Clears and refills searchModel.results in place; this is the same list object
                // given to the adapter in onViewCreated, so notifyDataSetChanged below is what
                // shows the new rows.
                searchModel.results.clear();
                searchModel.updateResults(response, getResources());
                // The result count is both the quantity and the format argument: 3 results selects
                // the plural form for 3 and inserts "3".
                tvFound.setText(getResources().getQuantityString(R.plurals.topics_found, searchModel.results.size(), searchModel.results.size()));

                adapter.notifyDataSetChanged();
                if (searchModel.results.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            } else {
                // On an HTTP error status or an empty body, the old results stay in the list and
                // only a toast is shown.
                Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
            }
            // Runs on every reply that arrives while attached, successful or not, and ends the
            // loading state started by onSearch or the receiver.
            ViewCrossfader.crossfade(list, progress, false);
        }

        @Override
        public void onFailure(Call<ArrayList<TopicSummary>> call, Throwable t) {
            // Runs before the attach check and receives isAttached(), so ErrorHandler decides what
            // to show for a detached controller.
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            if (!isAttached()) {
                return;
            }
            ViewCrossfader.crossfade(list, progress, false);
        }
    };

    /**
     * Entry point from SearchController for plain queries; the query is wrapped in a SearchRequest
     * and the reply goes through searchCallback.
     */
    @Override
    public void onSearch(String query) {
        ViewCrossfader.crossfade(list, progress, true);
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(query)
                .putCustomAttribute("TYPE", "Topics"));
        RestClient.get().searchPost(new SearchRequest(query)).enqueue(searchCallback);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_search_forum, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Registered on the application context, which outlives this controller, so the unregister
        // in onDetach must stay paired with this call.
        getApplicationContext().registerReceiver(searchReceiver, new IntentFilter("extended_search"));
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        getApplicationContext().unregisterReceiver(searchReceiver);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Created only the first time; later view recreations keep the earlier results.
        if (searchModel == null) {
            searchModel = new SearchResultMapper();
        }
        btnExtendedSearch.setVisibility(View.GONE);
        // Keeps the prompt hidden when earlier results are shown again in a rebuilt view.
        if (searchModel.results.size() > 0) {
            holderPromt.setVisibility(View.GONE);
        }
        tvOr.setVisibility(View.GONE);
        adapter = new SearchForumAdapter(getApplicationContext(), searchModel.results, itemListener);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setAdapter(adapter);
        // Sets the initial list/progress state for the freshly built view, independent of any
        // request still in flight.
        ViewCrossfader.showOnly(list, progress);
    }
}
