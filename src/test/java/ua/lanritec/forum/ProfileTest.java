/*
 * Drives the profile screens end to end through AppTestBase's helpers and its test server. Each
 * test launches the app, signs in as one of the server's users, opens a profile, and checks what
 * the widgets show or what the server and UserPrefs hold afterwards. Local helpers switch tabs,
 * read texts and copy the bundled /pick.png image. The avatar tests feed that image back through
 * Robolectric's activity-result shadow as if it came from the gallery or the camera. Tests that
 * change data read it back by a second route, such as reopening the screen, reading UserPrefs or
 * making a direct RestClient call.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.profile.UserPostController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.rest.RestClient;

public class ProfileTest extends AppTestBase {

    /**
     * Signs in, then taps the profile button; the tests expect the signed-in user's own profile to
     * be on top afterwards.
     */
    private void logInAndOpenProfile(String name, String password) {
        logIn(name, password);
        tap("btn_profile");
    }


    /**
     * Reads the current text of the view that find resolves for the id; a view that is not a
     * TextView fails with ClassCastException.
     */
    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Clicks the first view anywhere in the window whose text contains the title, then settles.
     * With no match, found.get(0) throws IndexOutOfBoundsException; with several matches, only the
     * first is clicked.
     */
    private void tab(String title) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle();
    }

    /**
     * Copies the /pick.png test resource into a new temp file so it can be handed over as a file
     * Uri. Both streams are closed by try-with-resources even if the copy fails. A missing
     * resource leaves in null, and the copy throws NullPointerException.
     */
    private File image() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        try (InputStream in = getClass().getResourceAsStream("/pick.png"); FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    @Test
    public void ownProfileShowsTheServersDataInItsTabs() {
        launch();
        logInAndOpenProfile("alice", "secret1");
        assertTrue(top() instanceof ProfileController);
        assertEquals("alice", text("tv_name"));
        // tv_rating is cast to RatingBar and compared as a float with zero delta, so the rating
        // must be exactly 2.
        assertEquals("42 вподобання", text("tv_likes"));
        assertEquals(2f, ((android.widget.RatingBar) find("tv_rating")).getRating(), 0f);
        assertEquals("Учасники", text("tv_group"));
        assertEquals("07/04/1990", text("tv_birth"));
        // Contact and about-me fields sit on other tabs, so each tab is opened before its fields
        // are read.
        tab("Контакти");
        assertEquals("123456", text("tv_icq"));
        tab("Про мене");
        assertEquals("Київ", text("tv_city"));
        assertEquals("Женщина", text("tv_sex"));
    }

    @Test
    public void contactsAndAboutMeAreStoredAndReadBack() {
        launch();
        logInAndOpenProfile("alice", "secret1");
        tab("Контакти");
        // The contact change is saved before the about-me tab is opened and edited.
        tap("btn_edit");
        type("tv_skype", "alice.new");
        tap("btn_save");
        tab("Про мене");
        tap("btn_edit");
        // Tapping tv_sex and then text1#2 changes the sex value; the read-back below expects it to
        // have gone from Женщина to Мужчина.
        tap("tv_sex");
        tap("text1#2");
        type("tv_city", "Одеса");
        type("tv_about_me_2", "Люблю море");
        tap("btn_save");
        // Leaving the profile and opening it again means the checks below read a freshly opened
        // profile, not the fields that were just typed into.
        activity.onBackPressed();
        settle();

        tap("btn_profile");
        tab("Контакти");
        assertEquals("alice.new", text("tv_skype"));
        tab("Про мене");
        assertEquals("Одеса", text("tv_city"));
        assertEquals("Мужчина", text("tv_sex"));
        // The text typed into tv_about_me_2 is expected back in tv_about_me.
        assertEquals("Люблю море", text("tv_about_me"));
    }

    @Test
    public void aRefusedProfileSaveShowsItsMessage() {
        launch();
        logInAndOpenProfile("alice", "secret1");
        tab("Контакти");
        tap("btn_edit");
        // The id is changed to 999 on the object that getSession returns. The test relies on the
        // save below picking up that id, and expects it to end in the no-internet toast.
        ua.lanritec.forum.rest.model.AuthorResponse session = ((PostsContract) activity).getSession();
        session.setId(999);
        tap("btn_save");
        assertEquals(activity.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountEditChecksThenStoresAndTheBirthdayReadsBackTheSame() {
        launch();
        logInAndOpenProfile("alice", "secret1");
        tap("btn_edit");
        // The birthday field opens a DatePickerDialog. Robolectric records it as the latest
        // dialog, so its date can be set and confirmed directly.
        tap("tv_birthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so updateDate(1968, 1, 29) is 29 February 1968, a leap
        // day. The field then reads 02/29/1968 in month/day/year order.
        picker.updateDate(1968, 1, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("02/29/1968", text("tv_birthday"));

        // Each row holds a field id, a value the form must refuse, and the name of the string
        // resource whose text the toast must show.
        String[][] refused = {{"tv_email", "bad@", "error_wrong_email"}, {"tv_password", "abc", "error_short_password"}};
        // A valid email is typed first, so the password row below meets no bad email.
        type("tv_email", "alice@mail.example");
        for (String[] step : refused) {
            // The field's old text is kept and put back after the check, so every register tap
            // meets only one bad field.
            String keep = text(step[0]);
            type(step[0], step[1]);
            tap("btn_register");
            // The message is looked up by resource name at run time with getIdentifier, since the
            // table holds names rather than R.string ids. An unknown name gives 0, and getString
            // would then throw.
            int message = activity.getResources().getIdentifier(step[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            type(step[0], keep);
        }
        // Password and confirmation differ only in their last letter, which must give the mismatch
        // message; once they match, the edit succeeds.
        type("tv_password", "abcdef");
        type("tv_confirm", "abcdeg");
        tap("btn_register");
        assertEquals(activity.getString(R.string.error_password_missmatch), ShadowToast.getTextOfLatestToast());
        type("tv_confirm", "abcdef");
        tap("btn_register");
        assertEquals(activity.getString(R.string.profile_succsessfully_edited), ShadowToast.getTextOfLatestToast());
        // The new email must reach UserPrefs. The birthday must show both on the profile and again
        // in the edit form when it is reopened.
        assertEquals("alice@mail.example", UserPrefs.loadUser(activity).getEmail());
        assertEquals("02/29/1968", text("tv_birth"));

        tap("btn_edit");
        assertEquals("02/29/1968", text("tv_birthday"));
        assertEquals("alice@mail.example", text("tv_email"));
    }

    @Test
    public void avatarFromGalleryAndCameraIsUploadedAndKept() throws Exception {
        launch();
        logInAndOpenProfile("alice", "secret1");
        // This shadow of the activity receives the fake gallery and camera results below.
        ShadowActivity shadow = shadowOf((Activity) activity);

        tap("im_avatar");
        tap("tv_image_from_gallery");
        // The intent the app started for a result is answered with receiveResult, which routes it
        // back as if the picker had returned.
        ShadowActivity.IntentForResult asked = pendingPick();
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        settle();
        String first = UserPrefs.loadUser(activity).getPhotoUrl();
        // The uploaded avatar URL must point into the server's uploads folder with the avatar_1_
        // prefix. The URL is also the assert message, so a failure shows it.
        assertTrue(first, first.startsWith(server.url() + "uploads/avatar_1_"));

        tap("im_avatar");
        tap("tv_image_from_photo");
        asked = pendingPick();
        // The photo option must fire the camera capture action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The camera result carries an empty Intent, so the image has to be at
        // ImageUploadHelper.cameraImagePath before the result is delivered. Any file already there
        // is replaced.
        java.nio.file.Files.copy(image().toPath(), new File(ImageUploadHelper.cameraImagePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        settle();
        String second = ((PostsContract) activity).getSession().getPhotoUrl();
        // A second upload must give a new URL under the same prefix, and the session and UserPrefs
        // must agree on it.
        assertTrue(second, second.startsWith(server.url() + "uploads/avatar_1_") && !second.equals(first));
        assertEquals(second, UserPrefs.loadUser(activity).getPhotoUrl());
    }

    @Test
    public void avatarFromAWebLinkIsUploadedAndReadBackFromTheServer() throws Exception {
        // The URL returned by uploadedImage is used as the valid web link further down.
        String url = uploadedImage();
        launch();
        logInAndOpenProfile("alice", "secret1");
        tap("im_avatar");
        // A link to a JSON API endpoint must be refused as not an image, and no avatar upload may
        // reach the server.
        type("tv_image_web", server.url() + "api/users/1");
        tap("tv_image_insert");
        assertEquals(activity.getString(R.string.error_wrong_link_to_image), ShadowToast.getTextOfLatestToast());
        assertFalse(server.received.stream().anyMatch(r -> r.startsWith("POST /api/avatar")));

        type("tv_image_web", url);
        tap("tv_image_insert");
        // the picture is scaled on another thread between the server's calls
        waitUntil(() -> server.received.stream().anyMatch(r -> r.startsWith("POST /api/avatar")));
        settle();
        // The stored URL is read straight from the server with a blocking execute call, so the
        // check covers what the server kept and not only what the app shows.
        String stored = RestClient.get().getUser(1).execute().body().getPhotoUrl();
        assertTrue(stored, stored.startsWith(server.url() + "uploads/avatar_1_"));
        assertEquals(stored, UserPrefs.loadUser(activity).getPhotoUrl());
    }

    @Test
    public void publicationsListTheUsersTopicsAndOpenThem() {
        launch();
        logInAndOpenProfile("bob", "secret2");
        tap("btn_open_publications");
        assertTrue(top() instanceof UserPostController);
        // The first text of each row is compared as the topic title; bob is expected to have
        // exactly these two topics, in this order.
        List<List<String>> rows = rows(list(top()));
        assertEquals("Яку прошивку обрати?", rows.get(0).get(0));
        assertEquals("Не працює NFC після оновлення", rows.get(1).get(0));
        assertEquals(2, rows.size());
        // Opening a row must lead into that topic's thread.
        tap("row_view#1");
        assertTrue(top() instanceof ThreadController);
    }

    @Test
    public void publicationsGoOnPagingAfterOpeningATopicFromThemAndComingBack() throws Exception {
        // Twenty-two extra topics are created through RestClient before launch, so that bob's
        // publications span a second page.
        for (int i = 1; i <= 22; i++) {
            RestClient.get().createTopic(4, 2, "Тема " + i, "<p>текст " + i + "</p>", "").execute();
        }
        launch();
        logInAndOpenProfile("bob", "secret2");
        tap("btn_open_publications");
        tap("row_view#1");
        assertTrue(top() instanceof ThreadController);
        // Coming back from the thread must return to the publications screen; the request counts
        // below check that its paging carries on.
        activity.onBackPressed();
        settle();
        assertTrue(top() instanceof UserPostController);
        scroll("list");
        settle();
        // Each page must be fetched exactly once: returning from the thread may not load page 1
        // again, and scrolling must load page 2.
        assertEquals(1, requests("GET /api/users/2/topics?page=1&sort=date"));
        assertEquals(1, requests("GET /api/users/2/topics?page=2&sort=date"));
        // 24 is the 22 topics created here plus the two that
        // publicationsListTheUsersTopicsAndOpenThem shows for bob.
        assertEquals(24, list(top()).getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersProfileIsReadOnlyAndTheOwnIdOpensTheOwnProfile() {
        launch();
        // Signed out, tapping a topic author's avatar opens that author's profile. For another
        // user, the edit button is hidden and a message icon is present.
        tap("row_view#9");
        tap("im_avatar#3");
        assertTrue(top() instanceof ProfileOtherController);
        assertEquals("alice", text("tv_name"));
        assertFalse(activity.findViewById(R.id.btn_edit).isShown());
        assertNotNull(find("im_message"));
        tap("btn_open_publications");
        assertTrue(top() instanceof UserPostController);
        // alice's publications hold a single topic.
        assertEquals(1, rows(list(top())).size());
        assertEquals("Redmi Note 12: перші враження", rows(list(top())).get(0).get(0));
        // Two back presses return past the publications and the other user's profile before
        // signing in.
        activity.onBackPressed();
        settle();
        activity.onBackPressed();
        settle();

        // After signing in as alice, the same avatar must open the editable own profile instead of
        // the read-only one.
        tap("btn_profile");
        tap("btn_login");
        type("tv_name", "alice");
        type("tv_password", "secret1");
        tap("btn_login");
        tap("im_avatar#3");
        assertTrue(top() instanceof ProfileController);
    }
}
