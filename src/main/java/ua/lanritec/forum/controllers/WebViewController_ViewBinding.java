/*
 * Binds WebViewController's three view fields to views found by id in the given root, and sets
 * them back to null on unbind. Each lookup needs the view to exist with the stated type, and the
 * quoted field name goes into the failure message.
 */
package ua.lanritec.forum.controllers;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bohush.geometricprogressview.GeometricProgressView;

import ua.lanritec.forum.R;
import ua.lanritec.forum.widget.NestedWebView;

public class WebViewController_ViewBinding implements Unbinder {
  private WebViewController target;

  public WebViewController_ViewBinding(WebViewController target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NestedWebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GeometricProgressView.class);
  }

  @Override
  public void unbind() {
    WebViewController target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progress = null;
    target.progressBar = null;
  }
}
