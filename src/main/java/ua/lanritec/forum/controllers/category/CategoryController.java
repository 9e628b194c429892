/*
 * Shows a forum's header row above a list of topic entries passed in through the argument bundle,
 * and routes row clicks to subforum, thread and profile screens. When the view is created, the
 * "forum" and "data" arguments are read and a header row built from the forum is prepended to the
 * entries. The combined list goes to ForumItemsAdapter together with the shared click listener.
 * Entering the screen turns on the options menu, refreshes the title and selects item 0, and
 * leaving hides the menu.
 */
package ua.lanritec.forum.controllers.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import java.util.ArrayList;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ForumItemListener;
import ua.lanritec.forum.adapters.ForumItemsAdapter;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.forum.ForumController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.TopicEntity;

public class CategoryController extends ToolbarController {

    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Entries read from the "data" argument, shown after the header row; this list itself is never
     * modified.
     */
    ArrayList<TopicEntity> data;
    /**
     * Forum from the "forum" argument; it is wrapped into the first, header row of the list.
     */
    Forum forum;

    /**
     * Click routing shared with ForumController. A subforum row opens its topic list and a topic
     * row opens it as a thread. Forum clicks do nothing.
     */
    private ForumItemListener itemListener = new ForumItemListener() {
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
            // A click counts as the user's own profile only when a session exists and its id
            // equals the author id; with no session every author opens the other-profile screen.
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

    /**
     * The bundle must hold a "forum" parcelable and a "data" parcelable list, since onViewCreated
     * reads both; a missing "data" list makes addAll fail with a NullPointerException.
     */
    public CategoryController(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the home_menu entries after whatever the base class has put in the menu.
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The menu is hidden while this controller is leaving and shown while it is entering, so
        // only the incoming screen's items stay visible during a transition.
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
            // Selects item 0; ForumController selects by forum id instead.
            selectItem(0);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the forum list layout; the only view bound from it is R.id.list.
        return inflater.inflate(R.layout.controller_forum, container, false);
    }


    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // Arguments are read again each time a view is created, so a recreated view shows the same
        // rows.
        forum = getArgs().getParcelable("forum");
        data = getArgs().getParcelableArrayList("data");

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        // A fresh list is built so the header can sit at position 0 without inserting into data.
        ArrayList<TopicEntity> newData = new ArrayList<TopicEntity>();
        newData.add(new TopicEntity(forum));
        newData.addAll(data);
        // The adapter gets the combined list: the header first, then every entry of data in order.
        ForumItemsAdapter adapter = new ForumItemsAdapter(getApplicationContext(), newData, itemListener);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);


    }

    @Override
    protected String getTitle() {
        // The title is always the categories string, whatever forum is shown.
        return getResources().getString(R.string.title_categories);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.SUBITEM;
    }


}
