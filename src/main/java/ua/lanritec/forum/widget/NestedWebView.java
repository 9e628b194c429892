/*
 * Passes vertical drags on a WebView through the nested-scrolling protocol. On each move the
 * parent gets first claim on the distance, the page scrolls by what remains, and the parent is
 * told what the page did and did not use. The NestedScrollingChild methods delegate to one helper,
 * which remembers the parent found at start. onTouchEvent calls start, pre-scroll, scroll and stop
 * in that order within a gesture.
 */
package ua.lanritec.forum.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling, so that scrolling a page moves the app bar's
 * layout around it (CoordinatorLayout) before the page itself.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
    /**
     * Reused output arrays the helper fills: consumed[1] is the part of dy the parent took,
     * offset[1] is how far this view moved in the window as a result.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // WebView is given a copy, so its location can be shifted without altering the caller's
        // event; every path recycles the copy once.
        MotionEvent copy = MotionEvent.obtain(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Looks up the ancestors for a parent that accepts vertical nested scrolling; if
                // none does, the dispatch calls below return false and the WebView scrolls alone.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 500 and now 470 give dy 30, a scroll
                // toward the page's end.
                int dy = lastY - y;
                // If the parent took 20 of those 30, dy drops to 10, and the copy is shifted by
                // the view's own movement so WebView does not see a jump.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    copy.offsetLocation(0, -offset[1]);
                }
                // The view's own shift is taken off, so the next delta measures the finger and not
                // the view moving under it.
                lastY = y - offset[1];
                int before = getScrollY();
                boolean handled = super.onTouchEvent(copy);
                // The scroll position before and after gives what WebView really used; the rest,
                // dy - scrolled, is offered to the parent, for example at the page's end.
                int scrolled = getScrollY() - before;
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset);
                copy.recycle();
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
        }
        // Down, up, cancel and other actions reach WebView unchanged apart from being a copy; up
        // and cancel have already ended the nested scroll.
        boolean handled = super.onTouchEvent(copy);
        copy.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
