/*
 * Binds a ChatAdapter.MyHolder to its row in the same way as the companion binding. The avatar,
 * username and message text are looked up, cast and stored in the holder, with debounced taps on
 * the first two going to openUser and a long press on the text going to copyContent. The date and
 * content container are bound without listeners. unbind clears the fields and listeners once and
 * throws on a repeated call.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;

public class ChatAdapter$MyHolder_ViewBinding implements Unbinder {
  private ChatAdapter.MyHolder target;

  /**
   * These references exist only so unbind can remove the listeners attached below.
   */
  private View avatarView, usernameView, textView;

  public ChatAdapter$MyHolder_ViewBinding(final ChatAdapter.MyHolder target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes binding throw at once, with this description in the
    // error.
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'openUser'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'openUser'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'copyContent'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", RichEditor.class);
    textView = view;
    // A long press is reported as handled whenever copyContent returns true.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return target.copyContent();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.holderContent = Utils.findRequiredViewAsType(source, R.id.holder_content, "field 'holderContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.MyHolder target = this.target;
    // The first call sets target to null, so a second call stops here instead of failing on the
    // null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.tvUsername = null;
    target.tvText = null;
    target.tvDate = null;
    target.holderContent = null;

    // Detaching the listeners stops the views from keeping this holder reachable through the inner
    // classes.
    avatarView.setOnClickListener(null);
    avatarView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    textView.setOnLongClickListener(null);
    textView = null;
  }
}
