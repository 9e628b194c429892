/*
 * Wires a ChatAdapter.ChatHolder to the views of its inflated row. The constructor looks up each
 * required view in the source view, stores it in the holder's field, and attaches listeners that
 * call back into the holder. Taps on the avatar and on the username both reach openUser through
 * debounced click listeners, and a long press on the message text returns copyContent's result.
 * unbind undoes this once: it clears the holder's fields, detaches the three listeners and throws
 * if called again.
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

public class ChatAdapter$ChatHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ChatHolder target;

  /**
   * Views that got listeners, kept here so unbind can detach them after the holder's own fields
   * have been cleared.
   */
  private View avatarView, usernameView, textView;

  public ChatAdapter$ChatHolder_ViewBinding(final ChatAdapter.ChatHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row, naming the field and method from
    // this description in the message.
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'openUser'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    avatarView = view;
    // The avatar and the username share one target method, so a tap on either opens the same
    // profile.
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
    // The holder's return value is passed back as is, so a true result consumes the long press.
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
    ChatAdapter.ChatHolder target = this.target;
    // Clearing target first makes any second unbind call fail here, before it reaches the listener
    // views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.tvUsername = null;
    target.tvText = null;
    target.tvDate = null;
    target.holderContent = null;

    // Removing the listeners drops the views' references to the holder through the anonymous
    // classes.
    avatarView.setOnClickListener(null);
    avatarView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    textView.setOnLongClickListener(null);
    textView = null;
  }
}
