/*
 * Shows a sign-up form, checks its fields locally, and only when every check passes sends name,
 * email and password to the server through RestClient. EULA agreement comes from EulaController:
 * openEula pushes it with this controller as its target, and on accept it calls setEulaAccepted
 * before popping back. onViewCreated then copies that flag into the checkbox. A successful reply
 * logs a sign-up event and pops this screen, while errors show a message and crossfade back to the
 * form.
 */
package ua.lanritec.forum.controllers.authenticate.register;

import com.crashlytics.android.answers.Answers;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.SignUpEvent;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.register.aula.EulaController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.EmailValidator;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;

public class RegisterController extends ToolbarController implements EulaController.EulaAcceptListener {

    @BindView(R.id.tv_name)
    EditText tvName;

    @BindView(R.id.tv_email)
    EditText tvEmail;

    @BindView(R.id.tv_password)
    EditText tvPassword;

    @BindView(R.id.tv_confirm)
    EditText tvConfirm;

    @BindView(R.id.btn_register)
    TextView btnRegister;

    @BindView(R.id.form)
    ScrollView form;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.checkbox_receive_email)
    CheckBox checkboxReceiveEmail;

    @BindView(R.id.holder_receive_email)
    LinearLayout holderReceiveEmail;

    @BindView(R.id.checkbox_eula)
    CheckBox checkboxEula;

    @BindView(R.id.tv_eula)
    TextView tvEula;

    /**
     * Written only through setEulaAccepted, so the value outlives the view being torn down and
     * rebuilt around the EULA screen. register() reads the checkbox, not this field.
     */
    boolean eulaAccepted = false;

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The options menu is hidden while this screen leaves and shown while it enters. The title
        // is refreshed only on entry, which includes coming back from the EULA screen.
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_register, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        ViewCrossfader.showOnly(form, progress);
        // Going through post queues the update on the view's message queue, so it runs after
        // onViewCreated has returned rather than during view setup.
        checkboxEula.post(new Runnable() {
            @Override
            public void run() {
                checkboxEula.setChecked(eulaAccepted);
            }
        });
        tvConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on the confirm field submits: the custom R.id.register action or IME_NULL,
                // which a hardware Enter key sends. Returning true consumes the event, and any
                // other action falls through to default handling.
                if (actionId==R.id.register || actionId== EditorInfo.IME_NULL) {
                    register();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setEulaAccepted(boolean accepted) {
        eulaAccepted = accepted;
    }

    @OnClick(R.id.tv_eula)
    void openEula() {
        // Passes this controller as the EULA screen's target. The generic constructor there
        // requires it to be both a Controller and an EulaAcceptListener.
        getRouter().pushController(RouterTransaction.with(new EulaController(this))
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler())
        );
    }

    @OnClick(R.id.holder_receive_email)
    void receiveEmailClick() {
        // A tap anywhere on the holder row flips the checkbox.
        checkboxReceiveEmail.setChecked(!checkboxReceiveEmail.isChecked());
    }

    @OnClick(R.id.btn_register)
    void register() {
        // All four inputs are trimmed, so surrounding spaces never count. A password typed as "
        // abc  " becomes "abc" and fails the length check below, and a confirmation of "secret "
        // matches a password of "secret".
        final String name = tvName.getText().toString().trim();
        final String email = tvEmail.getText().toString().trim();
        final String password = tvPassword.getText().toString().trim();
        String confirm = tvConfirm.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is shown. Nothing is sent until
        // the name, the email format, a password of at least five characters, a matching
        // confirmation and a ticked EULA box all pass.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), R.string.error_no_name, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(getApplicationContext(), R.string.error_no_email, Toast.LENGTH_LONG).show();
        } else if (!EmailValidator.isValid(email)) {
            Toast.makeText(getApplicationContext(), R.string.error_wrong_email, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), R.string.error_no_password, Toast.LENGTH_LONG).show();
        } else if (password.length()<5) {
            Toast.makeText(getApplicationContext(), R.string.error_short_password, Toast.LENGTH_LONG).show();
        } else if (!password.equals(confirm)) {
            Toast.makeText(getApplicationContext(), R.string.error_password_missmatch, Toast.LENGTH_LONG).show();
        } else if (!checkboxEula.isChecked()) {
            Toast.makeText(getApplicationContext(), R.string.error_no_eula, Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.hideKeyboard(getActivity());
            // The callbacks run later. Their view work is guarded by isAttached().
            RestClient.get().registerUser(name, email, password).enqueue(new Callback<AuthorResponse>() {
                @Override
                public void onResponse(Call<AuthorResponse> call, Response<AuthorResponse> response) {
                    // A reply that arrives after the view is detached is ignored entirely,
                    // including the sign-up event and the pop.
                    if (isAttached()) {
                        if (response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), R.string.registation_successfull, Toast.LENGTH_LONG).show();
                            Answers.getInstance().logSignUp(new SignUpEvent());
                            RegisterController.this.getRouter().popCurrentController();
                        } else {
                            try {
                                // ErrorHandler shows the error body, and attachment is checked
                                // again before crossfading back to the form. If showing the error
                                // throws, a generic network toast takes its place and the form is
                                // still restored.
                                ErrorHandler.showApiError(response, getActivity());
                                if (isAttached()) {
                                    ViewCrossfader.crossfade(form, progress, false);
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                                ViewCrossfader.crossfade(form, progress, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthorResponse> call, Throwable error) {
                    // isAttached() is handed to showNetworkError here rather than checked first. Only the
                    // crossfade below is guarded.
                    ErrorHandler.showNetworkError(isAttached(), error, getApplicationContext());
                    if (isAttached()) {
                        ViewCrossfader.crossfade(form, progress, false);
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return getApplicationContext().getString(R.string.auth_title_register);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.EDIT;
    }
}
