/*
 * Binds the controller's list, empty and progress views from its layout, and clears those three
 * fields on unbind.
 */
package ua.lanritec.forum.controllers.parser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class TestParserController_ViewBinding implements Unbinder {
  private TestParserController target;

  public TestParserController_ViewBinding(TestParserController target, View source) {
    this.target = target;

    // All three views are required. A missing id or a view of another type makes the constructor
    // throw before the later fields are assigned.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
  }

  /**
   * unbind nulls target before clearing the fields, so calling it a second time throws
   * IllegalStateException instead of doing the work again.
   */
  @Override
  public void unbind() {
    TestParserController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.progress = null;
  }
}
