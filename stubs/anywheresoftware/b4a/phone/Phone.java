// Replacement for B4A's Phone library classes Phone, Email, LogCat and PhoneIntents (anywheresoftware.b4a.phone):
// a small replacement written for this project. LogCat is a STAND-IN: it hands back the app's own log lines
// (those written through BA.LogInfo / Common.Log) as LogCatData events, not the device log.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.nio.charset.StandardCharsets;

public class Phone {
    public static class Email {
        public List To = new List();
        public String Subject = "", Body = "";

        public Email() { To.Initialize(); }

        // a real ACTION_SEND intent addressed to the To list
        public Intent GetIntent() {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, To.getObject().stream().map(String::valueOf).toArray(String[]::new));
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            return i;
        }
    }

    // STAND-IN for the device's logcat: it hands back this app's own log lines, which B4A's log functions
    // (Common.Log/LogImpl, BA.LogInfo) hand to add(). They arrive in batches as <eventName>_logcatdata(byte[], int)
    // events posted to BA.handler; lines logged before LogCatStart are handed back first, as logcat dumps its buffer.
    public static class LogCat {
        private static final StringBuilder pending = new StringBuilder();
        private static BA ba;
        private static String event;
        private static boolean posted;

        public static void LogCatStart(BA b, String[] args, String eventName) {
            synchronized (pending) { ba = b; event = eventName.toLowerCase() + "_logcatdata"; post(); }
        }

        public static void LogCatStop() { synchronized (pending) { ba = null; } }

        public static void add(String line) {
            synchronized (pending) {
                pending.append(line).append('\n');
                if (pending.length() > 65536) pending.delete(0, pending.length() - 32768);
                post();
            }
        }

        // one delivery at a time; lines logged while a delivery runs go with the next one
        private static void post() {
            if (ba == null || posted || pending.length() == 0) return;
            posted = true;
            BA.handler.post(() -> {
                BA b;
                byte[] data;
                synchronized (pending) { b = ba; data = pending.toString().getBytes(StandardCharsets.UTF_8); pending.setLength(0); }
                try { if (b != null) b.raiseEvent2(null, false, event, false, data, data.length); }
                finally { synchronized (pending) { posted = false; } }
            });
        }
    }

    public static class PhoneIntents {
    }
}
