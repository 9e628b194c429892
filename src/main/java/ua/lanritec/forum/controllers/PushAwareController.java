package ua.lanritec.forum.controllers;

import android.os.Bundle;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

/**
 * Keeps in pushed the negation of changeType.isEnter from the most recent onChangeStarted(...) call, so that onDestroy() can
 * read it.
 */
public abstract class PushAwareController extends BindingController {
	private boolean pushed;

	protected PushAwareController() {
	}

	protected PushAwareController(Bundle args) {
		super(args);
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		super.onChangeStarted(changeHandler, changeType);
		pushed = !changeType.isEnter;
		if (isBeingDestroyed()) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pushed) {

		}
	}
}
