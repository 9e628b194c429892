/*
 * Tests topic search, user search and the extended search form against AppTestBase's test server.
 * The search screen is reached through the activity's menu, and queries go into tv_search. Results
 * are checked through the found-count line, the rows' first texts and the empty view, and once
 * through the raw request the server received. Dates are set through the DatePickerDialog that
 * Robolectric records as the latest dialog.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.ThreadController;

public class SearchTest extends AppTestBase {

    /**
     * Puts the query straight into the search field with setText, then presses search.
     */
    private void search(String query) {
        ((TextView) find("tv_search")).setText(query);
        tap("btn_search");
    }

    /**
     * Clicks the first view in the window whose text contains the title, then settles; no match
     * throws IndexOutOfBoundsException.
     */
    private void tab(String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle();
    }

    /**
     * Keeps only the first text of each result row, which the tests compare as the topic title.
     */
    private List<String> foundTitles() {
        return rows((android.support.v7.widget.RecyclerView) find("list")).stream().map(r -> r.get(0)).collect(Collectors.toList());
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Opens the search screen through the R.id.search menu item right after launch.
     */
    private void openSearch() {
        launch();
        shadowOf((Activity) activity).clickMenuItem(R.id.search);
        settle();
    }

    /**
     * Assumes the search screen is already open; every test calls openSearch first.
     */
    private void openExtendedSearch() {
        shadowOf((Activity) activity).clickMenuItem(R.id.extended_search);
        settle();
    }

    /**
     * The month is given from 1 to 12 and turned into DatePicker's zero-based month, so
     * pickDate(button, 2024, 5, 1) sets 1 May 2024.
     */
    private void pickDate(String button, int year, int month, int day) {
        tap(button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void topicsAreFoundCountedAndOpened() {
        openSearch();
        // A blank query must be refused with the search prompt toast.
        search(" ");
        assertEquals(activity.getString(R.string.search_promt), ShadowToast.getTextOfLatestToast());

        search("камера");
        // For one topic, the count line uses the singular form.
        assertEquals("Знайдено 1 тему", text("tv_found"));
        assertEquals(List.of("Redmi Note 12: перші враження"), foundTitles());
        // Tapping the author name in a result opens that author's profile; after coming back,
        // tapping the row itself opens the thread.
        tap("tv_username");
        assertTrue(top() instanceof ProfileOtherController);
        activity.onBackPressed();
        settle();
        tap("row_view");
        assertTrue(top() instanceof ThreadController);
    }

    @Test
    public void noResultShowsTheEmptyView() {
        openSearch();
        search("нічогонема");
        // With nothing found, the count shows zero and the empty view is visible.
        assertEquals("Знайдено 0 тем", text("tv_found"));
        assertTrue(find("empty").isShown());
    }

    @Test
    public void usersAreFoundCountedAsUsersAndOpened() {
        openSearch();
        tab("Користувачі");
        // On the users tab, the count names users, and the query "O" is expected to find bob.
        search("O");
        assertEquals("Знайдено 1 користувача", text("tv_found"));
        assertEquals("bob", text("tv_name"));
        tap("row_view");
        assertTrue(top() instanceof ProfileOtherController);
        assertEquals("bob", text("tv_name"));
    }

    @Test
    public void extendedSearchFiltersNarrowTheResult() {
        openSearch();
        openExtendedSearch();
        ((TextView) find("tv_author")).setText("bob");
        tap("btn_search#2");
        // The author filter on its own returns bob's three topics, in this order.
        assertEquals(List.of("Яку прошивку обрати?", "Redmi Note 12: перші враження", "Не працює NFC після оновлення"), foundTitles());

        openExtendedSearch();
        ((TextView) find("tv_author")).setText("bob");
        // The category is picked by clicking the parent row of the text view showing Смартфони;
        // the button then shows the chosen name.
        tap("btn_select_category");
        ArrayList<View> rows = new ArrayList<>();
        find("categoriesList").findViewsWithText(rows, "Смартфони", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        settle();
        assertEquals("Смартфони", text("btn_select_category"));
        pickDate("btn_date_start", 2024, 5, 1);
        pickDate("btn_date_end", 2024, 5, 31);
        tap("btn_search#2");
        assertEquals(List.of("Redmi Note 12: перші враження"), foundTitles());
        // The last received request must carry the category as the number 15 and the author as the
        // string bob, both as JSON fields.
        String sent = server.received.get(server.received.size() - 1);
        assertTrue(sent, sent.contains("\"category\":15") && sent.contains("\"author\":\"bob\""));
    }

    @Test
    public void aOneDayRangeFindsTheTopicsOfThatWholeDay() {
        openSearch();
        openExtendedSearch();
        // A start and end on the same day must still cover that day's topics.
        pickDate("btn_date_start", 2024, 5, 1);
        pickDate("btn_date_end", 2024, 5, 1);
        tap("btn_search#2");
        assertEquals(List.of("Redmi Note 12: перші враження"), foundTitles());
    }

    @Test
    public void theAppsUkrainianLocaleReachesTheDatePicker() {
        openSearch();
        openExtendedSearch();
        tap("btn_date_start");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's cancel button must show the app's Ukrainian text.
        assertEquals("Скасувати", picker.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aStartDateOnTheEndsDayKeepsTheEnd() {
        openSearch();
        openExtendedSearch();
        // An end date set first must survive a start date on the same day.
        pickDate("btn_date_end", 2024, 5, 1);
        pickDate("btn_date_start", 2024, 5, 1);
        assertTrue(text("tv_date_end").contains("2024"));
    }

    @Test
    public void anEndDateBeforeTheStartClearsTheStart() {
        openSearch();
        openExtendedSearch();
        pickDate("btn_date_start", 2024, 5, 10);
        assertTrue(text("tv_date_start").contains("2024"));
        // An end date before the start must clear the start field to empty text.
        pickDate("btn_date_end", 2024, 5, 1);
        assertEquals("", text("tv_date_start"));
    }
}
