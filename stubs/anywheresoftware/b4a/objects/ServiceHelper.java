// Replacement for B4A's ServiceHelper (anywheresoftware.b4a.objects): a small replacement written for this project.
// StarterHelper holds activities back until the starter service has run Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * StarterHelper keeps activity start runnables in a static list until runWaitForLayouts marks the
 * starter created and runs them in order; after that, startFromActivity returns true at once.
 */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    public static void init() {}

    public void StopAutomaticForeground() { service.stopForeground(Service.STOP_FOREGROUND_REMOVE); }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        public static boolean startFromActivity(Activity a, BA processBA, Runnable wl, boolean service) {
            if (starterCreated) return true;
            waiting.add(wl);
            a.startService(new Intent().setClassName(a, BA.packageName + ".starter"));
            return false;
        }

        public static boolean runWaitForLayouts() {
            starterCreated = true;
            while (!waiting.isEmpty()) waiting.remove(0).run();
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable r) {
            if (starterCreated) r.run();
            return starterCreated;
        }

        public static void addWaitForLayout(Runnable r) { waiting.add(0, r); }

        public static void removeWaitForLayout() { runWaitForLayouts(); }

        public static IntentWrapper handleStartIntent(Intent in, ServiceHelper sh, BA ba) {
            Intent inner = in == null ? null : in.getParcelableExtra("b4a_internal_intent");
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(inner != null ? inner : in);
            return iw;
        }

        public static void startServiceFromReceiver(Context c, Intent in, boolean foreground, Class<?> ba) { c.startService(in); }
    }
}
