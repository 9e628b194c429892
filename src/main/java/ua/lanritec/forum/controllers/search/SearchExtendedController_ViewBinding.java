/*
 * Connects 16 fields of SearchExtendedController to views found by id, and wires six clickable
 * views to its methods. The two option buttons go to openOptionDialog with the clicked view, the
 * two date containers to the start and end date pickers, the category button to openCategoryList
 * and the search button to makeSearch. Each clickable view is also kept in a private field, so
 * unbind can clear its listener after nulling every bound field. Clicks pass through
 * DebouncingOnClickListener, so a rapid repeat does not run the method twice. unbind works once; a
 * second call throws IllegalStateException because the target is already cleared.
 */
package ua.lanritec.forum.controllers.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import ua.lanritec.forum.R;

public class SearchExtendedController_ViewBinding implements Unbinder {
  private SearchExtendedController target;

  /**
   * These six views are the clickable ones, kept only so unbind can detach their listeners.
   */
  private View viewBtnSelectMatching;

  private View viewBtnSelectSource;

  private View viewBtnDateStart;

  private View viewBtnDateEnd;

  private View viewBtnSelectCategory;

  private View viewBtnSearch;

  public SearchExtendedController_ViewBinding(final SearchExtendedController target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // Each clickable view is found once and then cast, so the same View is both the field and the
    // listener's host.
    view = Utils.findRequiredView(source, R.id.btn_select_matching, "field 'btnSelectMatching' and method 'openOptionDialog'");
    target.btnSelectMatching = Utils.castView(view, R.id.btn_select_matching, "field 'btnSelectMatching'", TextView.class);
    viewBtnSelectMatching = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because openOptionDialog chooses matching or source by its
        // id.
        target.openOptionDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_source, "field 'btnSelectSource' and method 'openOptionDialog'");
    target.btnSelectSource = Utils.castView(view, R.id.btn_select_source, "field 'btnSelectSource'", TextView.class);
    viewBtnSelectSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same handler as the matching button; the view id tells the two apart.
        target.openOptionDialog(v);
      }
    });
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", EditText.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", EditText.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    // The click is bound to the FrameLayout container, not to the tvDateStart label inside it.
    view = Utils.findRequiredView(source, R.id.btn_date_start, "field 'btnDateStart' and method 'selectStartDate'");
    target.btnDateStart = Utils.castView(view, R.id.btn_date_start, "field 'btnDateStart'", FrameLayout.class);
    viewBtnDateStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStartDate();
      }
    });
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    // The same pattern for the end date: the container is clickable and tvDateEnd only shows the
    // result.
    view = Utils.findRequiredView(source, R.id.btn_date_end, "field 'btnDateEnd' and method 'selectEndDate'");
    target.btnDateEnd = Utils.castView(view, R.id.btn_date_end, "field 'btnDateEnd'", FrameLayout.class);
    viewBtnDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_category, "field 'btnSelectCategory' and method 'openCategoryList'");
    target.btnSelectCategory = Utils.castView(view, R.id.btn_select_category, "field 'btnSelectCategory'", TextView.class);
    viewBtnSelectCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCategoryList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'makeSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makeSearch();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Bound as a plain ViewGroup; the controller also casts its layout params to
    // RelativeLayout.LayoutParams.
    target.overlayRoot = Utils.findRequiredViewAsType(source, R.id.overlay_root, "field 'overlayRoot'", ViewGroup.class);
    target.holderTabs = Utils.findRequiredViewAsType(source, R.id.holder_tabs, "field 'holderTabs'", CardView.class);
    target.categoriesList = Utils.findRequiredViewAsType(source, R.id.categoriesList, "field 'categoriesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchExtendedController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.tvSearch = null;
    target.tabs = null;
    target.btnSelectMatching = null;
    target.btnSelectSource = null;
    target.tvTags = null;
    target.tvAuthor = null;
    target.tvDateStart = null;
    target.btnDateStart = null;
    target.tvDateEnd = null;
    target.btnDateEnd = null;
    target.btnSelectCategory = null;
    target.btnSearch = null;
    target.viewPager = null;
    target.overlayRoot = null;
    target.holderTabs = null;
    target.categoriesList = null;

    // Clearing each listener drops its captured reference to the target.
    viewBtnSelectMatching.setOnClickListener(null);
    viewBtnSelectMatching = null;
    viewBtnSelectSource.setOnClickListener(null);
    viewBtnSelectSource = null;
    viewBtnDateStart.setOnClickListener(null);
    viewBtnDateStart = null;
    viewBtnDateEnd.setOnClickListener(null);
    viewBtnDateEnd = null;
    viewBtnSelectCategory.setOnClickListener(null);
    viewBtnSelectCategory = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
