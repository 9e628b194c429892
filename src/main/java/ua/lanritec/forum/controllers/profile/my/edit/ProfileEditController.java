/*
 * Lets the session user change name, email, password and birthday, sending null for any field left
 * empty. onViewCreated fills the form from the session and parses the shown birthday into
 * birthdayMillis, which both the date picker and edit read. The picker's listener writes a new
 * value back to it and re-renders the text. edit checks the inputs locally, splits birthdayMillis
 * into day, month and year strings and enqueues the request. A clean response is saved to
 * UserPrefs and the session and pops this controller; an error message or a failed call is shown
 * instead, and the form is crossfaded back.
 */
package ua.lanritec.forum.controllers.profile.my.edit;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.EmailValidator;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;

public class ProfileEditController extends ToolbarController {
    @BindView(R.id.tv_name) EditText tvName;
    @BindView(R.id.tv_email) EditText tvEmail;
    @BindView(R.id.tv_password) EditText tvPassword;
    @BindView(R.id.tv_confirm) EditText tvConfirm;
    @BindView(R.id.btn_register) TextView btnRegister;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.child_form) ScrollView form;
    @BindView(R.id.progress) View progress;

    /**
     * 0 means no known birthday: edit then sends no date parts, and selectBirthday opens the
     * picker at the epoch.
     */
    long birthdayMillis = 0;

    /**
     * The picker gives a zero-based month, the same as Calendar uses, so it is set unchanged; the
     * time of day stays that of the moment the date is picked.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
            birthdayMillis = calendar.getTimeInMillis();
            // Shown as a two-digit month and day and a four-digit year, separated by slashes: the
            // form the fill-in below reads back.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // The text shown here is what onViewCreated would parse back on a later visit.
            tvBirthday.setText(dateFormat.format(new Date(birthdayMillis)));
        }
    };

    /**
     * Hides the options menu while this screen leaves and refreshes the toolbar title while it
     * enters.
     */
    @Override protected void onChangeStarted(ControllerChangeHandler changeHandler,
            ControllerChangeType changeType) {
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) updateTitle();
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_edit, container, false);
    }

    @Override protected void onViewCreated(View view) {
        super.onViewCreated(view);

        ViewCrossfader.showOnly(form, progress);

        tvEmail.setText(getUserSession().getEmail());
        tvName.setText(getUserSession().getName());
        // The session birthday is expected in MM/dd/yyyy, the pattern parsed at the end of this
        // method.
        tvBirthday.setText(getUserSession().getBirthday());

        tvConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // R.id.register is the keyboard action id for this field; IME_NULL covers the
                // Enter key. Both submit the form like the button does.
                if (id == R.id.register || id == EditorInfo.IME_NULL) {
                    edit();
                    return true;
                }
                return false;
            }
        });

        // Empty or unparsable text throws, and the catch resets birthdayMillis to 0, so no date
        // will be sent.
        try {
            birthdayMillis = new SimpleDateFormat("MM/dd/yyyy").parse(tvBirthday.getText().toString()).getTime();
        } catch (Exception e) {
            birthdayMillis = 0;
        }
    }

    /**
     * Checks run in order (email, then password length, then confirmation), and the first failure
     * shows a toast and returns before any request is made.
     */
    @OnClick void edit() {
        String name = tvName.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        String password = tvPassword.getText().toString().trim();
        String confirm = tvConfirm.getText().toString().trim();

        // All four inputs are trimmed first, so whitespace-only input counts as empty and becomes
        // null.
        if (TextUtils.isEmpty(name)) name = null;

        if (TextUtils.isEmpty(email)) email = null;
        else if (!EmailValidator.isValid(email)) {
            Toast.makeText(getApplicationContext(), R.string.error_wrong_email, Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(password)) password = null;
        else if (password.length() < 5) {
            Toast.makeText(getApplicationContext(), R.string.error_short_password, Toast.LENGTH_LONG).show();
            return;
        } else if (!password.equals(confirm)) {
            Toast.makeText(getApplicationContext(), R.string.error_password_missmatch, Toast.LENGTH_LONG).show();
            return;
        }

        // All three stay null when birthdayMillis is 0, so no birthday is sent.
        String day = null, month = null, year = null;
        if (birthdayMillis != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthdayMillis);

            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar months are zero-based, so a stored March (2) is sent as "3"; day and month
            // go unpadded.
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            year = String.valueOf(calendar.get(Calendar.YEAR));
        }

        RestClient.get().editUser(getUserSession().getId(), name, email, password, day, month, year)
                .enqueue(new Callback<AuthorResponse>() {
                    @Override public void onResponse(Call<AuthorResponse> call,
                            Response<AuthorResponse> response) {
                        // When the controller is no longer attached the response is dropped, and
                        // neither prefs nor the session are updated.
                        if (!isAttached()) return;

                        // A response with a body can still carry an error code. That code picks
                        // the string resource "error_" plus the code in lower case, e.g. "TAKEN"
                        // gives error_taken; a code with no such string shows the generic error.
                        if (response.isSuccessful() && response.body() != null) {
                            String error = response.body().getErrorMessage();

                            // A non-empty error message from the server means the edit did not
                            // take effect, even with a successful HTTP status.
                            if (!TextUtils.isEmpty(error)) {
                                ErrorHandler.showErrorCode(getApplicationContext(), error);

                                if (isAttached()) ViewCrossfader
                                        .crossfade(form, progress, false);
                            } else {
                                Answers.getInstance().logCustom(new CustomEvent("Profile edit")
                                        .putCustomAttribute("user_id",
                                                String.valueOf(getUserSession().getId())));

                                Toast.makeText(getApplicationContext(), R.string.profile_succsessfully_edited,
                                        Toast.LENGTH_SHORT).show();
                                // The returned author replaces the stored user in both UserPrefs
                                // and the live session before the screen closes.
                                UserPrefs.saveUser(response.body(), getApplicationContext());
                                saveSession(response.body());
                                // The outer instance is named explicitly because this code runs
                                // inside the anonymous Callback.
                                ProfileEditController.this.getRouter().popController(ProfileEditController.this);
                            }
                        } else {
                            // Reached for a non-success status or a successful response with no
                            // body.
                            ErrorHandler.showApiError(response, getActivity());
                            if (isAttached()) ViewCrossfader
                                    .crossfade(form, progress, false);
                        }
                    }

                    @Override public void onFailure(Call<AuthorResponse> call, Throwable t) {
                        // Network and conversion failures come here instead of onResponse.
                        ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
                        if (isAttached()) ViewCrossfader.crossfade(form, progress, false);
                    }
                });
    }

    @OnClick void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current birthdayMillis; with 0 that is the epoch in the device's
        // time zone.
        calendar.setTimeInMillis(birthdayMillis);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        new DatePickerDialog(getActivity(), dateSetListener, year, month, day).show();
    }

    @Override protected String getTitle() {
        return getApplicationContext().getString(R.string.title_profile_edit);
    }

    @Override protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.OTHER;
    }
}
