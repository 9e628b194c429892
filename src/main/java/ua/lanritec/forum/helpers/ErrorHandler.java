/*
 * Turns failed server calls into short toasts. showApiError parses the error body as JSON into
 * ErrorResponse and passes its message to showErrorCode, which maps it to a string resource.
 * showNetworkError picks a message from the kind of Throwable a failed call produced, and shows
 * nothing when shouldShow is false.
 */
package ua.lanritec.forum.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import retrofit2.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.ErrorResponse;

public class ErrorHandler {

    public static void showApiError(Response response, Activity activity) {
        try {
            // A missing or unreadable body, or text that does not parse into an ErrorResponse,
            // lands in the catch and shows the generic network error; an empty message shows
            // nothing at all.
            ErrorResponse errorResponse = new com.google.gson.Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
            String errorMessage = errorResponse.getErrorMessage();

            if (!TextUtils.isEmpty(errorMessage)) {
                showErrorCode(activity, errorMessage);
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the string resource named "error_" plus the server's code in lower case, e.g.
     * "TOKEN_EXPIRED" gives error_token_expired. A code with no such string shows the generic
     * error.
     */
    public static void showErrorCode(Context context, String code) {
        // getIdentifier returns 0 when no resource matches, which selects the fallback on the next
        // line.
        int resId = context.getResources().getIdentifier("error_" + code.toLowerCase(), "string", context.getPackageName());
        Toast.makeText(context, resId != 0 ? resId : R.string.error_network, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(boolean shouldShow, Throwable t, Context context) {
        if (shouldShow) {
            // SocketTimeoutException is itself an IOException, so the timeout test must come first
            // or timeouts would show the no-internet message.
            if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                Toast.makeText(context, R.string.error_timeout, Toast.LENGTH_SHORT).show();
            } else if (t instanceof IOException) {
                Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
            } else if (t instanceof JsonParseException) {
                Toast.makeText(context, R.string.error_maintenance, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
