/*
 * Connects PreAuthController's two click handlers to the btn_login and btn_register views found in
 * the given root. Each button gets a DebouncingOnClickListener whose doClick calls login or
 * register. The button views are kept so that unbind can remove their listeners.
 */
package ua.lanritec.forum.controllers.authenticate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class PreAuthController_ViewBinding implements Unbinder {
  private PreAuthController target;

  private View loginButton;
  private View registerButton;

  public PreAuthController_ViewBinding(final PreAuthController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners means the buttons no longer hold the anonymous listeners that
    // reference target.
    loginButton.setOnClickListener(null);
    loginButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
