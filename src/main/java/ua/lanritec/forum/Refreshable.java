/*
 * Declares a single no-argument refresh call for implementers.
 */
package ua.lanritec.forum;

public interface Refreshable {
    void refresh();
}
