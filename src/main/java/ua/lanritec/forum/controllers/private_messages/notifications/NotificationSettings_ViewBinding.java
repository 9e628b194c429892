/*
 * Connects NotificationSettings to its inflated layout. The constructor looks up nine row views
 * and three containers by id and stores them in the controller's fields. It also gives each row a
 * click listener that calls openOptionDialog with the clicked view. It keeps its own reference to
 * each clickable row so unbind can later detach the listeners and clear the controller's fields.
 * The constructor must run after the layout is inflated, and unbind may run only once per binding.
 */
package ua.lanritec.forum.controllers.private_messages.notifications;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

/**
 * One instance per inflated view; target becomes null only in unbind.
 */
public class NotificationSettings_ViewBinding implements Unbinder {
    private NotificationSettings target;

    /**
     * Row views are held only so unbind can clear their listeners after the target's fields are
     * nulled.
     */
    private View adminNotificationView;
    private View topicResponseView;
    private View commentResponseView;
    private View daylyReportsView;
    private View daijestView;
    private View quotsView;
    private View likesView;
    private View statusResponseView;
    private View statusCommentResponseView;

    public NotificationSettings_ViewBinding(final NotificationSettings target, View source) {
        this.target = target;

        // Reused for each row in turn. Each block finds the view, casts it into the target's
        // field, records it, then sets the listener.
        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_admin_notification, "field 'tvAdminNotification' and method 'openOptionDialog'");
        // castView throws if the view found is not a LinearLayout, naming the field in the
        // message.
        target.tvAdminNotification = Utils.castView(view, R.id.tv_admin_notification, "field 'tvAdminNotification'", LinearLayout.class);
        adminNotificationView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // again after the previous one, so a fast double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so openOptionDialog can switch on its id and read its
                // position.
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic_response, "field 'tvTopicResponse' and method 'openOptionDialog'");
        target.tvTopicResponse = Utils.castView(view, R.id.tv_topic_response, "field 'tvTopicResponse'", LinearLayout.class);
        topicResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_response, "field 'tvCommentResponse' and method 'openOptionDialog'");
        target.tvCommentResponse = Utils.castView(view, R.id.tv_comment_response, "field 'tvCommentResponse'", LinearLayout.class);
        commentResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dayly_reports, "field 'tvDaylyReports' and method 'openOptionDialog'");
        target.tvDaylyReports = Utils.castView(view, R.id.tv_dayly_reports, "field 'tvDaylyReports'", LinearLayout.class);
        daylyReportsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daijest, "field 'tvDaijest' and method 'openOptionDialog'");
        target.tvDaijest = Utils.castView(view, R.id.tv_daijest, "field 'tvDaijest'", LinearLayout.class);
        daijestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quots, "field 'tvQuots' and method 'openOptionDialog'");
        target.tvQuots = Utils.castView(view, R.id.tv_quots, "field 'tvQuots'", LinearLayout.class);
        quotsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tvLikes' and method 'openOptionDialog'");
        target.tvLikes = Utils.castView(view, R.id.tv_likes, "field 'tvLikes'", LinearLayout.class);
        likesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status_response, "field 'tvStatusResponse' and method 'openOptionDialog'");
        target.tvStatusResponse = Utils.castView(view, R.id.tv_status_response, "field 'tvStatusResponse'", LinearLayout.class);
        statusResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status_comment_response, "field 'tvStatusCommentResponse' and method 'openOptionDialog'");
        target.tvStatusCommentResponse = Utils.castView(view, R.id.tv_status_comment_response, "field 'tvStatusCommentResponse'", LinearLayout.class);
        statusCommentResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOptionDialog(p0);
            }
        });
        // form, overlayRoot and progress are bound without listeners. overlayRoot must exist
        // because the controller hosts its child router there.
        target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", LinearLayout.class);
        target.overlayRoot = Utils.findRequiredViewAsType(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field first, so a second unbind call throws
        // instead of repeating the work.
        NotificationSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the controller's fields keeps it from holding views of a destroyed layout.
        target.tvAdminNotification = null;
        target.tvTopicResponse = null;
        target.tvCommentResponse = null;
        target.tvDaylyReports = null;
        target.tvDaijest = null;
        target.tvQuots = null;
        target.tvLikes = null;
        target.tvStatusResponse = null;
        target.tvStatusCommentResponse = null;
        target.form = null;
        target.overlayRoot = null;
        target.progress = null;

        // Removing each listener drops the anonymous listener's reference to the controller, so
        // the views no longer keep it reachable.
        adminNotificationView.setOnClickListener(null);
        adminNotificationView = null;
        topicResponseView.setOnClickListener(null);
        topicResponseView = null;
        commentResponseView.setOnClickListener(null);
        commentResponseView = null;
        daylyReportsView.setOnClickListener(null);
        daylyReportsView = null;
        daijestView.setOnClickListener(null);
        daijestView = null;
        quotsView.setOnClickListener(null);
        quotsView = null;
        likesView.setOnClickListener(null);
        likesView = null;
        statusResponseView.setOnClickListener(null);
        statusResponseView = null;
        statusCommentResponseView.setOnClickListener(null);
        statusCommentResponseView = null;
    }
}
