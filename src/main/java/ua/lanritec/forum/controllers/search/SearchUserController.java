/*
 * Runs user-name searches for the search screen, reusing the forum search layout. SearchController
 * calls onSearch with a query; onSearch logs it to Answers, starts the loading state and posts a
 * NameRequest. The reply refills the SearchSuggestionMapper list, updates the found count and
 * empty view, and notifies the adapter. The model outlives the view, so onViewCreated rebuilds the
 * adapter over earlier results. Tapping a user opens that profile on the parent router; other item
 * types are ignored.
 */
package ua.lanritec.forum.controllers.search;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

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

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.adapters.SearchUserAdapter;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.Member;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.request.NameRequest;

public class SearchUserController extends ToolbarController implements SearchController.SearchCallback {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.progress)
    FrameLayout progress;
    @BindView(R.id.holder_search)
    FrameLayout holderSearch;
    @BindView(R.id.btn_extended_search)
    TextView btnExtendedSearch;
    @BindView(R.id.holder_promt)
    LinearLayout holderPromt;
    @BindView(R.id.overlay_root)
    FrameLayout overlayRoot;
    @BindView(R.id.tv_or)
    TextView tvOr;
    @BindView(R.id.tv_found)
    TextView tvFound;
    @BindView(R.id.im_arrow)
    ImageView imArrow;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    private SearchUserAdapter adapter;
    /**
     * Created in onViewCreated and kept across view recreation; the reply handler dereferences it,
     * so searches are expected only after the first view exists.
     */
    private SearchSuggestionMapper model;
    /**
     * Pushes the profile onto the parent controller's router so it covers the whole search screen;
     * only user clicks do anything.
     */
    private ForumItemListener listener = new ForumItemListener() {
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

        }
    };

    public SearchUserController() {
    }

    public SearchUserController(Bundle args) {
        super(args);
    }

    @Override
    public void onSearch(String query) {
        // The true/false pair brackets the request: true here, and false at the end of both reply
        // paths.
        ViewCrossfader.crossfade(list, progress, true);

        // Tagged "Users" so these searches can be told apart from the "Topics" searches logged by
        // SearchForumController.
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(query)
                .putCustomAttribute("TYPE", "Users"));

        // Each search gets a new callback, but every reply writes to the same model, so with
        // overlapping searches the reply that arrives last is what stays shown.
        RestClient.get().searchAuthor(new NameRequest(query)).enqueue(new Callback<ArrayList<Member>>() {
            @Override
            public void onResponse(Call<ArrayList<Member>> call, Response<ArrayList<Member>> response) {
                // Once detached, the bound views may be released, so the reply is dropped.
                if (!isAttached()) return;
                if (response.isSuccessful() && response.body() != null) {
                    holderPromt.setVisibility(View.GONE);

                    // Cleared before the mapper adds entries, so new results replace the old ones
                    // instead of appending; this is the list the adapter was built with.
                    model.results.clear();
                    model.updateResults(response, getResources());
                    // The count is passed twice, once to pick the plural form and once as the
                    // format argument: 1 user gives the singular string with "1".
                    tvFound.setText(getResources().getQuantityString(R.plurals.users_found, model.results.size(), model.results.size()));
                    adapter.notifyDataSetChanged();
                    if (model.results.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    // On an HTTP error status or an empty body, the previous results stay visible.
                    Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                }
                ViewCrossfader.crossfade(list, progress, false);
            }

            @Override
            public void onFailure(Call<ArrayList<Member>> call, Throwable t) {
                // Reports the error first, passing the attach state along, and only then skips the
                // view update for a detached controller.
                ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
                if (!isAttached()) return;
                ViewCrossfader.crossfade(list, progress, false);
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the forum search layout, which is why the extended-search and "or" views exist
        // here and are hidden in onViewCreated.
        return inflater.inflate(R.layout.controller_search_forum, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if(model == null)
            model = new SearchSuggestionMapper();
        // Keeps the prompt hidden when earlier results are shown again.
        if (model.results.size() > 0) {
            holderPromt.setVisibility(View.GONE);
        }
        adapter = new SearchUserAdapter(getApplicationContext(), model.results, listener);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setAdapter(adapter);
        btnExtendedSearch.setVisibility(View.GONE);
        tvOr.setVisibility(View.GONE);
    }
}
