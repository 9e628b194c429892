/*
 * Binds the text1 TextView of a rich-text row to the holder's textView field and releases it on
 * unbind.
 */
package ua.lanritec.forum.controllers.parser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class TestParserController$ThreadAdapter$RichHolder_ViewBinding implements Unbinder {
  private TestParserController.ThreadAdapter.RichHolder target;

  public TestParserController$ThreadAdapter$RichHolder_ViewBinding(TestParserController.ThreadAdapter.RichHolder target,
      View source) {
    this.target = target;

    // Throws when text1 is missing from the rich row layout or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView'", TextView.class);
  }

  /**
   * The null check on target makes unbind a one-time operation; a second call throws.
   */
  @Override
  public void unbind() {
    TestParserController.ThreadAdapter.RichHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
