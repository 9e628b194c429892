package ua.lanritec.forum.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard for the screens: hidden when a form is sent or the screen is left by Up,
 * shown for an editor the user opens.
 */
public class ActivityHelper {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View editor) {
        if (activity == null || editor == null) {
            return;
        }
        editor.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens an editor for typing: focus and keyboard, as showKeyboard. */
    public static void showEditor(Activity activity, View editor) {
        showKeyboard(activity, editor);
    }

    /** Up leaves the screen, so the keyboard that belonged to it goes too. */
    public static void onHomeUp(Activity activity) {
        hideKeyboard(activity);
    }
}
