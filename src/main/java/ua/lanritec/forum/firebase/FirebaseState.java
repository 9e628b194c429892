package ua.lanritec.forum.firebase;

/**
 * What the push service needs to know of the app's state: whether the app is on screen, whether
 * the chat list shows, and which chat is open (-1 for none).
 */
public class FirebaseState {
    public static volatile boolean appVisible;
    public static volatile boolean chatOpen;
    public static volatile long openChatId = -1;
}
