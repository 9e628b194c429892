/*
 * The login button, or the keyboard action on the password field, checks the trimmed name and
 * password, swaps the form for a progress view and sends an authenticate request. The asynchronous
 * answer is used only if the controller is still attached. It then either completes the login and
 * leaves the auth flow, or brings the form back with an error. Register and restore-password
 * buttons push their own controllers with horizontal transitions.
 */
package ua.lanritec.forum.controllers.authenticate.login;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.register.RegisterController;
import ua.lanritec.forum.controllers.authenticate.restore.RestorePasswordController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.StatusUserResponse;
import ua.lanritec.forum.rest.request.DeviceTokenRequest;
import ua.lanritec.forum.rest.request.LoginRequest;

/**
 * Login form. On success it stores the user, sets the session, registers the Firebase token and
 * logs a login event.
 */
public class LoginController extends ToolbarController {
	@BindView(R.id.tv_name)
	EditText tvName;
	@BindView(R.id.tv_password)
	EditText tvPassword;

	@BindView(R.id.btn_restore)
	TextView btnRestore;
	@BindView(R.id.btn_login)
	TextView btnLogin;
	@BindView(R.id.btn_register)
	TextView btnRegister;

	@BindView(R.id.form)
	ScrollView form;
	@BindView(R.id.progress)
	View progress;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_authenticate, container, false);
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		setOptionsMenuHidden(!changeType.isEnter);
		if (changeType.isEnter)
			updateTitle();
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);

		// Sets the starting state of form and progress, which the crossfade calls in login()
		// switch between.
		ViewCrossfader.showOnly(form, progress);
		tvPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				boolean handled = false;
				// The action id R.id.login, or IME_NULL as sent for the Enter key, submits the
				// form. Any other action returns false, so the default handling still runs.
				if (actionId == R.id.login || actionId == EditorInfo.IME_NULL) {
					login();
					handled = true;
				}
				return handled;
			}
		});
	}

	@OnClick
	void login() {
		// Both values are trimmed, so input of only spaces counts as empty and shows its toast
		// without sending any request.
		final String name = tvName.getText().toString().trim();
		final String pass = tvPassword.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(), R.string.error_no_name, Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(pass)) {
			Toast.makeText(getApplicationContext(), R.string.error_no_password, Toast.LENGTH_LONG).show();
			return;
		}

		// The form goes behind the progress view until the answer comes, so it takes no second tap.
		ViewCrossfader.crossfade(form, progress, true);
		ActivityHelper.hideKeyboard(getActivity());
		RestClient.get().authenticate(new LoginRequest(name, pass)).enqueue(new Callback<StatusUserResponse>() {
			@Override
			public void onResponse(Call<StatusUserResponse> call, Response<StatusUserResponse> response) {
				// Both callbacks act only while isAttached() holds. Otherwise the result is dropped.
				if (isAttached()) {
					if (response.isSuccessful() && response.body() != null) {
						// Only status 1 takes the success path. Any other status shows the first
						// entry of the returned messages and restores the form.
						if (response.body().getStatus() == 1) {
							// The session is built from the returned user info and saved to
							// UserPrefs and to the host. registerFirebaseToken must follow
							// saveSession, because it reads the user id back through
							// getUserSession().
							AuthorResponse author = new AuthorResponse();
							StatusUserResponse.UserInfo info = response.body().getUser();
							author.setId(info.getMemberId());
							author.setFormattedName(info.getName());
							author.setPhotoUrl(info.getPhotoUrl());
							UserPrefs.saveUser(author, getApplicationContext());
							saveSession(author);
							registerFirebaseToken();
							Answers.getInstance().logLogin(new LoginEvent());
							Toast.makeText(getApplicationContext(), R.string.successful_log_in, Toast.LENGTH_SHORT).show();
							// Pops back to the controller tagged "auth" with a fade, then pops
							// that tagged controller as well if the router still has it. The user
							// ends on the screen below the whole auth flow.
							getRouter().popToTag("auth", new FadeChangeHandler());

							Controller auth = getRouter().getControllerWithTag("auth");
							if (auth != null)
								getRouter().popController(auth);

						} else {
							Toast.makeText(getApplicationContext(), response.body().getMessage().get(0), Toast.LENGTH_SHORT)
									.show();
							ViewCrossfader.crossfade(form, progress, false);
						}

					} else {
						// A non-2xx response or an empty body goes to ErrorHandler, and the form
						// is shown again for another try.
						ErrorHandler.showApiError(response, getActivity());
						ViewCrossfader.crossfade(form, progress, false);
					}
				}
			}

			@Override
			public void onFailure(Call<StatusUserResponse> call, Throwable t) {
				if (isAttached()) {
					ViewCrossfader.crossfade(form, progress, false);
					ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
				}
			}
		});
	}

	@OnClick
	void register() {
		getRouter().pushController(RouterTransaction.with(new RegisterController())
				.pushChangeHandler(new HorizontalChangeHandler())
				.popChangeHandler(new HorizontalChangeHandler()));
	}

	@OnClick
	void restorePassword() {
		getRouter().pushController(RouterTransaction.with(new RestorePasswordController())
				.pushChangeHandler(new HorizontalChangeHandler())
				.popChangeHandler(new HorizontalChangeHandler()));
	}

	/**
	 * Sends the Firebase token with the device's Android ID and the session's user id. Nothing is
	 * sent when either the token or the session is null, and neither callback acts on the result.
	 */
	private void registerFirebaseToken() {
		final String token = FirebaseInstanceId.getInstance().getToken();
		if (token != null && getUserSession() != null) {

			String androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure
					.ANDROID_ID);
			Call<ResponseBody> registerToken = RestClient.get().registerDeviceToken(new DeviceTokenRequest(androidID, token, getUserSession().getId()));

			registerToken.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
				}
			});
		}
	}

	@Override
	protected String getTitle() {
		return getApplicationContext().getString(R.string.auth_title_login);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		// EDIT is the section type that ToolbarController registers with the host while this
		// screen is attached.
		return MainActivity.Screen.EDIT;
	}
}
