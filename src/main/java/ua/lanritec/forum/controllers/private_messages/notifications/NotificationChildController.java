/*
 * Shows the notifications feed screen under the shared toolbar. It inflates its layout and takes
 * its title from a string resource. On each screen change it hides the options menu when leaving
 * and turns it on when entering.
 */
package ua.lanritec.forum.controllers.private_messages.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;

public class NotificationChildController extends ToolbarController {

    /**
     * Back is shown only while changeType.isEnter is false. When it is true, setHasOptionsMenu(true) is called and the
     * title is refreshed.
     */
    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passes false for attachToRoot so the inflated view is returned alone and the container
        // adds it.
        return inflater.inflate(R.layout.controller_notification_child_feed, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Only delegates; the feed needs no setup beyond what the parent does.
        super.onViewCreated(view);
    }

    @Override
    protected String getTitle() {
        return getApplicationContext().getString(R.string.title_notifications);
    }
}
