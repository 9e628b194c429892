/*
 * Shows only the controller_stub layout and keeps ToolbarController's defaults, so it sets no
 * title and registers no section type.
 */
package ua.lanritec.forum.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ua.lanritec.forum.R;

public class StubController extends ToolbarController {
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_stub, container, false);
	}
}
