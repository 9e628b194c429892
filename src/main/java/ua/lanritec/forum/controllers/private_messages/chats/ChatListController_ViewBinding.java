/*
 * Binds the chat list's RecyclerView and overlay FrameLayout into the controller by id, failing if
 * either view is missing from the source, and sets both back to null in unbind.
 */
package ua.lanritec.forum.controllers.private_messages.chats;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ChatListController_ViewBinding implements Unbinder {
  private ChatListController controller;

  public ChatListController_ViewBinding(ChatListController controller, View source) {
    this.controller = controller;

    controller.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    controller.overlayRoot = Utils.findRequiredViewAsType(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatListController controller = this.controller;
    // Unbinding twice throws, because the first call clears the controller reference.
    if (controller == null) throw new IllegalStateException("Bindings already cleared.");
    this.controller = null;

    controller.list = null;
    controller.overlayRoot = null;
  }
}
