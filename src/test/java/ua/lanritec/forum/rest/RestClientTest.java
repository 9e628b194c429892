/*
 * Checks that RestClient's login call travels over HTTP to an in-process ForumServer and that
 * Retrofit delivers the parsed reply on the Android main looper. Each test starts a fresh server,
 * points RestClient at it through a system property, and stops it afterwards.
 */
package ua.lanritec.forum.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import forumstub.ForumServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ua.lanritec.forum.rest.model.StatusUserResponse;
import ua.lanritec.forum.rest.request.LoginRequest;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() then reports the port that was
        // bound.
        server = new ForumServer().start(0);
        System.setProperty(RestClient.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginGoesToTheServerAndComesBackParsedOnTheMainThread() throws Exception {
        AtomicReference<StatusUserResponse> body = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        RestClient.get().authenticate(new LoginRequest("alice", "secret1")).enqueue(new Callback<StatusUserResponse>() {
            @Override
            public void onResponse(Call<StatusUserResponse> call, Response<StatusUserResponse> response) {
                thread.set(Thread.currentThread());
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<StatusUserResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Waits for at most 200 rounds of 20 ms, about 4 s, and stops early once a body arrives.
        // The sleep gives the network thread time to finish, and idle() runs the callback that was
        // posted to the main looper.
        for (int i = 0; i < 200 && body.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The callback must run on the main thread, not on the thread that did the network call.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        // The stub's login gives status 1 only when a user's name or email matches and the
        // password is equal, so "alice" with "secret1" has to exist in forum-seed.json.
        assertEquals(1, body.get().getStatus());
        assertEquals("alice", body.get().getUser().getName());
        // The server is new for each test, so the first recorded request is this login.
        assertTrue(server.received.get(0).startsWith("POST /api/login"));
    }
}
