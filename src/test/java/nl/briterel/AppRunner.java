/*
 * Test-side helpers that run the app the way a device would. They provide a stub API server on
 * port 8077, a fresh start with the app's singletons cleared, and a loop that drives the main
 * looper and starts each activity the current one launches. launch calls serve, resets state,
 * resolves the launcher intent and hands the resulting activity to follow. follow keeps calling
 * idle and start until no new activity has appeared for 1.5 s. texts then reads the screen's
 * visible text.
 */
package nl.briterel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.repository.AccountManager;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.OfflineRegionManager;
import nl.briterel.repository.SpotRepository;
import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the start and the tests: serves the stubs/ API server, starts the
 * manifest's launcher activity and every activity the app starts after it, and runs the main
 * looper while the app's background work comes back.
 */
public final class AppRunner {
    /**
     * One server per test JVM, shared by all tests and guarded by the class lock in both serve
     * methods.
     */
    private static ApiServer server;

    private AppRunner() {
    }

    /**
     * A relative path, so it is resolved against the working directory of the test run.
     */
    public static final Path DATA = Paths.get("stubs/data/cities.json");

    public static synchronized ApiServer serve() {
        // Started only on the first call; later calls return the same server, whatever data it is
        // serving.
        if (server == null) server = ApiServer.start(8077, DATA);
        return server;
    }

    /** Serves the given data file from now on (DATA is the default). */
    public static synchronized ApiServer serve(Path data) {
        // The old server is stopped first because the new one binds the same port.
        if (server != null) server.stop();
        server = ApiServer.start(8077, data);
        return server;
    }

    /**
     * A new start of the app's process: the singletons are dropped (the stored preferences stay),
     * then the launcher activity from the manifest starts, and whatever it opens.
     */
    public static Activity launch() {
        serve();
        // Each class's static field named instance is set to null, so no object from an earlier
        // launch stays in those fields.
        for (Class<?> type : new Class<?>[]{CityRepository.class, SpotRepository.class, AccountManager.class,
                OfflineRegionManager.class, InMemoryCacheStore.class, SharedPrefsCacheStore.class}) {
            setStatic(type, "instance", null);
        }
        // Clicks are turned on again as in a new process, whatever the last test's click left.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Context context = RuntimeEnvironment.getApplication();
        // The intent the home screen would use, naming the manifest's launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(start(intent));
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field stops the run here instead of leaving old state in place.
            throw new IllegalStateException(e);
        }
    }

    public static Activity start(Intent intent) {
        try {
            // The intent must name its component; the class named there is loaded and must be an
            // Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume, so it is on screen when
            // returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app for a while and follows the activities it starts; returns the one on top. */
    public static Activity follow(Activity current) {
        // Example: if a new activity starts 1.0 s into the loop, the deadline moves to 2.5 s
        // unless another start pushes it further.
        long quietUntil = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < quietUntil) {
            idle(50);
            Intent next = shadowOf(current).getNextStartedActivity();
            // Only starts that name a component are followed; a start without one is taken from
            // the queue and dropped.
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietUntil = System.currentTimeMillis() + 1500;
            }
        }
        return current;
    }

    /** Lets background threads work for the given time while the main looper runs. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do loop makes even idle(0) run the looper once.
        do {
            // Runs the tasks already queued on the main looper; the short sleep then lets
            // background threads post their results for the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // One last run drains whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out; the tree is walked depth first, so parents come before their
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
