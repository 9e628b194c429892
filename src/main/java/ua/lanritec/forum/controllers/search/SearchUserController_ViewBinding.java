/*
 * Binds each @BindView field of SearchUserController to its view in the inflated layout and clears
 * the fields again on unbind. No click handlers are installed, so unbind only nulls fields.
 */
package ua.lanritec.forum.controllers.search;

import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ua.lanritec.forum.R;

public class SearchUserController_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding was already released.
   */
  private SearchUserController target;

  public SearchUserController_ViewBinding(SearchUserController target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or holds an unexpected view type, so the shared
    // layout must contain all of these views, including the extended-search button that this
    // controller only hides.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.holderSearch = Utils.findRequiredViewAsType(source, R.id.holder_search, "field 'holderSearch'", FrameLayout.class);
    target.btnExtendedSearch = Utils.findRequiredViewAsType(source, R.id.btn_extended_search, "field 'btnExtendedSearch'", TextView.class);
    target.holderPromt = Utils.findRequiredViewAsType(source, R.id.holder_promt, "field 'holderPromt'", LinearLayout.class);
    target.overlayRoot = Utils.findRequiredViewAsType(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", TextView.class);
    target.tvFound = Utils.findRequiredViewAsType(source, R.id.tv_found, "field 'tvFound'", TextView.class);
    target.imArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'imArrow'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchUserController target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the controller holds no references into a destroyed view
    // hierarchy.
    target.list = null;
    target.empty = null;
    target.progress = null;
    target.holderSearch = null;
    target.btnExtendedSearch = null;
    target.holderPromt = null;
    target.overlayRoot = null;
    target.tvOr = null;
    target.tvFound = null;
    target.imArrow = null;
    target.tvOrder = null;
  }
}
