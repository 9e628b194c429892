/*
 * Runs a two-page search screen: a query field and button, a tab strip over a ViewPager whose
 * first page is a forum search and every other page a user search, and an options-menu item that
 * opens the extended search. A submitted query is trimmed and passed to the current page's
 * controller through SearchCallback. The extended search is pushed into a child router over
 * overlayRoot, and the menu item is hidden while it is shown. The item comes back when the overlay
 * sends the "extended_search_popped" broadcast. The page listener and the broadcast receiver are
 * added in onAttach and removed in onDetach.
 */
package ua.lanritec.forum.controllers.search;

import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.ControllerPagerAdapter;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;

public class SearchController extends ToolbarController {

    /**
     * Loaded in onViewCreated before the adapter is attached, because the adapter's page count and
     * titles read this array.
     */
    String[] tabTitles;

    @BindView(R.id.search_overlay_root)
    FrameLayout overlayRoot;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Null until onCreateOptionsMenu runs, so every visibility change checks it first.
     */
    MenuItem searchMenuItem = null;

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item rather than the position argument, and shows the item
            // only on page 0, the forum search.
            if (searchMenuItem != null && viewPager.getCurrentItem() == 0) searchMenuItem.setVisible(true);
            else if (searchMenuItem != null) searchMenuItem.setVisible(false);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Hides the menu item, then stacks SearchExtendedController in a child router bound to
     * overlayRoot, sliding it horizontally in both directions. setPopsLastView(true) lets that
     * router pop its only controller, so the overlay can be closed.
     */
    protected void openExtendedSearch() {
        if (searchMenuItem != null) searchMenuItem.setVisible(false);
        getChildRouter(overlayRoot)
                .setPopsLastView(true)
                .pushController(RouterTransaction.with(new SearchExtendedController())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }

    private ControllerPagerAdapter pagerAdapter = new ControllerPagerAdapter(this, false) {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Controller getItem(int position) {
            // For two tabs, page 0 builds a SearchForumController and page 1 a
            // SearchUserController. searchItem casts the page controller to SearchCallback, so
            // both must implement it.
            return position == 0 ? new SearchForumController() : new SearchUserController();
        }
    };

    // Shows the menu item again once the extended search overlay is closed
    BroadcastReceiver popReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("extended_search_popped") && searchMenuItem != null)
                searchMenuItem.setVisible(true);
        }
    };

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The override's body covers only these two steps. Both depend solely on changeType.isEnter.
        setOptionsMenuHidden(!changeType.isEnter);

        // Only on entry does the screen ask for an options menu and refresh its title through
        // ToolbarController.
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        // Cached so the page listener, openExtendedSearch and popReceiver can toggle the item
        // without the menu.
        searchMenuItem = menu.findItem(R.id.extended_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.extended_search:
                openExtendedSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_search, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        viewPager.addOnPageChangeListener(pageListener);
        // Registered on the application context, so onDetach must unregister it there as well. An
        // unregister without a matching register would throw.
        getApplicationContext().registerReceiver(popReceiver, new IntentFilter("extended_search_popped"));
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        viewPager.removeOnPageChangeListener(pageListener);
        getApplicationContext().unregisterReceiver(popReceiver);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Titles must be read before setAdapter, because the adapter asks for getCount straight
        // away.
        tabTitles = getResources().getStringArray(R.array.search_tabs);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after the pager has its adapter, so it can read the page
        // titles.
        tabs.setViewPager(viewPager);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action id or IME_NULL (an Enter key press) runs the same path as the
                // button. Returning true consumes the event, and any other action is left to the
                // default handling.
                if (actionId == R.id.search || actionId == EditorInfo.IME_NULL) {
                    searchItem();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick
    public void searchItem() {
        // Trimming means a query of only spaces counts as empty and shows the prompt toast
        // instead.
        String searchQuery = tvSearch.getText().toString().trim();

        if (searchQuery.isEmpty()) Toast.makeText(getApplicationContext(), R.string.search_promt, Toast.LENGTH_SHORT).show();
        else ((SearchController.SearchCallback)pagerAdapter.getController(viewPager.getCurrentItem())).onSearch(searchQuery);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.search);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.OTHER;
    }

    /**
     * Implemented by the page controllers so that SearchController can pass a query on without
     * knowing which page is shown.
     */
    interface SearchCallback {
        void onSearch(String query);
    }
}
