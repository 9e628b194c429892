package ua.lanritec.forum.controllers.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import ua.lanritec.forum.R;

public class SearchForumController_ViewBinding implements Unbinder {
  private SearchForumController target;

  private View extendedSearchView;

  public SearchForumController_ViewBinding(final SearchForumController target, View source) {
    this.target = target;

    View view;
    target.list = butterknife.a.b_2.a(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = butterknife.a.b_2.a(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.progress = butterknife.a.b_2.a(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.holderSearch = butterknife.a.b_2.a(source, R.id.holder_search, "field 'holderSearch'", FrameLayout.class);
    target.overlayRoot = butterknife.a.b_2.a(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
    view = butterknife.a.b_2.a(source, R.id.btn_extended_search, "field 'btnExtendedSearch' and method 'openExtendedSearch'");
    target.btnExtendedSearch = butterknife.a.b_2.b(view, R.id.btn_extended_search, "field 'btnExtendedSearch'", TextView.class);
    extendedSearchView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.openExtendedSearch();
      }
    });
    target.holderPromt = butterknife.a.b_2.a(source, R.id.holder_promt, "field 'holderPromt'", LinearLayout.class);
    target.tvOr = butterknife.a.b_2.a(source, R.id.tv_or, "field 'tvOr'", TextView.class);
    target.tvFound = butterknife.a.b_2.a(source, R.id.tv_found, "field 'tvFound'", TextView.class);
    target.imArrow = butterknife.a.b_2.a(source, R.id.im_arrow, "field 'imArrow'", ImageView.class);
    target.tvOrder = butterknife.a.b_2.a(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchForumController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.progress = null;
    target.holderSearch = null;
    target.overlayRoot = null;
    target.btnExtendedSearch = null;
    target.holderPromt = null;
    target.tvOr = null;
    target.tvFound = null;
    target.imArrow = null;
    target.tvOrder = null;

    extendedSearchView.setOnClickListener(null);
    extendedSearchView = null;
  }
}
