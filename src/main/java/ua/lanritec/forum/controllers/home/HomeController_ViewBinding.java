/*
 * Binds HomeController's list field to the RecyclerView with id R.id.list in the inflated view,
 * and clears that field on unbind. findRequiredViewAsType throws if the view is missing or has
 * another type.
 */
package ua.lanritec.forum.controllers.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  public HomeController_ViewBinding(HomeController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    // Because target is nulled below, a second unbind call throws here instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
