/*
 * Takes a forum id and registers or unregisters MainActivity.Screen listeners.
 */
package ua.lanritec.forum;

public interface ForumListener {
    void setForumId(long id);
    void addListener(MainActivity.Screen screen);
    void removeListener(MainActivity.Screen screen);
}
