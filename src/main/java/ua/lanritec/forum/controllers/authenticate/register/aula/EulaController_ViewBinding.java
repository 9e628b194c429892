/*
 * Connects EulaController's text view and accept button to their layout ids, and sends debounced
 * clicks on the button to acceptEula(). The button view is also held in viewBtnAccept because
 * unbind() nulls the controller's fields first and still needs the view to remove its listener.
 */
package ua.lanritec.forum.controllers.authenticate.register.aula;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

/**
 * Wires tvEula and the accept button. unbind() clears them and detaches the listener, throwing on a
 * second call.
 */
public class EulaController_ViewBinding implements Unbinder {
  private EulaController target;

  private View viewBtnAccept;

  public EulaController_ViewBinding(final EulaController target, View source) {
    this.target = target;

    View view;
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.tv_eula, "field 'tvEula'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'acceptEula'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", TextView.class);
    viewBtnAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptEula();
      }
    });
  }

  @Override
  public void unbind() {
    EulaController target = this.target;
    // Clearing target before anything else is what makes the second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEula = null;
    target.btnAccept = null;

    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
  }
}
