/*
 * Entry screen of the authentication flow. Its login and register buttons push LoginController or
 * RegisterController onto the same router, with horizontal slide transitions in both directions.
 * It shows its own title and reports the OTHER section type to the host through
 * ToolbarController's attach and detach logic.
 */
package ua.lanritec.forum.controllers.authenticate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.login.LoginController;
import ua.lanritec.forum.controllers.authenticate.register.RegisterController;

public class PreAuthController extends ToolbarController {
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_pre_auth, container, false);
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		// The title is refreshed only when changeType.isEnter is set. setOptionsMenuHidden receives its negation in every
		// case.
		setOptionsMenuHidden(!changeType.isEnter);
		if (changeType.isEnter)
			updateTitle();
	}

	/**
	 * The annotation carries no id here. PreAuthController_ViewBinding wires this method to
	 * btn_login and register() to btn_register.
	 */
	@OnClick
	void login() {
		// The transaction sets a HorizontalChangeHandler through both pushChangeHandler and popChangeHandler. register() uses the same
		// pattern.
		getRouter().pushController(RouterTransaction.with(new LoginController())
				.pushChangeHandler(new HorizontalChangeHandler())
				.popChangeHandler(new HorizontalChangeHandler()));
	}

	@OnClick
	void register() {
		getRouter().pushController(RouterTransaction.with(new RegisterController())
				.pushChangeHandler(new HorizontalChangeHandler())
				.popChangeHandler(new HorizontalChangeHandler()));
	}

	@Override
	protected String getTitle() {
		return getApplicationContext().getString(R.string.auth_title_pre_auth);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		// OTHER is the value that ToolbarController adds to the ForumListener on attach and
		// removes on detach.
		return MainActivity.Screen.OTHER;
	}
}
