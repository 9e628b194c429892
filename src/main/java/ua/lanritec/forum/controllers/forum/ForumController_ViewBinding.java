/*
 * Butter Knife view binding for ForumController: the constructor finds R.id.list in the inflated
 * view and assigns it to the controller's list field, throwing if it is missing or of another
 * type. unbind clears the field and its own reference.
 */
package ua.lanritec.forum.controllers.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ForumController_ViewBinding implements Unbinder {
  private ForumController target;

  public ForumController_ViewBinding(ForumController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumController target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
