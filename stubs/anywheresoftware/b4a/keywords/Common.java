// Replacement for B4A's Common keywords (anywheresoftware.b4a.keywords): a small replacement written for this project.
// Everything is static: the generated code calls it through a null `__c`.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final Object Null = null;
    public static final boolean True = true, False = false;
    public static final String CRLF = "\n";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static Colors Colors;
    public static anywheresoftware.b4a.objects.streams.File File;
    public static TypefaceWrapper Typeface;
    public static Bit Bit;
    public static Gravity Gravity;
    public static DialogResponse DialogResponse;
    public static Regex Regex;
    private static ProgressDialog progress;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    private static DisplayMetrics dm(Context c) {
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    // The activity a dialog of this BA belongs to: its own, else the one its process shows.
    private static Activity act(BA ba) {
        if (ba.activity != null) return ba.activity;
        WeakReference<BA> w = (ba.processBA != null ? ba.processBA : ba).sharedProcessBA.activityBA;
        BA a = w == null ? null : w.get();
        return a == null ? null : a.activity;
    }

    public static int DipToCurrent(int length) { return (int) (length * dm(BA.applicationContext).density); }

    public static int PerXToCurrent(float p, BA ba) { return (int) (p / 100 * dm(ba.context).widthPixels); }

    public static int PerYToCurrent(float p, BA ba) { return (int) (p / 100 * dm(ba.context).heightPixels); }

    public static LayoutValues GetDeviceLayoutValues(BA ba) { return LayoutValues.getCurrent(ba.context); }

    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    public static boolean Not(boolean b) { return !b; }

    /**
     * Takes and returns an int here, while B4A's Abs works on a Double, so a fractional value
     * cannot pass through it unchanged.
     */
    public static int Abs(int v) { return Math.abs(v); }

    public static double Max(double a, double b) { return Math.max(a, b); }

    public static double Min(double a, double b) { return Math.min(a, b); }

    public static double Floor(double v) { return Math.floor(v); }

    public static double Power(double b, double e) { return Math.pow(b, e); }

    public static double Sqrt(double v) { return Math.sqrt(v); }

    public static char Chr(int code) { return (char) code; }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String NumberFormat2(double v, int minInt, int maxFrac, int minFrac, boolean grouping) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(java.util.Locale.US); // B4A: not the device's separators
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(v);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] a) {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(a)));
    }

    /**
     * Only the "datetime" format is handled. Every other format falls back to the value's plain
     * text, where B4A's smart strings also apply formats such as "date", "time", "xml" and number
     * formats.
     */
    public static String SmartStringFormatter(String format, Object v) {
        if (format.equalsIgnoreCase("datetime")) {
            long t = BA.ObjectToLongNumber(v);
            return DateTime.Date(t) + " " + DateTime.Time(t);
        }
        return BA.ObjectToString(v);
    }

    public static void LogImpl(String id, String msg, int color) { Log.i("B4A", msg); anywheresoftware.b4a.phone.Phone.LogCat.add(msg); }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject((ba.processBA != null ? ba.processBA : ba).lastException);
        return e;
    }

    public static void ToastMessageShow(CharSequence msg, boolean longDuration) {
        Toast.makeText(BA.applicationContext, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void MsgboxAsync(CharSequence msg, CharSequence title, BA ba) {
        Msgbox2Async(msg, title, "OK", "", "", null, ba, true);
    }

    public static Object Msgbox2Async(CharSequence msg, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        Activity a = act(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(a != null ? a : ba.context).setMessage(msg).setTitle(title).setCancelable(cancelable);
        Object[] dialog = new Object[1];
        DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent2(dialog[0], true, "msgbox_result", false, which);
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        b.setOnCancelListener(d -> l.onClick(d, DialogInterface.BUTTON_NEUTRAL));
        if (icon != null && icon.getObjectOrNull() != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
        AlertDialog d = b.create();
        dialog[0] = d;
        d.show();
        return d;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) { ProgressDialogShow2(ba, text, true); }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = act(ba);
        if (a == null) return;
        progress = new ProgressDialog(a);
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null) progress.dismiss();
        progress = null;
    }

    // Resumable subs: see BA.waitFors.
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> ba.resumeSafe(rs, null), ms);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        String ev = event.toLowerCase(BA.cul);
        BA.waitFors.removeIf(w -> w[0].equals(ev) && w[1] == ba && java.util.Objects.equals(w[3], senderFilter));
        BA.waitFors.add(new Object[] {ev, ba, rs, senderFilter});
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> BA.resumeWaiting(null, "complete", rs, new Object[] {value}));
    }

    // Modules: a B4X class instance, an activity/service class, or a module name.
    private static Class<?> module(Object o) throws ClassNotFoundException {
        return o instanceof String ? Class.forName(BA.packageName + "." + ((String) o).toLowerCase(BA.cul)) : (Class<?>) o;
    }

    private static BA processBA(Class<?> c) throws Exception { return (BA) c.getField("processBA").get(null); }

    private static Object call(BA ba, Object target, String sub, Object... args) throws Exception {
        BA b = target instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) target).ba : processBA(module(target));
        return b == null ? null : b.raiseEvent2(null, true, sub, false, args);
    }

    private static void callDelayed(BA ba, Object target, String sub, Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    if (!(target instanceof B4AClass.ImplB4AClass)) {
                        Class<?> c = module(target);
                        BA p = processBA(c);
                        if (Activity.class.isAssignableFrom(c) && (c.getField("mostCurrent").get(null) == null || p == null || p.isActivityPaused())) {
                            ArrayList<Runnable> q = BA.afterResume.computeIfAbsent(c.getName(), k -> new ArrayList<>());
                            q.add(this);
                            if (q.size() == 1) StartActivity(ba, c);
                            return;
                        }
                    }
                    call(ba, target, sub, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) { callDelayed(ba, target, sub); }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object a1) { callDelayed(ba, target, sub, a1); }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object a1, Object a2) { callDelayed(ba, target, sub, a1, a2); }

    public static Object CallSubNew(BA ba, Object target, String sub) throws Exception { return call(ba, target, sub); }

    public static boolean SubExists(BA ba, Object target, String sub) throws Exception {
        if (target instanceof B4AClass.ImplB4AClass) {
            BA b = ((B4AClass.ImplB4AClass) target).ba;
            return b != null && b.subExists(sub);
        }
        String n = "_" + sub.toLowerCase(BA.cul);
        for (Method m : module(target).getDeclaredMethods())
            if (m.getName().equals(n)) return true;
        return false;
    }

    public static void StartActivity(BA ba, Object x) throws Exception {
        Context c = ba.activity != null ? ba.activity : ba.context;
        Intent i = x instanceof IntentWrapper ? ((IntentWrapper) x).getObject()
                : x instanceof Intent ? (Intent) x : new Intent(c, module(x));
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    // Bitmaps from File dir/name (File.getDirAssets() reads the assets).
    private static Bitmap decode(String dir, String name, BitmapFactory.Options o) throws Exception {
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, name).getObject()) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws Exception {
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), decode(dir, name, null));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String name, int maxWidth, int maxHeight) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(dir, name, o);
        int s = 1;
        while (o.outWidth / (s * 2) >= Math.max(1, maxWidth) && o.outHeight / (s * 2) >= Math.max(1, maxHeight)) s *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = s;
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), decode(dir, name, o));
    }
}
