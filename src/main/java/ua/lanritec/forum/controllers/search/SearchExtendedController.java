/*
 * Shows a form overlay for extended search: query, author, tags, a start and end date, a category,
 * a matching mode and a results source. The two option buttons open SelectSearchOptionController
 * in a child router over overlayRoot, and the choice comes back through onOptionSelected. A
 * category is picked from a RecyclerView through categoryListener. makeSearch packs the fields
 * into a SearchFilter, broadcasts it as "extended_search", then pops this controller. Leaving
 * broadcasts "extended_search_popped" to SearchController. A one-shot layout listener stretches
 * overlayRoot to the full view height, and the app bar offset is tracked while attached.
 */
package ua.lanritec.forum.controllers.search;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.ControllerPagerAdapter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ExtendedSearchAdapter;
import ua.lanritec.forum.adapters.TopicOpenListener;
import ua.lanritec.forum.controllers.StubController;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ActivityHelper;

public class SearchExtendedController extends ToolbarController implements SelectSearchOptionController.OptionSelectListener {

    String[] tabTitles;
    String[] sourceOptions;
    String[] matchingOptions;
    /**
     * These indexes live in fields, so they survive view recreation; onViewCreated uses them to
     * restore the button labels, and makeSearch sends them as resultsIn and matching.
     */
    int sourceIndex = 0;
    int matchingIndex = 0;
    /**
     * Holds the last vertical offset reported by offsetListener.
     */
    int appBarOffset = 0;
    /**
     * Kept so onDetach can remove it if it has not yet removed itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Used only to format the date labels, in long style for the uk_UA locale.
     */
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, new Locale("uk", "UA"));
    /**
     * Both dates are epoch milliseconds, where 0 means no date is chosen; makeSearch sends them in
     * seconds.
     */
    long startDate = 0;
    long endDate = 0;

    /**
     * Stays 0 until a category is picked from the list.
     */
    long categoryId;

    @BindView(R.id.overlay_root)
    ViewGroup overlayRoot;
    @BindView(R.id.holder_tabs)
    CardView holderTabs;
    @BindView(R.id.categoriesList)
    RecyclerView categoriesList;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.btn_select_matching)
    TextView btnSelectMatching;
    @BindView(R.id.btn_select_source)
    TextView btnSelectSource;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_author)
    EditText tvAuthor;
    @BindView(R.id.tv_tags)
    EditText tvTags;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.btn_date_start)
    FrameLayout btnDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.btn_date_end)
    FrameLayout btnDateEnd;
    @BindView(R.id.btn_select_category)
    TextView btnSelectCategory;
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ControllerPagerAdapter tabAdapter = new ControllerPagerAdapter(this, false) {

        @Override
        public int getCount() {
            // Exactly one tab, which shows a StubController; its title is search_tabs[0].
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Controller getItem(int position) {
            return new StubController();
        }
    };

    private void setupCategoriesList() {
        // The adapter reports picks through categoryListener.
        ExtendedSearchAdapter adapter = new ExtendedSearchAdapter(getApplicationContext(), categoryListener);
        categoriesList.setAdapter(adapter);
        categoriesList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private TopicOpenListener categoryListener = new TopicOpenListener() {
        @Override
        public void onTopicOpen(String categoryName, long categoryId) {
            // Hides the list again, stores the picked id and shows its name on the category
            // button.
            categoriesList.setVisibility(View.GONE);
            SearchExtendedController.this.categoryId = categoryId;
            btnSelectCategory.setText(categoryName);
        }
    };

    @Override
    public void onOptionSelected(int type, int index) {
        // Type 0 is the matching mode and type 1 the results source, matching what
        // openOptionDialog passes; any other type is ignored.
        switch (type) {
            case 0:
                btnSelectMatching.setText(matchingOptions[index]);
                matchingIndex = index;
                break;
            case 1:
                btnSelectSource.setText(sourceOptions[index]);
                sourceIndex = index;
                break;
        }
    }

    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            appBarOffset = verticalOffset;
        }
    };

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // When changeType.isEnter is false, this tells SearchController that the overlay is going away
        // so it can show its menu item again.
        if (!changeType.isEnter) getApplicationContext().sendBroadcast(new Intent("extended_search_popped"));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_search_extended, container, false);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // getAppBar comes from ToolbarController; the listener is removed again in onDetach.
        getAppBar().addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);

        ViewTreeObserver observer = view.getViewTreeObserver();

        // The observer is checked for being alive before removal, because a dead observer throws
        // on removal.
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(globalLayoutListener);
        }

        getAppBar().removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // The option arrays are loaded before the stored indexes select their labels; an index
        // past the array's end would throw.
        sourceOptions = getResources().getStringArray(R.array.search_option_source);
        matchingOptions = getResources().getStringArray(R.array.search_option_matching);

        btnSelectMatching.setText(matchingOptions[matchingIndex]);
        btnSelectSource.setText(sourceOptions[sourceIndex]);
        btnSelectCategory.setText(R.string.all_categories);

        tabTitles = getResources().getStringArray(R.array.search_tabs);
        viewPager.setAdapter(tabAdapter);
        tabs.setViewPager(viewPager);

        // Once laid out, stretch the overlay container to the full height of the root view
        final ViewTreeObserver treeObserver = view.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Acts only while isAttached() returns true. The listener removes itself on the first
                    // such pass, so the height is applied once.
                    if (isAttached()) {
                        if (view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        RelativeLayout.LayoutParams overlayParams
                                = (RelativeLayout.LayoutParams) overlayRoot.getLayoutParams();
                        // The cast requires overlayRoot's parent to be a RelativeLayout. The
                        // height comes from the root view after layout, so it is nonzero.
                        overlayParams.height = view.getHeight();

                        overlayRoot.setLayoutParams(overlayParams);
                    }
                }
            };
            treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }

        setupCategoriesList();
    }

    @OnClick
    void openCategoryList() {
        // Only shows the list; categoryListener hides it again once a pick is made.
        categoriesList.setVisibility(View.VISIBLE);
    }

    /** The first millisecond of the given moment's day, or of a day that many days later. */
    private static long dayStart(long millis, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Works in the default time zone. For example, a moment at 15:30 with days 1 gives
        // midnight at the start of the following day; makeSearch then subtracts 1000 to get
        // 23:59:59 of the picked day.
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    @OnClick
    void makeSearch() {
        String query = tvSearch.getText().toString().trim();
        String author = tvAuthor.getText().toString().trim();
        String tags = tvTags.getText().toString().trim();

        // Empty fields become null, so the filter carries no value for them.
        String tagsQuery = tags.isEmpty() ? null : tags;
        String searchQuery = query.isEmpty() ? null : query;
        String authorQuery = author.isEmpty() ? null : author;

        SearchFilter filter = new SearchFilter();
        filter.setSearch(searchQuery);
        filter.setAuthor(authorQuery);
        filter.setTags(tagsQuery);
        // The end picker keeps the time of day: an end date counts to its day's last second (a
        // start date already counts from its first, see selectStartDate).
        if (endDate != 0) endDate = dayStart(endDate, 1) - 1000;
        // Integer division turns milliseconds into seconds, and an unset 0 stays 0. For example,
        // 23:59:59.000 divides evenly into whole seconds.
        filter.dateFrom = startDate / 1000;
        filter.dateTill = endDate / 1000;
        filter.category = categoryId;
        filter.matching = matchingIndex;
        filter.resultsIn = sourceIndex;

        // The filter is sent as the "model" extra, so SearchFilter must be Serializable or
        // Parcelable for putExtra to accept it.
        Intent intent = new Intent("extended_search");
        intent.putExtra("model", filter);

        getApplicationContext().sendBroadcast(intent);
        // The pop runs onChangeStarted as an exit, which sends the "extended_search_popped"
        // broadcast.
        getRouter().popController(this);
    }

    @OnClick
    void openOptionDialog(View view) {
        // The keyboard is hidden so it does not cover the option list.
        ActivityHelper.hideKeyboard(getActivity());

        // The defaults match the matching case, so a view with any other id opens the matching
        // list.
        int type = 0;
        String[] options = matchingOptions;
        int optionIndex = matchingIndex;
        int parentBottom = view.getBottom();

        switch (view.getId()) {
            case R.id.btn_select_matching:
                type = 0;
                options = matchingOptions;
                optionIndex = matchingIndex;
                parentBottom = view.getBottom();
                break;
            case R.id.btn_select_source:
                type = 1;
                options = sourceOptions;
                optionIndex = sourceIndex;
                parentBottom = view.getBottom();
                break;
        }

        // Passes this controller as the listener, along with the current index, the option labels
        // and the clicked view's bottom edge. The fade handlers animate both opening and closing.
        getChildRouter(overlayRoot)
                .setPopsLastView(true)
                .pushController(RouterTransaction.with(
                        new SelectSearchOptionController(this, type, optionIndex, options, parentBottom, true))
                        .pushChangeHandler(new FadeChangeHandler())
                        .popChangeHandler(new FadeChangeHandler())
                );
    }

    @OnClick
    void selectEndDate() {
        Calendar c = Calendar.getInstance();
        // The dialog opens on the stored end date, or on today when none is set.
        if (endDate != 0) c.setTimeInMillis(endDate);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // A fresh Calendar keeps the current time of day, because only the date fields are
                // set; makeSearch later moves the end to its day's last second.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, y);
                c.set(Calendar.MONTH, m);
                c.set(Calendar.DATE, d);

                endDate = c.getTimeInMillis();
                tvDateEnd.setText(dateFormat.format(c.getTime()));

                // If the new end is earlier than the chosen start, the start is cleared rather
                // than the end being refused.
                if (startDate > endDate) {
                    startDate = 0;
                    tvDateStart.setText(null);
                }
            }
        }, year, month, day);

        datePicker.show();
    }

    @OnClick
    void selectStartDate() {
        Calendar c = Calendar.getInstance();
        if (startDate != 0) c.setTimeInMillis(startDate);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, y);
                c.set(Calendar.MONTH, m);
                c.set(Calendar.DATE, d);

                // The start counts from its day's first moment, so an end on the same day stays.
                startDate = dayStart(c.getTimeInMillis(), 0);
                tvDateStart.setText(dateFormat.format(c.getTime()));

                // An unset end (0) is always below a set start, so it is reset to 0 again and its
                // label cleared, which changes nothing.
                if (startDate > endDate) {
                    endDate = 0;
                    tvDateEnd.setText(null);
                }
            }
        }, year, month, day);

        datePicker.show();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.search);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        // This overlay reports the EDIT section, while SearchController reports OTHER.
        return MainActivity.Screen.EDIT;
    }
}
