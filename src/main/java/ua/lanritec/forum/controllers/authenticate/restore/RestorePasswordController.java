/*
 * Lets a user ask the server to send a password-restore email. restorePassword() reads the
 * address, crossfades form and progress with true, and posts an EmailRequest through RestClient.
 * The callbacks ignore replies once the view is detached. A status of 1 shows a confirmation and
 * pops the screen, and every other outcome crossfades back with false and shows a message.
 */
package ua.lanritec.forum.controllers.authenticate.restore;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.MessageResponse;
import ua.lanritec.forum.rest.request.EmailRequest;

public class RestorePasswordController extends ToolbarController {

    @BindView(R.id.tv_email)
    EditText tvEmail;

    @BindView(R.id.btn_restore)
    TextView btnRestore;

    @BindView(R.id.form)
    View form;

    @BindView(R.id.progress)
    View progress;

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // Hides the options menu while leaving and refreshes the title only on entry.
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_forgot_password, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        ViewCrossfader.showOnly(form, progress);
        tvEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on the email field submits: the custom R.id.restore action or IME_NULL,
                // which a hardware Enter key sends. Returning true consumes the event.
                if (actionId==R.id.restore || actionId== EditorInfo.IME_NULL) {
                    restorePassword();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_restore)
    void restorePassword() {
        // The address is neither trimmed nor format-checked, so "  " passes the empty test and is
        // sent as typed. Only a zero-length field is rejected locally.
        String email = tvEmail.getText().toString();
        if (email.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.error_no_email, Toast.LENGTH_SHORT).show();
        } else {
            // The callbacks call crossfade with false on every path except success, so the form
            // returns whenever the screen is still attached.
            ViewCrossfader.crossfade(form, progress, true);
            ActivityHelper.hideKeyboard(getActivity());
            RestClient.get().restorePassword(new EmailRequest(email)).enqueue(new Callback<MessageResponse>() {
                @Override
                public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                    if (isAttached()) {
                        // Only status 1 counts as success. Any other status shows the first entry
                        // of the server's message list; an HTTP error or an empty body goes to
                        // ErrorHandler, and an empty list to the generic error.
                        if (!response.isSuccessful() || response.body() == null) {
                            ViewCrossfader.crossfade(form, progress, false);
                            ErrorHandler.showApiError(response, getActivity());
                        } else if (response.body().getStatus() == 1) {
                            Toast.makeText(getApplicationContext(), R.string.email_sent_to_address, Toast.LENGTH_LONG).show();
                            // On success no crossfade is needed because the screen is popped.
                            RestorePasswordController.this.getRouter().popCurrentController();
                        } else {
                            ViewCrossfader.crossfade(form, progress, false);
                            // getMessage() is a list, and get(0) on an empty list would throw, so
                            // an empty list falls back to the generic error text.
                            if (response.body().getMessage().isEmpty())
                                Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getApplicationContext(), response.body().getMessage().get(0), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MessageResponse> call, Throwable throwable) {
                    // Unlike the register flow, both the crossfade and the error toast run only
                    // when isAttached() is true.
                    if (isAttached()) {
                        ViewCrossfader.crossfade(form, progress, false);
                        ErrorHandler.showNetworkError(isAttached(), throwable, getApplicationContext());
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        // The title comes from its own restore-password string rather than the registration one.
        return getApplicationContext().getString(R.string.title_restore_password);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.OTHER;
    }
}
