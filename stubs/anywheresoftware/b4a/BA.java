// Replacement for B4A's BA (anywheresoftware.b4a): a small replacement written for this project.
// Holds a module's subs by name and raises events on them; resumes waiting resumable subs; routes crashes to
// the starter's Application_Error sub.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static Handler handler;
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Locale cul = Locale.US;
    /** Plumbing: pending Common.WaitFor entries {event, BA, ResumableSub, senderFilter}. */
    public static final ArrayList<Object[]> waitFors = new ArrayList<>();
    /** Plumbing: CallSubDelayed runnables waiting for the activity (class name) to be resumed. */
    public static final HashMap<String, ArrayList<Runnable>> afterResume = new HashMap<>();
    private static boolean inErrorSub;

    public Context context;
    public Activity activity;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public BA processBA;
    public BALayout vg;
    public String className;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    /** Plumbing: what setLastException stored (kept on the process BA). */
    public Exception lastException;
    private boolean paused;

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        activity = context instanceof Activity ? (Activity) context : null;
        applicationContext = (Application) context.getApplicationContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        packageName = pkg;
        sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        Common.Density = context.getResources().getDisplayMetrics().density;
    }

    public BA(BA parent, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        activity = parent.activity;
        vg = parent.vg;
        processBA = parent.processBA != null ? parent.processBA : parent;
        sharedProcessBA = parent.sharedProcessBA;
        eventsTarget = eventTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored in this stub, so events reach a paused activity's subs. B4A's BA
     * drops them while the activity is paused unless that flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        if (resumeWaiting(this, ev, sender, params)) return null;
        if (htSubs == null && eventsTarget == null && processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
        Method m = htSubs == null ? null : htSubs.get(ev);
        Object r = null;
        if (m != null) {
            Object old = senderHolder.get();
            senderHolder.set(sender);
            try {
                r = m.invoke(eventsTarget, fit(m, params));
            } catch (Throwable e) {
                fail(e);
            } finally {
                senderHolder.set(old);
            }
        }
        if (processBA == null && ev.equals("activity_resume")) {
            ArrayList<Runnable> q = afterResume.remove(className);
            if (q != null) for (Runnable x : q) handler.post(x);
        }
        return r;
    }

    /** Plumbing: resumes the sub waiting (Common.WaitFor) for this event from this sender; raiser null = any BA. */
    public static boolean resumeWaiting(BA raiser, String ev, Object sender, Object[] params) {
        for (int i = 0; i < waitFors.size(); i++) {
            Object[] w = waitFors.get(i);
            BA wb = (BA) w[1];
            if (w[0].equals(ev) && (raiser == wb || (raiser != null && raiser == wb.processBA) || w[3] != null) && matches(w[3], sender)) {
                waitFors.remove(i);
                wb.resumeSafe((ResumableSub) w[2], params);
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Object filter, Object sender) {
        if (filter == null) return true;
        Object f = filter instanceof ObjectWrapper ? ((ObjectWrapper<?>) filter).getObjectOrNull() : filter;
        Object s = sender instanceof ObjectWrapper ? ((ObjectWrapper<?>) sender).getObjectOrNull() : sender;
        return f == s || (f != null && f.equals(s));
    }

    private static Object[] fit(Method m, Object[] p) {
        int n = m.getParameterTypes().length;
        if (p != null && p.length == n) return p;
        Object[] a = new Object[n];
        if (p != null) System.arraycopy(p, 0, a, 0, Math.min(n, p.length));
        return a;
    }

    /** Plumbing: runs rs.resume(this, params) on the main thread, routing its exception like an event's. */
    public void resumeSafe(ResumableSub rs, Object[] params) {
        Runnable r = () -> {
            try {
                rs.resume(this, params);
            } catch (Throwable e) {
                fail(e);
            }
        };
        if (Looper.myLooper() == handler.getLooper()) r.run();
        else handler.post(r);
    }

    // B4A's crash handler: the starter's Application_Error(B4AException, String) gets the error; when it returns true
    // the OS's handler takes the error (the app ends: here it is rethrown, once, past the outer events).
    private static RuntimeException crashed;

    private static void fail(Throwable e) {
        while (e instanceof InvocationTargetException && e.getCause() != null) e = e.getCause();
        if (e instanceof Error) throw (Error) e;
        RuntimeException r = e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        if (r == crashed) throw r;
        Log.e("B4A", "Error occurred", e);
        Method errorSub = null;
        try {
            BA starterBA = (BA) Class.forName(packageName + ".starter").getField("processBA").get(null);
            errorSub = starterBA.htSubs.get("application_error");
        } catch (Exception ignored) {
        }
        if (errorSub == null || inErrorSub) throw r;
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        B4AException be = new B4AException();
        be.setObject((Exception) e);
        inErrorSub = true;
        try {
            if (Boolean.TRUE.equals(errorSub.invoke(null, be, sw.toString()))) throw crashed = r;
        } catch (ReflectiveOperationException x) {
            throw new RuntimeException(x);
        } finally {
            inErrorSub = false;
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public Object raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
        return null;
    }

    public boolean subExists(String sub) {
        if (htSubs == null) return eventsTarget == null && processBA != null && processBA.subExists(sub);
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    /**
     * Always false in this stub, and its arguments are ignored, so no module sub runs as a hook;
     * B4A's BA runs the matching sub and returns its answer.
     */
    public boolean runHook(String hook, Object target, Object[] args) { return false; }

    public void setActivityPaused(boolean b) { paused = b; }

    /** Plumbing: false once the activity (or service) has been resumed. */
    public boolean isActivityPaused() { return paused; }

    /**
     * Empty in this stub, so activity results are dropped; in B4A the BA hands them on to the
     * object waiting for that request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void setLastException(Exception e) { (processBA != null ? processBA : this).lastException = e; }

    /**
     * Fixed at false in this stub, whatever BA is passed.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static void LogInfo(String msg) { Log.i("B4A", msg); anywheresoftware.b4a.phone.Phone.LogCat.add(msg); }

    public static String NumberToString(int v) { return Integer.toString(v); }

    public static String NumberToString(long v) { return Long.toString(v); }

    public static String NumberToString(double v) {
        if (v == (long) v) return Long.toString((long) v);
        if (Double.isNaN(v) || Double.isInfinite(v)) return Double.toString(v);
        return BigDecimal.valueOf(v).setScale(10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String ObjectToString(Object o) {
        return o == null ? "null" : o instanceof Double ? NumberToString((Double) o) : o.toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o).trim());
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test != null && test.equals(v))
                return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String s) { return Enum.valueOf(c, s); }

    public static boolean fastSubCompare(String a, String b) { return a.equalsIgnoreCase(b); }

    public static String TypeToString(Object o, boolean clean) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().equals("__c")) continue;
            f.setAccessible(true);
            String n = f.getName();
            if (clean && n.startsWith("_")) n = n.substring(1);
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(n).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(n).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static abstract class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }
}
