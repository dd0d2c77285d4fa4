/*
 * Base for the app's Robolectric tests. Before each test it resets the static state of the app's
 * activity and service classes and of the runtime helpers, so a test never inherits another's
 * state. Helpers start the starter service, build activities from an intent and run the main
 * looper. A test usually calls startMain, or startStarter then start, and reaches each later
 * screen with startNext, which checks the intent the previous activity issued before building the
 * activity it names. texts reduces a view tree to the strings a user would read.
 */
package jalroto.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app the way Android does (starter first, then the activities it asks for) on a fresh process state.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Runs before every test, because the static fields it clears would otherwise carry the
     * previous test's activities, process state and pending events into the next one.
     */
    @Before
    public void freshProcess() throws Exception {
        // The same six fields are cleared on each of the four component classes; set ignores a
        // name that a class does not declare.
        for (Class<?> c : new Class<?>[] {main.class, atlasponto.class, shr_assinar.class, starter.class}) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "processGlobalsRun", false);
            set(c, "afterFirstLayout", false);
            set(c, "previousOne", null);
        }
        set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterCreated", false);
        // Pending waits and after-resume callbacks live in static collections on BA; they are
        // emptied in place, as Collection or as Map, whichever type each turns out to be.
        for (String f : new String[] {"waitFors", "afterResume"}) {
            Object o = get(anywheresoftware.b4a.BA.class, f);
            if (o instanceof Collection) ((Collection<?>) o).clear();
            if (o instanceof Map) ((Map<?, ?>) o).clear();
        }
        // The LogCat fields are cleared so log text buffered by one test cannot be posted during
        // the next.
        anywheresoftware.b4a.objects.BillingClientWrapper.clearPurchases();
        set(anywheresoftware.b4a.phone.Phone.LogCat.class, "ba", null); // the LogCat stand-in: a new process's log
        set(anywheresoftware.b4a.phone.Phone.LogCat.class, "posted", false);
        ((StringBuilder) get(anywheresoftware.b4a.phone.Phone.LogCat.class, "pending")).setLength(0);
    }

    /**
     * A field the class does not declare is skipped silently, so one list of names can be applied
     * to classes that each declare only some of them.
     */
    static void set(Class<?> c, String name, Object v) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, v);
        } catch (NoSuchFieldException e) {
        }
    }

    /**
     * Unlike set, a missing field here throws NoSuchFieldException and fails the test.
     */
    static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Runs every main-looper task due within the next second, including delayed posts such as
     * Sleep or CallSubDelayed continuations.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The starter is created and started before any activity, as on a real launch, because
     * activities read its key-value store and database.
     */
    static void startStarter() {
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        idle();
    }

    /**
     * setup() moves the activity through create, start, resume and first layout; the idle
     * afterwards lets the code posted during those steps finish.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static main startMain() {
        startStarter();
        return start(main.class, null);
    }

    // the activity that `from` asked Android to start, started as Android would
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Reads the next intent the activity started and fails unless its component is the
        // expected class; a missing intent is reported as "started null".
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getName() + ", started " + i);
        return start(expected, i);
    }

    // the texts of the visible text views under v, in layout order
    static ArrayList<String> texts(View v) {
        ArrayList<String> r = new ArrayList<>();
        // An invisible view hides its whole subtree, so neither it nor its children contribute
        // text.
        if (v.getVisibility() != View.VISIBLE) return r;
        if (v instanceof TextView) r.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return r;
    }
}
