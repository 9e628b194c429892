/*
 * Binds the popup's layout views to SelectSearchOptionController and makes its root view close the
 * popup through popController. unbind nulls the fields, removes that listener, and throws on a
 * second call.
 */
package ua.lanritec.forum.controllers.search;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import ua.lanritec.forum.R;

public class SelectSearchOptionController_ViewBinding implements Unbinder {
  private SelectSearchOptionController target;

  /**
   * Kept only so unbind can clear the root view's listener.
   */
  private View controllerClickView;

  public SelectSearchOptionController_ViewBinding(final SelectSearchOptionController target,
      View source) {
    this.target = target;

    View view;
    target.holderList = Utils.findRequiredViewAsType(source, R.id.holder_list, "field 'holderList'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The root view is both a bound field and a tap target; a tap on it dismisses the popup
    // without notifying the target controller.
    view = Utils.findRequiredView(source, R.id.controller_view, "field 'controllerView' and method 'popController'");
    target.controllerView = Utils.castView(view, R.id.controller_view, "field 'controllerView'", FrameLayout.class);
    controllerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popController();
      }
    });
  }

  @Override
  public void unbind() {
    SelectSearchOptionController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holderList = null;
    target.cardView = null;
    target.list = null;
    target.controllerView = null;

    // Dropping the listener releases the view's reference to the controller.
    controllerClickView.setOnClickListener(null);
    controllerClickView = null;
  }
}
