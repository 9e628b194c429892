package ua.lanritec.forum.controllers.authenticate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bluelinelabs.conductor.a.c_2;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.login.LoginController;
import ua.lanritec.forum.controllers.authenticate.register.RegisterController;

/**
 * Entry screen that leads to login or registration. It registers as Screen.OTHER.
 */
public class PreAuthController extends ToolbarController {
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_pre_auth, container, false);
	}

	@Override
	protected void a(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		// The title is refreshed only when changeType.f is set. b receives its negation in every
		// case.
		b(!changeType.f);
		if (changeType.f)
			updateTitle();
	}

	@OnClick
	void login() {
		// The transaction sets a c_2 handler through both a and b. register() uses the same
		// pattern.
		a().a(RouterTransaction.with(new LoginController())
				.a(new c_2())
				.b(new c_2()));
	}

	@OnClick
	void register() {
		a().a(RouterTransaction.with(new RegisterController())
				.a(new c_2())
				.b(new c_2()));
	}

	@Override
	protected String getTitle() {
		return h().getString(R.string.auth_title_pre_auth);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		return MainActivity.Screen.OTHER;
	}
}
