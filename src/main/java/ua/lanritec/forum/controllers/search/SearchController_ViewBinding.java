/*
 * Connects SearchController's view fields to the views found by id in its layout, and sends
 * debounced clicks on btn_search to searchItem. unbind clears those fields and the click listener;
 * a second call throws IllegalStateException.
 */
package ua.lanritec.forum.controllers.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import ua.lanritec.forum.R;

public class SearchController_ViewBinding implements Unbinder {
  private SearchController target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewBtnSearch;

  public SearchController_ViewBinding(final SearchController target, View source) {
    this.target = target;

    View view;
    target.overlayRoot = Utils.findRequiredViewAsType(source, R.id.search_overlay_root, "field 'overlayRoot'", FrameLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    // Found once and then cast, so one View serves both as the btnSearch field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'searchItem'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchItem();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchController target = this.target;
    // Target is nulled first, so any later unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayRoot = null;
    target.tvSearch = null;
    target.btnSearch = null;
    target.tabs = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's hold on the captured target.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
