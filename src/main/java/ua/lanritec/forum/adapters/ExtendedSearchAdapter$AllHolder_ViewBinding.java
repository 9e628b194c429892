/*
 * Connects an ExtendedSearchAdapter.AllHolder to its row layout. The constructor finds the title
 * and row views, stores them in the holder's fields and sends row clicks to onRowClick. unbind
 * reverses all of this and may run only once.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ExtendedSearchAdapter$AllHolder_ViewBinding implements Unbinder {
  private ExtendedSearchAdapter.AllHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View rowClickView;

  public ExtendedSearchAdapter$AllHolder_ViewBinding(final ExtendedSearchAdapter.AllHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Throws if the layout has no row_view, and the message names the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.row_view, "field 'rowView' and method 'onRowClick'");
    target.rowView = Utils.castView(view, R.id.row_view, "field 'rowView'", LinearLayout.class);
    rowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExtendedSearchAdapter.AllHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rowView = null;

    rowClickView.setOnClickListener(null);
    rowClickView = null;
  }
}
