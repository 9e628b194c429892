/*
 * Checks the first screen after launch: the splash gives way to a single Home controller whose
 * list shows the forum groups and subforums that ForumServer serves.
 */
package ua.lanritec.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import ua.lanritec.forum.controllers.home.HomeController;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashGivesWayToHomeWithTheServersForumGroups() {
        launch();

        assertTrue(top() instanceof HomeController);
        assertEquals(1, router().getBackstackSize());
        // allTexts binds every row, so titles below the fold count too.
        List<String> shown = allTexts(list(top()));
        assertTrue(shown.toString(), shown.contains("Новини та оголошення"));
        assertTrue(shown.toString(), shown.contains("Смартфони Xiaomi"));
        assertTrue(shown.toString(), shown.contains("Mi - гаджети"));
    }
}
