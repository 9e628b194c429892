/*
 * Lets the user pick an option for each of nine notification kinds and keeps the choices on the
 * device. On view creation it loads the option labels and the saved NotificationPreferences JSON,
 * then stretches an overlay frame to the view's height once laid out. Tapping a row hides the
 * keyboard and pushes a SelectSearchOptionController, tagged with a request type from 0 to 8, into
 * a child router hosted in that overlay. The choice comes back through onOptionSelected, which
 * sets the matching field and saves the whole object again as JSON.
 */
package ua.lanritec.forum.controllers.private_messages.notifications;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.RouterTransaction;
import com.google.gson.Gson;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.search.SelectSearchOptionController;
import ua.lanritec.forum.helpers.ActivityHelper;

/**
 * Implements OptionSelectListener so it can hand itself to the option picker as the receiver of
 * the selection.
 */
public class NotificationSettings extends ToolbarController implements SelectSearchOptionController.OptionSelectListener {
    @BindView(R.id.tv_admin_notification)
    LinearLayout tvAdminNotification;
    @BindView(R.id.tv_topic_response)
    LinearLayout tvTopicResponse;
    @BindView(R.id.tv_comment_response)
    LinearLayout tvCommentResponse;
    @BindView(R.id.tv_dayly_reports)
    LinearLayout tvDaylyReports;
    @BindView(R.id.tv_daijest)
    LinearLayout tvDaijest;
    @BindView(R.id.tv_quots)
    LinearLayout tvQuots;
    @BindView(R.id.tv_likes)
    LinearLayout tvLikes;
    @BindView(R.id.tv_status_response)
    LinearLayout tvStatusResponse;
    @BindView(R.id.tv_status_comment_response)
    LinearLayout tvStatusCommentResponse;

    @BindView(R.id.form)
    LinearLayout form;
    /**
     * Hosts the child router that shows the picker; the layout listener sizes it to the full view
     * height so the picker covers the whole screen area.
     */
    @BindView(R.id.overlay_root)
    FrameLayout overlayRoot;
    @BindView(R.id.progress)
    FrameLayout progress;

    /**
     * Option labels from the notification_options array, set in onViewCreated and handed unchanged
     * to every picker opened here.
     */
    String[] options;

    /**
     * Current choices. It is never null after onViewCreated, since both a missing and an
     * unreadable saved string fall back to a new object with every field 0.
     */
    NotificationPreferences preferences;

