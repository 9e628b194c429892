/*
 * run() prints the first screen, then performs each non-blank action from the actions property,
 * settles and prints again. perform takes the first word as the verb and the second as a view spec
 * or argument, and keeps the rest of the line whole for typed text and intent extras. print writes
 * the top controller, the toolbar title, the shown views as describe walks them, any toast not yet
 * printed and every activity started since the last print.
 */
package ua.lanritec.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.rest.model.ChatsResponse;

/**
 * The app's host here: runs MainActivity under Robolectric against the stand-in server, prints
 * what the screen shows, then performs the actions of -Dactions="ACTION; ACTION; ..." and prints
 * the screen after each. Run: mvn -q test -Dtest=AppHost -Dactions="..." (see the README).
 */
public class AppHost extends AppTestBase {
    /**
     * Toast count already printed; print compares it with the running total, so each toast appears
     * once, after the action that caused it.
     */
    private int toastsShown;

    @Test
    public void run() throws Exception {
        launch();
        print("start");
        String actions = System.getProperty("actions", "");
        // An empty piece from a trailing or doubled semicolon is skipped; with no property set,
        // only the start screen is printed.
        for (String action : actions.split(";")) {
            if (!action.trim().isEmpty()) {
                perform(action.trim());
                settle();
                print(action.trim());
            }
        }
    }

    private void perform(String action) throws Exception {
        // At most three pieces: "type tv_name hello world" gives verb "type", target "tv_name" and
        // rest "hello world" with its space kept.
        String[] w = action.split("\\s+", 3);
        String rest = w.length > 2 ? w[2] : "";
        switch (w[0]) {
            case "tap":
                find(w[1]).performClick();
                break;
            case "taptext":
                // substring(8) drops "taptext ", so the text may contain spaces; only shown text
                // that matches exactly is found.
                findText(activity.getWindow().getDecorView(), action.substring(8).trim()).performClick();
                break;
            case "scroll":
                scroll(w[1]);
                break;
            case "long":
                View pressed = find(w[1]);
                shadowOf(pressed).getOnLongClickListener().onLongClick(pressed);
                break;
            case "type":
                View field = find(w[1]);
                // A RichEditor holds HTML rather than being a TextView, so it is filled through
                // setHtml.
                if (field instanceof RichEditor) {
                    ((RichEditor) field).setHtml(rest);
                } else {
                    ((TextView) field).setText(rest);
                }
                break;
            case "enter":
                ((TextView) find(w[1])).onEditorAction(android.view.inputmethod.EditorInfo.IME_NULL);
                break;
            case "menu":
                int id = activity.getResources().getIdentifier(w[1], "id", activity.getPackageName());
                // getIdentifier returns 0 for an unknown name, so an unrecognised menu id is
                // treated as Up.
                if (id == 0) {
                    id = android.R.id.home;
                }
                shadowOf((Activity) activity).clickMenuItem(id);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "up":
                shadowOf((Activity) activity).clickMenuItem(android.R.id.home);
                break;
            case "date":
                String[] ymd = w[1].split("-");
                android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
                // The picker counts months from 0, so a month written as 03 is passed as 2.
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "wait":
                idle(Long.parseLong(w[1]));
                break;
            case "clip":
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // substring(5) drops "clip " and keeps everything after it, spaces included.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", action.substring(5)));
                break;
            case "pick":
                answerPick(new File(w[1]));
                break;
            case "broadcast":
                activity.sendBroadcast(intent(w[1], rest));
                break;
            case "intent":
                activity.onNewIntent(intent(w[1], rest));
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
    }

    /** An intent with extras KEY=VALUE; a value in braces is a chat (ChatResult) as JSON. */
    private static Intent intent(String action, String extras) {
        Intent intent = new Intent(action);
        // Splits only at whitespace followed by a key and "=", so values may contain spaces: "a=1
        // b=two words" gives "a=1" and "b=two words".
        for (String pair : extras.split("\\s+(?=\\w+=)")) {
            int eq = pair.indexOf('=');
            // Pieces with no key are skipped, such as the single empty piece that empty extras
            // give.
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.startsWith("{")) {
                    // The cast selects the Parcelable overload of putExtra, so the receiver reads
                    // the chat as a parcelable extra.
                    intent.putExtra(pair.substring(0, eq), (Parcelable) new Gson().fromJson(value, ChatsResponse.ChatResult.class));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        return intent;
    }

    /** Answers the pending gallery pick or camera shot with the file. */
    private void answerPick(File file) throws Exception {
        ShadowActivity shadow = shadowOf((Activity) activity);
        ShadowActivity.IntentForResult pending = pendingPick();
        Intent asked = pending.intent;
        // A camera shot returns an empty result intent, so the image has to be at
        // ImageUploadHelper.cameraImagePath; the file is copied there, replacing any earlier shot.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Files.copy(file.toPath(), new File(ImageUploadHelper.cameraImagePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadow.receiveResult(asked, Activity.RESULT_OK, new Intent());
        } else {
            shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    /** The first shown view whose text is the given one, e.g. a tab's title. */
    private static View findText(View v, String text) {
        // A hidden view ends the search of its whole subtree, so text on a screen or tab that is
        // not shown is never found.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                View found = findText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String after) {
        StringBuilder out = new StringBuilder("\n=== after: ").append(after).append('\n');
        // A backstack size of zero means the last screen was popped, so there is no top controller
        // to name.
        out.append("screen: ").append(router().getBackstackSize() == 0 ? "none, the app has closed" : top().getClass().getSimpleName()).append('\n');
        out.append("title: ").append(((TextView) activity.findViewById(R.id.toolbar_title)).getText()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Intent started;
        while ((started = shadowOf((Activity) activity).getNextStartedActivity()) != null) {
            // A chooser wraps the real intent in EXTRA_INTENT; the inner one is printed so its own
            // action and data show.
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : started;
            out.append("started activity: ").append(shown.getAction()).append(' ').append(shown.getData() == null ? shown.getType() : shown.getData()).append('\n');
        }
        System.out.println(out);
    }

    private void describe(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        // Only ids in the app's package range, with top byte 0x7f, are looked up; NO_ID and
        // framework ids get an empty name instead of a failing lookup.
        String name = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? activity.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof RichEditor) {
            out.append("  ").append(name).append(" [html] ").append(((RichEditor) v).getHtml()).append('\n');
        } else if (v instanceof WebView) {
            out.append("  ").append(name).append(" [web] ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        } else if (v instanceof android.widget.CompoundButton) {
            out.append("  ").append(name).append(((android.widget.CompoundButton) v).isChecked() ? " [x] " : " [ ] ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof EditText) {
            out.append("  ").append(name).append(" [field] ").append(((EditText) v).getText())
                    .append(((EditText) v).getHint() == null ? "" : " (" + ((EditText) v).getHint() + ")").append('\n');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(name).append(": ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ImageView && !name.isEmpty() && v.isClickable()) {
            out.append("  ").append(name).append(" [image button] ").append(v.getContentDescription()).append('\n');
        }
        // Children are walked even when the group itself printed nothing, in child order, so the
        // listing follows the layout.
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                describe(child, out);
            }
        }
    }
}
