/*
 * Connects a color row's views to its NewChatController.ColorAdapter.ViewHolder. The constructor
 * looks up the image, row and checkbox in source and sends row clicks to select(). unbind() drops
 * those references and the click listener, and it may be called only once.
 */
package ua.lanritec.forum.controllers.private_messages.newchat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class NewChatController$ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewChatController.ColorAdapter.ViewHolder target;

  private View viewRow;

  public NewChatController$ColorAdapter$ViewHolder_ViewBinding(
      final NewChatController.ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.row_view, "field 'row' and method 'select'");
    target.row = view;
    viewRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewChatController.ColorAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.row = null;
    target.checkbox = null;

    // viewRow still holds the row here, so its listener can be removed after target.row has been
    // cleared.
    viewRow.setOnClickListener(null);
    viewRow = null;
  }
}