    /**
     * Kept in a field so onDestroyView can remove the same instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * No-argument constructor, which Conductor needs to recreate the controller.
     */
    public NotificationSettings() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_notification_settings, container, false);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // The listener stays registered until isAttached() returns true, so it may still be attached here.
        // Removing it stops a later layout pass from touching overlayRoot after the views are
        // unbound.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Skips removal on a dead observer, because a dead ViewTreeObserver throws when used.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        options = getApplicationContext().getResources().getStringArray(R.array.notification_options);
        // The file name "presfs" and key "model" must match the ones onOptionSelected writes, or
        // saved choices won't load.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("presfs", Context.MODE_PRIVATE);
        String settings = prefs.getString("model", null);
        try {
            // Gson returns null for a null string, which happens when nothing has been saved yet;
            // malformed JSON throws and lands in the catch.
            preferences = new Gson().fromJson(settings, NotificationPreferences.class);
            if (preferences == null) preferences = new NotificationPreferences();
        } catch (Exception ex) {
            preferences = new NotificationPreferences();
        }
        final ViewTreeObserver treeObserver = view.getViewTreeObserver();
        // The listener is added only while the observer is alive; otherwise the overlay keeps the
        // height set in its layout.
        if (treeObserver.isAlive()) {
            // Once laid out, stretch the overlay to the full height of the view
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Nothing happens until isAttached() is true. Until then the listener stays attached
                    // and runs again on each later layout pass.
                    if (isAttached()) {
                        if (view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The cast needs overlayRoot to sit in a FrameLayout parent. Example: a
                        // view 1200 pixels tall gives the overlay a height of 1200.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlayRoot.getLayoutParams();
                        params.height = view.getHeight();
                        overlayRoot.setLayoutParams(params);
                    }
                }
            };
            treeObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    @OnClick
    void openOptionDialog(View view) {
        int selectedOption;
        boolean fromTop = false;
        int y = 0;
        // The code onOptionSelected switches on. The numbers here and there must stay in step,
        // from 0 for admin notifications to 8 for status comment responses.
        int requestType;
        ActivityHelper.hideKeyboard(getActivity());
        // The first six rows pass the row's bottom edge with fromTop true. The last three pass
        // its top edge with fromTop false. Example: bottom 600 and height 80 give y = 520.
        switch (view.getId()) {
            case R.id.tv_admin_notification:
                selectedOption = preferences.adminNotification;
                fromTop = true;
                requestType = 0;
                y = view.getBottom();
                break;
            case R.id.tv_topic_response:
                selectedOption = preferences.topicResponse;
                fromTop = true;
                y = view.getBottom();
                requestType = 1;
                break;
            case R.id.tv_comment_response:
                selectedOption = preferences.commentResponse;
                fromTop = true;
                y = view.getBottom();
                requestType = 2;
                break;
            case R.id.tv_dayly_reports:
                selectedOption = preferences.daylyReports;
                fromTop = true;
                y = view.getBottom();
                requestType = 3;
                break;
            case R.id.tv_daijest:
                selectedOption = preferences.digest;
                fromTop = true;
                y = view.getBottom();
                requestType = 4;
                break;
            case R.id.tv_quots:
                selectedOption = preferences.quotes;
                fromTop = true;
                y = view.getBottom();
                requestType = 5;
                break;
            case R.id.tv_likes:
                selectedOption = preferences.likes;
                y = view.getBottom() - view.getHeight();
                requestType = 6;
                break;
            case R.id.tv_status_response:
                selectedOption = preferences.statusResponse;
                y = view.getBottom() - view.getHeight();
                requestType = 7;
                break;
            case R.id.tv_status_comment_response:
                selectedOption = preferences.statusCommentResponse;
                y = view.getBottom() - view.getHeight();
                requestType = 8;
                break;
            // Any other id is treated like the admin notification row.
            default:
                selectedOption = preferences.adminNotification;
                fromTop = true;
                y = view.getBottom();
                requestType = 0;
                break;
        }
        // setPopsLastView(true) lets back remove the picker even though it is the only controller
        // in the overlay router. Fade handlers animate both the push and the pop.
        getChildRouter(this.overlayRoot).setPopsLastView(true)
                .pushController(RouterTransaction.with(new SelectSearchOptionController(this, requestType, selectedOption, options, y, fromTop)).pushChangeHandler(new FadeChangeHandler()).popChangeHandler(new FadeChangeHandler()));
    }

    @Override
    public void onOptionSelected(int requestType, int option) {
        // Each case stores the picked value in the field openOptionDialog read for the same
        // request type. An unknown type changes nothing but still saves and shows the toast.
        switch (requestType) {
            case 0:
                preferences.adminNotification = option;
                break;
            case 1:
                preferences.topicResponse = option;
                break;
            case 2:
                preferences.commentResponse = option;
                break;
            case 3:
                preferences.daylyReports = option;
                break;
            case 4:
                preferences.digest = option;
                break;
            case 5:
                preferences.quotes = option;
                break;
            case 6:
                preferences.likes = option;
                break;
            case 7:
                preferences.statusResponse = option;
                break;
            case 8:
                preferences.statusCommentResponse = option;
                break;
        }
        // The whole object is serialized again, so one write stores all nine choices. apply()
        // writes in the background without blocking the UI thread.
        getApplicationContext().getSharedPreferences("presfs", Context.MODE_PRIVATE).edit()
                .putString("model", new Gson().toJson(preferences)).apply();
        // Shows a short toast after each selection, whether or not the value changed.
        Toast.makeText(getApplicationContext(), "Налаштування оновлені", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.notification_notification);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        // Reports the EDIT screen type to MainActivity's section handling.
        return MainActivity.Screen.EDIT;
    }
}
