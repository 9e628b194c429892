/*
 * Lets a caller ask an implementer for the TextView used as its title.
 */
package ua.lanritec.forum;

import android.widget.TextView;

public interface TitleProvider {
    TextView getTitleView();
}
