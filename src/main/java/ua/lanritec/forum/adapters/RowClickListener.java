/*
 * Callback a notification feed row fires on tap, with no arguments.
 */
package ua.lanritec.forum.adapters;

public interface RowClickListener {
	void onRowClick();
}
