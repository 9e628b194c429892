/*
 * Butter Knife binding that assigns the required view with id view to the controller's field and
 * clears that field on unbind.
 */
package ua.lanritec.forum.controllers.splashscreen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class SplashScreenController_ViewBinding implements Unbinder {
    private SplashScreenController target;

    public SplashScreenController_ViewBinding(SplashScreenController target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        SplashScreenController target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
    }
}
