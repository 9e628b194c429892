package ua.lanritec.forum.controllers.search;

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

import com.a.a.a.Answers;
import com.a.a.a.SearchEvent;
import com.bluelinelabs.conductor.RouterTransaction;

import d.Call;
import d.Callback;
import d.Response;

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

    @BindView
    RecyclerView list;
    @BindView
    LinearLayout empty;
    @BindView
    FrameLayout progress;
    @BindView
    FrameLayout holderSearch;
    @BindView
    FrameLayout overlayRoot;
    @BindView
    TextView btnExtendedSearch;
    @BindView
    LinearLayout holderPromt;
    @BindView
    TextView tvOr;
    @BindView
    TextView tvFound;
    @BindView
    ImageView imArrow;
    @BindView
    TextView tvOrder;

    private SearchResultMapper searchModel;
    private SearchForumAdapter adapter;
    private ForumItemListener itemListener = new ForumItemListener() {
        @Override
        public void onUserClick(AuthorEntity item) {
            i().a().a(RouterTransaction.with(new ProfileOtherController(item))
                    .a(new com.bluelinelabs.conductor.a.b_2())
                    .b(new com.bluelinelabs.conductor.a.b_2())
            );
        }

        @Override
        public void onForumClick(Forum item) {

        }

        @Override
        public void onTopicClick(TopicEntity item) {

        }

        @Override
        public void onTopicLongClick(TopicEntity item) {
            i().a().a(RouterTransaction.with(new ThreadController(item))
                    .a(new com.bluelinelabs.conductor.a.b_2())
                    .b(new com.bluelinelabs.conductor.a.b_2())
            );
        }
    };

    public SearchForumController() {
    }

    public SearchForumController(Bundle args) {
        super(args);
    }

    @OnClick
    void openExtendedSearch() {
        ((SearchController) i()).openExtendedSearch();
    }

    // Extended search parameters arrive as a broadcast carrying the filter model
    BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("extended_search")) {
                ViewCrossfader.crossfade(list, progress, true);
                SearchFilter model = intent.getExtras().getParcelable("model");
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(model.query)
                        .putCustomAttribute("TYPE", "Topics"));
                RestClient.get().searchExtendedPost(model).enqueue(searchCallback);
            }
        }
    };

    Callback<ArrayList<TopicSummary>> searchCallback = new Callback<ArrayList<TopicSummary>>() {
        @Override
        public void onResponse(Call<ArrayList<TopicSummary>> call, Response<ArrayList<TopicSummary>> response) {
            if (!d()) {
                return;
            }
            if (response.a() && response.b() != null) {
                holderPromt.setVisibility(View.GONE);
                searchModel.results.clear();
                searchModel.updateResults(response, g());
                tvFound.setText(g().getQuantityString(R.plurals.topics_found, searchModel.results.size(), searchModel.results.size()));

                adapter.c();
                if (searchModel.results.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(h(), R.string.error_network, Toast.LENGTH_SHORT).show();
            }
            ViewCrossfader.crossfade(list, progress, false);
        }

        @Override
        public void onFailure(Call<ArrayList<TopicSummary>> call, Throwable t) {
            ErrorHandler.showNetworkError(d(), t, h());
            if (!d()) {
                return;
            }
            ViewCrossfader.crossfade(list, progress, false);
        }
    };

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
    protected void onViewAttached(View view) {
        super.onViewAttached(view);
        h().registerReceiver(searchReceiver, new IntentFilter("extended_search"));
    }

    @Override
    protected void onViewDetached(View view) {
        super.onViewDetached(view);
        h().unregisterReceiver(searchReceiver);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (searchModel == null) {
            searchModel = new SearchResultMapper();
        }
        btnExtendedSearch.setVisibility(View.GONE);
        if (searchModel.results.size() > 0) {
            holderPromt.setVisibility(View.GONE);
        }
        tvOr.setVisibility(View.GONE);
        adapter = new SearchForumAdapter(h(), searchModel.results, itemListener);
        list.setLayoutManager(new LinearLayoutManager(h()));
        list.setAdapter(adapter);
        ViewCrossfader.showOnly(list, progress);
    }
}
