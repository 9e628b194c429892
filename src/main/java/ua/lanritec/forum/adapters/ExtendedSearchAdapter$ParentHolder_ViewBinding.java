/*
 * Connects an ExtendedSearchAdapter.ParentHolder to its row layout and gives it two click paths.
 * The row goes to onRowClick, and the holder_expand area goes to toggleExpand. The arrow image is
 * stored for the holder to swap. unbind clears every field and both listeners and throws on a
 * second call.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ExtendedSearchAdapter$ParentHolder_ViewBinding implements Unbinder {
  private ExtendedSearchAdapter.ParentHolder target;

  private View rowClickView;

  /**
   * The expand area has no field in the holder, so this reference is the only way unbind can reach
   * it.
   */
  private View expandView;

  public ExtendedSearchAdapter$ParentHolder_ViewBinding(final ExtendedSearchAdapter.ParentHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.row_view, "field 'rowView' and method 'onRowClick'");
    target.rowView = Utils.castView(view, R.id.row_view, "field 'rowView'", LinearLayout.class);
    rowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick();
      }
    });
    // Must exist in the layout as an ImageView, or the cast throws with the field name in the
    // message.
    target.imArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'imArrow'", ImageView.class);
    // Looked up only for its click, so it is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.holder_expand, "method 'toggleExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleExpand();
      }
    });
  }

  @Override
  public void unbind() {
    ExtendedSearchAdapter.ParentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rowView = null;
    target.imArrow = null;

    rowClickView.setOnClickListener(null);
    rowClickView = null;
    // Both listeners are removed so neither view keeps calling into the released holder.
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
