/*
 * Binds ImageViewerController's image field to the SubsamplingScaleImageView with id R.id.image,
 * and clears that field on unbind. A missing view or one of the wrong type makes
 * findRequiredViewAsType throw.
 */
package ua.lanritec.forum.controllers.image_viewer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ua.lanritec.forum.R;

public class ImageViewerController_ViewBinding implements Unbinder {
  private ImageViewerController target;

  public ImageViewerController_ViewBinding(ImageViewerController target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewerController target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
