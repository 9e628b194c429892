/*
 * Checks which toast ErrorHandler shows for failed API responses and for thrown errors, running
 * against a plain Robolectric activity. Each helper clears the recorded toasts first, so a null
 * result means no toast was shown.
 */
package ua.lanritec.forum.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ua.lanritec.forum.R;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a Retrofit error response with the given code and a JSON-typed body, then passes it
     * to showApiError.
     */
    private String toastFor(int code, String body) {
        ShadowToast.reset();
        Response<Object> response = Response.error(code,
                ResponseBody.create(MediaType.get("application/json"), body));
        ErrorHandler.showApiError(response, activity);
        return ShadowToast.getTextOfLatestToast();
    }

    private String toastFor(Throwable t) {
        ShadowToast.reset();
        ErrorHandler.showNetworkError(true, t, activity);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void errorBodyNamesItsMessageAndAnythingElseIsANetworkError() {
        // A known errorMessage in the body picks its own string. An unknown code, or a body that
        // is not JSON, gives the network message, and a JSON body with no message shows nothing.
        assertEquals(activity.getString(R.string.error_maintenance),
                toastFor(503, "{\"errorMessage\":\"MAINTENANCE\"}"));
        assertEquals(activity.getString(R.string.error_network),
                toastFor(400, "{\"errorMessage\":\"NO_SUCH_CODE\"}"));
        assertEquals(activity.getString(R.string.error_network), toastFor(500, "<html>oops</html>"));
        assertNull(toastFor(400, "{}"));
    }

    @Test
    public void eachKindOfFailureHasItsMessage() {
        // SocketTimeoutException is an IOException, yet it must get the timeout text rather than
        // the no-internet one. JsonParseException maps to the maintenance text and any other error
        // to the network message.
        assertEquals(activity.getString(R.string.error_timeout), toastFor(new SocketTimeoutException()));
        assertEquals(activity.getString(R.string.error_no_internet), toastFor(new IOException()));
        assertEquals(activity.getString(R.string.error_maintenance), toastFor(new JsonParseException("x")));
        assertEquals(activity.getString(R.string.error_network), toastFor(new IllegalStateException()));

        ShadowToast.reset();
        // With the first argument false, no toast is shown at all.
        ErrorHandler.showNetworkError(false, new IOException(), activity);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
