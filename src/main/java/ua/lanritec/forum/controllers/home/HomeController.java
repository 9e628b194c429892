/*
 * Shows the forum home screen as a RecyclerView list of four section headers, each followed by up
 * to three of its subforums, filled from the categories REST call. onViewCreated makes sure a
 * model exists, wraps the shared HomeModel.items list in a ForumItemsAdapter and starts
 * loadCategories. The response is turned into rows by HomeModel.populate, and the adapter is then
 * told to redraw. Taps on rows come back through itemListener, which pushes the matching
 * controller with a fade both in and out. The model is parceled in onSaveViewState and read back
 * in onRestoreViewState.
 */
package ua.lanritec.forum.controllers.home;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.adapters.ForumItemsAdapter;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.category.CategoryController;
import ua.lanritec.forum.controllers.forum.ForumController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.rest.OurRestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.ForumEntity;
import ua.lanritec.forum.rest.model.TopicEntity;

public class HomeController extends ToolbarController {

    /**
     * Assigned by HomeController_ViewBinding from R.id.list, and set back to null when the
     * bindings are cleared.
     */
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * A new adapter is built on each onViewCreated, but it always wraps the same static
     * HomeModel.items list.
     */
    private ForumItemsAdapter adapter;
    /**
     * Holds no rows of its own, because all rows live in HomeModel's static lists; it is kept so
     * it can be parceled with the view state.
     */
    private HomeModel model;

    /**
     * Handed to the adapter as the click callback. Every branch pushes a new controller with
     * FadeChangeHandler for both push and pop.
     */
    private ForumItemListener itemListener = new ForumItemListener() {
        @Override
        public void onUserClick(AuthorEntity author) {
            // With no session, or with ids that differ, the author's public profile opens instead
            // of the user's own ProfileController.
            if (getUserSession() != null && getUserSession().getId() == author.getId()) {
                getRouter().pushController(RouterTransaction.with(new ProfileController())
                        .pushChangeHandler(new FadeChangeHandler())
                        .popChangeHandler(new FadeChangeHandler()));
            } else {
                getRouter().pushController(RouterTransaction.with(new ProfileOtherController(author))
                        .pushChangeHandler(new FadeChangeHandler())
                        .popChangeHandler(new FadeChangeHandler()));
            }
        }

        @Override
        public void onForumClick(Forum forum) {
            // The bundle always carries the tapped forum under "forum". For ids 1, 10, 15 and 18
            // it also carries that section's full subforum list under "data", not just the
            // three-row preview. Any other id sends "forum" alone.
            Bundle bundle = new Bundle();
            bundle.putParcelable("forum", forum);

            // These ids are the ones populate gives the section header rows. For example, tapping
            // the header built as Forum(10L, ...) passes toolsForums on to CategoryController.
            if (forum.getForumId() == 1L) {
                bundle.putParcelableArrayList("data", HomeModel.newsForums);
            } else if (forum.getForumId() == 10L) {
                bundle.putParcelableArrayList("data", HomeModel.toolsForums);
            } else if (forum.getForumId() == 15L) {
                bundle.putParcelableArrayList("data", HomeModel.phonesForums);
            } else if (forum.getForumId() == 18L) {
                bundle.putParcelableArrayList("data", HomeModel.offtopicForums);
            }

            getRouter().pushController(RouterTransaction.with(new CategoryController(bundle))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        }

        @Override
        public void onSubforumClick(TopicEntity topic) {
            // A subforum row opens ForumController and a thread row opens ThreadController, each
            // built from the tapped TopicEntity.
            getRouter().pushController(RouterTransaction.with(new ForumController(topic))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        }

        @Override
        public void onThreadClick(TopicEntity topic) {
            getRouter().pushController(RouterTransaction.with(new ThreadController(topic))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        }

    };

    /**
     * Retrofit's enqueue runs the request asynchronously, so either callback may arrive after this
     * controller's view has gone. That is why both callbacks check isAttached().
     */
    private void loadCategories() {
        OurRestClient.get().getCategories()
                .enqueue(new Callback<ArrayList<ForumEntity>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ForumEntity>> call, Response<ArrayList<ForumEntity>> response) {
                        // The model and adapter are touched only when isAttached() is true. A null response
                        // body shows a network toast and leaves the lists as they were.
                        if (isAttached()) {
                            if (response.body() != null) {
                                // populate clears and refills the same static list objects the
                                // adapter was built with, so adapter.notifyDataSetChanged() sees the new rows without
                                // a new adapter. Assigning new lists to those fields instead would
                                // leave the adapter showing the old ones.
                                model.populate(response, getResources());
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ForumEntity>> call, Throwable t) {
                        // ErrorHandler receives the attached flag together with the throwable, so
                        // it can decide whether a message may still be shown.
                        ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
                    }
                });
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.title_mi_forum);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The superclass menu is set up first, and then the home_menu items are added to it.
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.HOME;
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);
        // Stored under "model". HomeModel.writeToParcel writes the static lists, so the saved
        // state holds the currently loaded rows.
        outState.putParcelable("model", model);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // This runs on every controller change. The toolbar, title and selected item are set up
        // only when changeType.isEnter is true.
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
            // 0L is also the topic id that populate gives the "all categories" entry in menuItems.
            selectItem(0L);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.controller_home, container, false);
    }

    @Override
    protected void onRestoreViewState(View view, Bundle savedViewState) {
        super.onRestoreViewState(view, savedViewState);
        // Unparceling goes through the HomeModel(Parcel) constructor, which refills the static
        // lists that the adapter holds.
        model = savedViewState.getParcelable("model");
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        // A model already held in the field is reused. A fresh one starts with whatever rows the
        // static lists already contain from an earlier load.
        if (model == null) {
            model = new HomeModel();
        }

        adapter = new ForumItemsAdapter(getApplicationContext(), model.items, itemListener);

        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        // Categories are fetched again each time the view is created, so rows that were already
        // present or restored stay on screen until the response replaces them.
        loadCategories();
    }
}
