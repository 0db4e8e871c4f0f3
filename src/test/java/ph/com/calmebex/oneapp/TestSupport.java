/*
 * Shared base for the Robolectric tests and StartApp. Subclasses start an ApiServer at the app's
 * url before building activities. They poll with waitFor while the app's background threads
 * answer. After each test, resetApp stops the server and clears the app's static singletons, so
 * the next test starts from nothing.
 */
package ph.com.calmebex.oneapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.controller.AppController;
import ph.com.calmebex.oneapp.data.AlarmScheduler;
import ph.com.calmebex.oneapp.data.AppDatabase;
import ph.com.calmebex.oneapp.data.VolleyManager;
import server.ApiServer;

/**
 * Base of the tests and the launcher: the API stand-in at R.string.url, waiting on the main
 * looper while Volley and the cache tasks answer from their threads, and a clean app per test.
 */
public abstract class TestSupport {

    /**
     * Static so that the helpers and all subclasses reach the one running server; null while none
     * is running.
     */
    protected static ApiServer server;

    /** Starts a fresh API stand-in (a new line and catalogue) at the app's configured url. */
    protected static ApiServer startServer() {
        // Stopping first means a second call within one test replaces the server instead of
        // leaving the old one bound to the same address.
        stopServer();
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.url));
        return server;
    }

    protected static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper, its clock moving 10 ms a round, until the condition holds; at most 15
     * seconds of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because the looper clock that idleFor moves is
        // Robolectric's and does not measure the real wait on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives Volley and pool threads time to post their results to the
                // main looper before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One final idle runs whatever the last round posted, so views have settled when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app keeps its controller, queue, database and scheduler in static fields, which outlive
     * a test's application in Robolectric's shared sandbox; the next application builds them anew.
     */
    @After
    public void resetApp() throws Exception {
        stopServer();
        VolleyManager.instance = null;
        clear(AppController.class, "instance", null);
        clear(AppDatabase.class, "instance", null);
        clear(AlarmScheduler.class, "instance", null);
        clear(AlarmScheduler.class, "alarmsScheduled", false);
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver sets the static field; the value must suit the field's type, such as
        // false for the boolean alarmsScheduled.
        field.set(null, value);
    }
}
