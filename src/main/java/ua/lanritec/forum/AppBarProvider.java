/*
 * Lets a caller ask an implementer for its AppBarLayout.
 */
package ua.lanritec.forum;

import android.support.design.widget.AppBarLayout;

public interface AppBarProvider {
    AppBarLayout getAppBarLayout();
}
