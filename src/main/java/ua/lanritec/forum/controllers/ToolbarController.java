package ua.lanritec.forum.controllers;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;

import ua.lanritec.forum.AppBarProvider;
import ua.lanritec.forum.ForumListener;
import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.PostsContract;
import ua.lanritec.forum.TitleProvider;
import ua.lanritec.forum.rest.model.AuthorResponse;

/**
 * While attached, it sets the toolbar title and registers the section type with the ForumListener
 * from getActivity().
 */
public abstract class ToolbarController extends PushAwareController {
	private ForumListener navigationListener;

	private MainActivity.Screen sectionType;

	protected ToolbarController() {
	}

	protected ToolbarController(Bundle args) {
		super(args);
	}

	/**
	 * getActivity() must be a ForumListener. Any other type throws ClassCastException here.
	 */
	protected void selectItem(long id) {
		((ForumListener) getActivity()).setForumId(id);
	}

	protected void saveSession(AuthorResponse response) {
		PostsContract listener = (PostsContract) getActivity();
		// When getActivity() is null the session is not stored anywhere.
		if (listener != null)
			listener.setSession(response);
	}

	// A parent toolbar controller with its own title takes precedence.
	protected void updateTitle() {
		Controller controller = getParentController();
		while (controller != null) {
			if (controller instanceof ToolbarController) {
				ToolbarController parent = (ToolbarController) controller;
				// A null title does not stop the walk, so only a controller with an actual title
				// blocks this one.
				if (parent.getTitle() != null)
					return;
			}
			controller = controller.getParentController();
		}
		CharSequence title = getTitle();
		TextView titleView = ((TitleProvider) getActivity()).getTitleView();
		// With a null title or no title view, the current toolbar text is left unchanged.
		if (title != null && titleView != null)
			titleView.setText(title);
	}

	protected String getTitle() {
		return null;
	}

	protected MainActivity.Screen getSectionType() {
		return null;
	}

	@Override
	protected void onAttach(View view) {
		super.onAttach(view);
		updateTitle();
		// The value is cached so that onDetach removes exactly the section type that was added here.
		sectionType = getSectionType();
		try {
			navigationListener = (ForumListener) getActivity();
			if (sectionType != null)
				navigationListener.addListener(sectionType);
		} catch (ClassCastException e) {
			// Rethrown with the name of the getActivity() object so the failing host is easy to identify.
			throw new ClassCastException(getActivity().toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	protected void onDetach(View view) {
		super.onDetach(view);
		// Removal is skipped when nothing was added. The listener reference is cleared in every
		// case.
		if (navigationListener != null && sectionType != null)
			navigationListener.removeListener(sectionType);
		navigationListener = null;
	}

	protected AppBarLayout getAppBar() {
		AppBarProvider provider = (AppBarProvider) getActivity();
		// Returns null when getActivity() is null, so callers must check the result.
		return provider != null ? provider.getAppBarLayout() : null;
	}

	protected AuthorResponse getUserSession() {
		PostsContract listener = (PostsContract) getActivity();
		return listener != null ? listener.getSession() : null;
	}
}
