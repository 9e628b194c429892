package ua.lanritec.forum.controllers.search;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import ua.lanritec.forum.R;

public class SelectSearchOptionController_ViewBinding implements Unbinder {
  private SelectSearchOptionController target;

  private View controllerClickView;

  public SelectSearchOptionController_ViewBinding(final SelectSearchOptionController target,
      View source) {
    this.target = target;

    View view;
    target.holderList = butterknife.a.b_2.a(source, R.id.holder_list, "field 'holderList'", LinearLayout.class);
    target.cardView = butterknife.a.b_2.a(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.list = butterknife.a.b_2.a(source, R.id.list, "field 'list'", ListView.class);
    view = butterknife.a.b_2.a(source, R.id.controller_view, "field 'controllerView' and method 'popController'");
    target.controllerView = butterknife.a.b_2.b(view, R.id.controller_view, "field 'controllerView'", FrameLayout.class);
    controllerClickView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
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

    controllerClickView.setOnClickListener(null);
    controllerClickView = null;
  }
}
