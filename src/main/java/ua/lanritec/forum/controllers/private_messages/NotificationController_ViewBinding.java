/*
 * Binds and releases the notification controller's two view fields. The constructor finds each
 * view by id in the inflated source and assigns it, and unbind sets both fields back to null.
 */
package ua.lanritec.forum.controllers.private_messages;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import ua.lanritec.forum.R;

public class NotificationController_ViewBinding implements Unbinder {
  private NotificationController controller;

  public NotificationController_ViewBinding(NotificationController controller, View source) {
    this.controller = controller;

    controller.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    controller.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NotificationController controller = this.controller;
    // A second unbind throws, because the first call cleared the controller reference.
    if (controller == null) throw new IllegalStateException("Bindings already cleared.");
    this.controller = null;

    controller.tabs = null;
    controller.viewPager = null;
  }
}
