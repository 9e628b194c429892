package ua.lanritec.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import forumstub.ForumServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import ua.lanritec.forum.rest.RestClient;

/** Starts the stand-in server and the app as a person starts it, and reads what the screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public abstract class AppTestBase {
    protected ForumServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new ForumServer().start(0);
        System.setProperty(RestClient.SERVER_PROPERTY, server.url());
        // ButterKnife drops clicks until the main looper re-enables them; a test that ended in
        // between must not leave them dropped for the next one.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches MainActivity and lets the splash give way to Home. */
    protected MainActivity launch() {
        // The device has a camera app, as a phone does.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        idle(1600);
        settle();
        return activity;
    }

    /** Runs the main looper until the calls in flight to the server have come back. */
    protected void settle() {
        // At least 15 rounds, then on until the server has been quiet for 200 ms (at most 8 s).
        for (int i = 0; i < 400 && (i < 15 || System.nanoTime() - server.lastActivity < 200_000_000L); i++) {
            idle(50);
            pause();
        }
        idle(400);
    }

    protected void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            pause();
            idle(20);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected Router router() {
        try {
            Field f = MainActivity.class.getDeclaredField("router");
            f.setAccessible(true);
            return (Router) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected Controller top() {
        List<com.bluelinelabs.conductor.RouterTransaction> stack = router().getBackstack();
        return stack.get(stack.size() - 1).controller();
    }

    /** Every shown text under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof jp.wasabeef.richeditor.RichEditor && ((jp.wasabeef.richeditor.RichEditor) v).getHtml() != null) {
            out.add(((jp.wasabeef.richeditor.RichEditor) v).getHtml());
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                collect(child, out);
            }
        }
    }

    /** The shown view with that id name; "name#N" is the N-th of several, in layout order. */
    protected View find(String spec) {
        String[] parts = spec.split("#");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), id, found);
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + spec + " is shown");
        }
        return found.get(n - 1);
    }

    private static void collectById(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                collectById(child, id, out);
            }
        }
    }

    /** The gallery pick or camera shot the app waits for; permission requests are passed over. */
    protected org.robolectric.shadows.ShadowActivity.IntentForResult pendingPick() {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        do {
            next = shadowOf((android.app.Activity) activity).getNextStartedActivityForResult();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()));
        return next;
    }

    /** The address of a picture that the server holds, uploaded as the editor uploads one. */
    protected String uploadedImage() throws Exception {
        byte[] png = getClass().getResourceAsStream("/pick.png").readAllBytes();
        return RestClient.get().uploadImage(
                MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png)),
                RequestBody.create(null, "1"), RequestBody.create(null, "2"), RequestBody.create(null, "image"), RequestBody.create(null, "d"))
                .execute().body().getFiles().get(0).getUrl();
    }

    /** Scrolls a shown list to its end screen by screen, as a finger would, so that its scroll listeners see each move. */
    protected void scroll(String spec) {
        RecyclerView list = (RecyclerView) find(spec);
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
        }
    }

    protected void type(String id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /** Signs in from the bottom bar's Profile entry, as a person does. */
    protected void logIn(String name, String password) {
        tap("btn_profile");
        tap("btn_login");
        type("tv_name", name);
        type("tv_password", password);
        tap("btn_login");
    }

    /** Taps a shown view and waits for what it asked of the server. */
    protected void tap(String spec) {
        find(spec).performClick();
        settle();
    }

    /** The children a person sees: of a ViewPager, only the current page. */
    protected static List<View> children(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(group instanceof android.support.v4.view.ViewPager) || pageOf(child) == ((android.support.v4.view.ViewPager) group).getCurrentItem()) {
                out.add(child);
            }
        }
        return out;
    }

    private static int pageOf(View child) {
        try {
            Field position = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static RecyclerView list(Controller c) {
        return c.getView().findViewById(R.id.list);
    }

    /** The texts of each row of a list, every row bound whether or not it is on screen. */
    @SuppressWarnings("unchecked")
    protected static List<List<String>> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(texts(holder.itemView));
        }
        return out;
    }

    protected static List<String> allTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        rows(list).forEach(out::addAll);
        return out;
    }

    protected long requests(String prefix) {
        return server.received.stream().filter(r -> r.startsWith(prefix)).count();
    }
}
