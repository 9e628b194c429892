/*
 * Drives the sign-in, registration, password-restore and log-out screens by taps and typing, then
 * checks the top controller, the latest toast, the saved user and the requests the server
 * recorded. Failed validations are checked to send no request. One test holds the server's lock to
 * make two taps overlap a pending login, and the restore test moves the server property mid-test
 * so RestClient rebuilds its client.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.authenticate.login.LoginController;
import ua.lanritec.forum.controllers.authenticate.register.RegisterController;
import ua.lanritec.forum.controllers.authenticate.register.aula.EulaController;
import ua.lanritec.forum.controllers.authenticate.restore.RestorePasswordController;
import ua.lanritec.forum.controllers.home.HomeController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.rest.RestClient;

public class AccountTest extends AppTestBase {


    /**
     * Only the latest toast is read, so an action that shows none leaves the previous text in
     * place; each assertion must follow the action it checks.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }


    private long deviceRegistrations(long userId) {
        // Counts recorded POSTs to /api/device whose JSON body has a "user_id" field equal to this
        // id.
        return server.received.stream().filter(r -> r.startsWith("POST /api/device") && r.contains("\"user_id\":" + userId)).count();
    }

    @Test
    public void signedOutProfileOffersLogInOrRegister() {
        launch();
        tap("btn_profile");
        assertTrue(top() instanceof PreAuthController);
        tap("btn_register");
        assertTrue(top() instanceof RegisterController);
        activity.onBackPressed();
        settle();
        tap("btn_login");
        assertTrue(top() instanceof LoginController);
    }

    @Test
    public void logInSavesTheUserRegistersTheTokenAndSurvivesARestart() {
        launch();
        tap("row_view#9");
        logIn("alice", "secret1");
        assertEquals(activity.getString(R.string.successful_log_in), toast());
        assertTrue(top().getClass().getSimpleName(), top() instanceof ua.lanritec.forum.controllers.forum.ForumController);
        // The saved user and a single token registration show that login persisted before the
        // restart below.
        assertEquals(1, UserPrefs.loadUser(activity).getId());
        assertEquals(1, deviceRegistrations(1));

        // A second launch() with the stored user registers the token again without a new login, so
        // the count rises to 2 and the profile tab opens the signed-in profile.
        launch();
        assertEquals(2, deviceRegistrations(1));
        tap("btn_profile");
        assertTrue(top() instanceof ProfileController);
    }

    @Test
    public void refusedOrEmptyLogInShowsItsMessage() {
        launch();
        logIn("alice", "wrong");
        // The refusal text is shown as the server sent it, not as a string resource, and no user
        // is saved.
        assertEquals("Невірне ім'я або пароль", toast());
        assertTrue(top() instanceof LoginController);
        assertNull(UserPrefs.loadUser(activity));

        // A name of a single space is treated as no name.
        type("tv_name", " ");
        tap("btn_login");
        assertEquals(activity.getString(R.string.error_no_name), toast());
        type("tv_name", "alice");
        // With a name now set, the empty password gets its own message, so the name is checked
        // first.
        type("tv_password", "");
        tap("btn_login");
        assertEquals(activity.getString(R.string.error_no_password), toast());
    }

    /** A finger's tap at the middle of a shown view, through whatever of its screen lies on top of it. */
    private void touch(String spec) {
        // Real DOWN and UP events go through the screen's root view, so the touch reaches whatever
        // view hit-testing finds at that point, as a finger would.
        int[] at = new int[2], origin = new int[2];
        View v = find(spec), root = top().getView();
        v.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        // Window positions minus the root's origin give coordinates in the root's frame: a 200x60
        // view at 100,400 under a root at 0,80 is touched at 200,350.
        float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by 50 ms, short enough to count as a tap rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void aSecondTapOnLogInWhileItIsOnItsWaySendsNothingMore() {
        launch();
        tap("btn_profile");
        tap("btn_login");
        type("tv_name", "alice");
        type("tv_password", "secret1");
        // the server answers nothing until both taps are made
        synchronized (server) {
            // Both touches happen while the lock is held, so the second lands while the first
            // login is still unanswered; a button left active would send a second POST.
            touch("btn_login");
            touch("btn_login");
        }
        settle();
        assertEquals(1, requests("POST /api/login"));
        assertEquals(activity.getString(R.string.successful_log_in), toast());
    }

    @Test
    public void registerChecksInOrderThenStoresTheUser() {
        launch();
        tap("btn_profile");
        tap("btn_register");
        // Each row types one field, taps Register and expects the message of the first check still
        // failing. Fields keep their earlier values, so the rows fix the order of checks: name,
        // email presence, email form, password presence, length (3 characters fail, 6 pass),
        // confirmation, licence box.
        String[][] steps = {
                {"tv_name", "", "error_no_name"}, {"tv_name", "dana", "error_no_email"},
                {"tv_email", "dana@", "error_wrong_email"}, {"tv_email", "dana@example.com", "error_no_password"},
                {"tv_password", "abc", "error_short_password"}, {"tv_password", "abcdef", "error_password_missmatch"},
                {"tv_confirm", "abcdef", "error_no_eula"}};
        for (String[] step : steps) {
            type(step[0], step[1]);
            tap("btn_register");
            // Turns the resource name in the row into its string id, so the rows can name messages
            // as text.
            int message = activity.getResources().getIdentifier(step[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), toast());
        }
        assertTrue(server.received.stream().noneMatch(r -> r.startsWith("POST /api/register")));

        // Accepting the licence returns to the form with the box ticked and the typed values kept,
        // so the next tap can register.
        tap("tv_eula");
        assertTrue(top() instanceof EulaController);
        assertTrue(((TextView) find("tv_eula")).getText().toString().contains("Ліцензійна угода"));
        tap("btn_accept");
        assertTrue(top() instanceof RegisterController);
        assertTrue(((CheckBox) find("checkbox_eula")).isChecked());
        assertEquals("dana@example.com", ((TextView) find("tv_email")).getText().toString());

        tap("btn_register");
        assertEquals(activity.getString(R.string.registation_successfull), toast());
        // Success goes back to the signed-out choice screen rather than logging in, so the new
        // account is logged into by hand.
        assertTrue(top() instanceof PreAuthController);
        tap("btn_login");
        type("tv_name", "dana");
        type("tv_password", "abcdef");
        tap("btn_login");
        assertEquals(activity.getString(R.string.successful_log_in), toast());
    }

    @Test
    public void registerWithATakenNameShowsTheServersMessage() {
        launch();
        tap("btn_profile");
        tap("btn_register");
        tap("tv_eula");
        tap("btn_accept");
        type("tv_name", "bob");
        type("tv_email", "other@example.com");
        type("tv_password", "secret9");
        type("tv_confirm", "secret9");
        tap("btn_register");
        assertEquals(activity.getString(R.string.error_name_taken), toast());
        assertTrue(top() instanceof RegisterController);
    }

    @Test
    public void restorePasswordAnswersForKnownUnknownAndEmptyAddresses() {
        launch();
        tap("btn_profile");
        tap("btn_login");
        tap("btn_restore");
        // The first tap opened the restore screen; this one, with the email empty, is refused
        // without a request.
        tap("btn_restore");
        assertEquals(activity.getString(R.string.error_no_email), toast());
        type("tv_email", "nobody@example.com");
        tap("btn_restore");
        assertEquals("Користувача з такою поштою не знайдено", toast());
        assertTrue(top() instanceof RestorePasswordController);
        // A path with no API under it makes RestClient rebuild on the next get(), so this request
        // fails, the app shows error_not_found and the form stays open.
        System.setProperty(RestClient.SERVER_PROPERTY, server.url() + "gone/");
        tap("btn_restore");
        assertEquals(activity.getString(R.string.error_not_found), toast());
        assertTrue(find("btn_restore").isShown());
        // Restored before the next request, so the successful case goes to the real address again.
        System.setProperty(RestClient.SERVER_PROPERTY, server.url());
        type("tv_email", "bob@example.com");
        tap("btn_restore");
        assertEquals(activity.getString(R.string.email_sent_to_address), toast());
        assertFalse(top() instanceof RestorePasswordController);
    }

    @Test
    public void logOutForgetsTheUser() {
        launch();
        logIn("bob", "secret2");
        tap("btn_profile");
        tap("tv_log_out");
        // Log-out returns to home and clears the stored user, so the profile tab falls back to the
        // sign-in choice.
        assertTrue(top() instanceof HomeController);
        assertNull(UserPrefs.loadUser(activity));
        tap("btn_profile");
        assertTrue(top() instanceof PreAuthController);
    }
}
