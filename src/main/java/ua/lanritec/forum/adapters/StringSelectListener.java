/*
 * Callback that hands a single selected string to its receiver.
 */
package ua.lanritec.forum.adapters;

public interface StringSelectListener {
	void onSelect(String str);
}
