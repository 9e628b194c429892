/*
 * Turns a finger lift on a TextView into a call to onLinkClicked with the address of the URLSpan
 * under it, leaving every other touch action to LinkMovementMethod; subclasses decide what a click
 * does.
 */
package ua.lanritec.forum.helpers;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class ClickableLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();
        final boolean result;
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, so padding is removed and scroll added
            // to reach layout coordinates; x 120 with left padding 16 and scrollX 0 gives 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                onLinkClicked(link[0].getURL());
            }
            // The up event is consumed even when no link is hit, and super never sees it, so
            // LinkMovementMethod does not act on the link itself.
            result = true;
        } else {
            result = super.onTouchEvent(widget, buffer, event);
        }

        return result;
    }

    public abstract void onLinkClicked(String link);
}
