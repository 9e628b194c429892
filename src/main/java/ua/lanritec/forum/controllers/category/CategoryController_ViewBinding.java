/*
 * Butter Knife view binding for CategoryController: the constructor finds R.id.list in the
 * inflated view and stores it in the controller's list field, throwing if it is absent or not a
 * RecyclerView. unbind clears both the field and its own reference.
 */
package ua.lanritec.forum.controllers.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class CategoryController_ViewBinding implements Unbinder {
  private CategoryController target;

  public CategoryController_ViewBinding(CategoryController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryController target = this.target;
    // A second unbind on the same binding throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
