/*
 * Binds a ChatListAdapter.ChatHolder to its chat-list row. The avatar view is stored in the holder
 * and gets a debounced listener that calls openUser. Six more views are stored without listeners.
 * The whole row view gets a debounced listener that calls onRowClick but is not kept in any holder
 * field. unbind clears the seven holder fields, detaches both listeners and throws if called a
 * second time.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ChatListAdapter$ChatHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ChatHolder target;

  /**
   * The avatar and the row view are kept here only so their listeners can be removed in unbind.
   */
  private View avatarView, rowView;

  public ChatListAdapter$ChatHolder_ViewBinding(final ChatListAdapter.ChatHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'openUser'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openUser();
      }
    });
    // These views are only stored for bind to fill in, and none of them reacts to taps.
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.holderAvatar = Utils.findRequiredViewAsType(source, R.id.holder_avatar, "field 'holderAvatar'", FrameLayout.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.holderAuthor = Utils.findRequiredViewAsType(source, R.id.holder_author, "field 'holderAuthor'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // row_view is bound for its click handler alone, so it has no matching field in the holder.
    view = Utils.findRequiredView(source, R.id.row_view, "method 'onRowClick'");
    rowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRowClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatHolder target = this.target;
    // target is cleared before anything else, so a repeated call throws here rather than on the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.messageCount = null;
    target.holderAvatar = null;
    target.tvAuthor = null;
    target.tvDate = null;
    target.holderAuthor = null;
    target.tvComment = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    // Both listeners are detached so neither view keeps the holder reachable after unbinding.
    rowView.setOnClickListener(null);
    rowView = null;
  }
}
