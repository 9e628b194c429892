/*
 * Wires a ColorAdapter.ViewHolder to its row view using ButterKnife: the constructor finds the
 * image, row and checkbox views, and routes row clicks to select(). unbind() clears the same
 * fields and the click listener. It may run only once per binding.
 */
package ua.lanritec.forum.controllers.thread.comments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ViewHolder target;

  /**
   * The row view is kept so unbind() can detach the click listener it installed.
   */
  private View viewRow;

  public ColorAdapter$ViewHolder_ViewBinding(final ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.row_view, "field 'row' and method 'select'");
    target.row = view;
    viewRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so any second call fails here and does
    // not touch views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.row = null;
    target.checkbox = null;

    viewRow.setOnClickListener(null);
    viewRow = null;
  }
}
