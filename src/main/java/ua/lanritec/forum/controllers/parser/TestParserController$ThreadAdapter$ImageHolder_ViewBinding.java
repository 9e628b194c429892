/*
 * Binds the ImageView with id im_img in an image row to the holder's imageView field, and clears
 * it again on unbind.
 */
package ua.lanritec.forum.controllers.parser;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class TestParserController$ThreadAdapter$ImageHolder_ViewBinding implements Unbinder {
  private TestParserController.ThreadAdapter.ImageHolder target;

  public TestParserController$ThreadAdapter$ImageHolder_ViewBinding(TestParserController.ThreadAdapter.ImageHolder target,
      View source) {
    this.target = target;

    // The row layout must contain im_img as an ImageView; otherwise the constructor throws and
    // imageView stays unset.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.im_img, "field 'imageView'", ImageView.class);
  }

  /**
   * A repeated call throws, because the first call leaves target null.
   */
  @Override
  public void unbind() {
    TestParserController.ThreadAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
