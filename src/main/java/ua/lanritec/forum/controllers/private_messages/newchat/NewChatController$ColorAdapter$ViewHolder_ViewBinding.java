package ua.lanritec.forum.controllers.private_messages.newchat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import ua.lanritec.forum.R;

/**
 * Wires a palette row so that tapping row_view calls select() on the holder.
 */
public class NewChatController$ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewChatController.ColorAdapter.ViewHolder target;

  private View viewRow;

  public NewChatController$ColorAdapter$ViewHolder_ViewBinding(
      final NewChatController.ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.img = b_2.a(source, R.id.img, "field 'img'", ImageView.class);
    view = b_2.a(source, R.id.row_view, "field 'row' and method 'select'");
    target.row = view;
    viewRow = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.select();
      }
    });
    target.checkbox = b_2.a(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void a() {
    NewChatController.ColorAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.row = null;
    target.checkbox = null;

    // The listener is removed so the row no longer calls back into the holder.
    viewRow.setOnClickListener(null);
    viewRow = null;
  }
}
