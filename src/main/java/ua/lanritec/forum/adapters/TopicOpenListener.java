/*
 * Callback to open a topic, given its title and numeric id.
 */
package ua.lanritec.forum.adapters;

public interface TopicOpenListener {
	void onTopicOpen(String title, long id);
}
