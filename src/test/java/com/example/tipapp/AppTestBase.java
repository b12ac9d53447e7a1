/*
 * Base of the app's Robolectric tests. One FakeBackend, reset before each test, receives the app's
 * requests. Helpers start activities, follow the ones the app launches, click views and poll the
 * main looper until a condition holds. After each test, answers still arriving are drained and
 * every started activity is torn down. ok and refusal build answers in the backend's code 1 and
 * code 0 shapes.
 */
package com.example.tipapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tipapp.utils.MMKVUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the test's own FakeBackend. As on a device, Retrofit
 * answers on the main looper; waitFor lets network answers arrive and the looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so its address is known to the static block below before any test runs.
     */
    protected static final FakeBackend backend = new FakeBackend();

    static {
        // Published before any test runs, since the app is run against this backend's address.
        System.setProperty("tipapp.base_url", backend.url());
        // Retrofit picks its Android platform (callbacks on the main looper) by the VM's name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Forcing class initialisation here fixes the platform choice for the whole run,
            // because a class initialises only once; finally then restores the real VM name for
            // everything else.
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Every start adds its controller, so closeActivities can tear each activity down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetBackend() {
        backend.reset();
    }

    @After
    public void closeActivities() throws InterruptedException {
        // Answers still on their way come in while the screens are alive, not in the next test.
        int seen;
        // Repeats until one round of idling and sleeping brings no new request, so requests set
        // off by arriving answers are waited for too.
        do {
            seen = backend.requests.size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (seen != backend.requests.size());
        for (ActivityController<?> controller : controllers) {
            try {
                // Pause, stop and destroy follow the lifecycle order; an activity the test already
                // closed throws, and it is skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void logIn() {
        // "t1" is the value tests expect in the token header of requests.
        MMKVUtils.put("token", "t1");
    }

    /** The logged-in user as myuserinfo answers it. */
    protected static final String USER = "{\"id\":7,\"nickname\":\"小鹿\",\"avatar\":\"uploads/a.png\","
            + "\"level\":1,\"money\":\"0.00\",\"score\":120,\"task_new_user_1\":\"\",\"task_new_user_1_int\":\"100\","
            + "\"task_new_user_2\":\"\",\"task_new_user_2_int\":\"200\",\"task_new_user_3\":\"\",\"task_new_user_3_user\":\"2.00\","
            + "\"surf_ads_task_load\":5,\"surf_ads_task_count\":0,\"surf_ads_task_integral\":50,"
            + "\"browse_works_task_load\":3,\"browse_works_task_count\":0,\"browse_works_integral\":50}";

    /** Answers for what the main screen's pages load when they open: an empty feed and video list, the user, no coins. */
    protected void answerMainPages() {
        // Each on returns the backend, so the four answers chain in one expression.
        backend.on("api/Article/articlelist", ok("ok", "[]"))
                .on("api/Article/videoList", ok("ok", "[]"))
                .on("api/User/myuserinfo", ok("ok", USER))
                .on("api/User/getScoreDetails", ok("ok", "{\"addUp\":120,\"today\":0}"));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through creation, start and resume, so its views are ready on
        // return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** The activity the app asked to start last, now started; fails when there is none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followStarted(Class<T> expected) {
        // Robolectric records started intents without launching them; this takes the next one and
        // starts it for real.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls for up to 5 seconds, idling the main looper each round so answers posted by
        // network threads are handled; the 10 ms sleep gives those threads time to deliver.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text won't satisfy the
        // wait.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock by millis and runs the tasks due by then, for delayed work
        // such as timers.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Clicks a view and lets the main looper run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root whose text is text, or null. */
    protected static View findByText(View root, String text) {
        // Searches depth-first; contentEquals compares any CharSequence, so styled text matches by
        // its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A success answer in the backend's shape, with data given as JSON. */
    protected static String ok(String msg, String data) {
        // data is spliced in raw, so it may be an object, "[]" or "null".
        return "{\"code\":1,\"msg\":\"" + msg + "\",\"time\":\"1760000000\",\"data\":" + data + "}";
    }

    protected static String refusal(String msg) {
        // Code 0 with no data field is the shape a refused request gets.
        return "{\"code\":0,\"msg\":\"" + msg + "\",\"time\":\"1760000000\"}";
    }
}
