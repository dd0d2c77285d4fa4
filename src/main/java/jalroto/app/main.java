/*
 * Runs the app's main screen and drives its lifecycle for the B4A runtime. onCreate builds the
 * process-wide BA once, sets an empty layout and polls until that layout has a size.
 * afterFirstLayout then creates the activity BA, runs the listed modules' process globals once,
 * and raises globals, activity_create and activity_resume in that order. The static mostCurrent is
 * set on create and resume and cleared on pause; it names the instance the static event subs act
 * on. activity_create builds the drawer, toolbar, menu items, subscription helper and atlas, and
 * md_itemclick maps menu codes to atlas views or subscription screens.
 */
package jalroto.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.navdrawer.NavigationDrawer;
import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

// The launcher activity.
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Static, so it spans instances. onCreate clears it and WaitForLayout sets it just before
     * calling afterFirstLayout, so a pending poll stops once the layout pass has run.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    public static main mostCurrent;
    /**
     * A weak reference to an instance paused without finishing; the next onCreate finishes it if
     * it still exists and differs from the new one.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    /**
     * True only until the first activity_create of the process, which receives it as its firsttime
     * argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists.
     */
    private Boolean onKeySubExist = null;
    public Common __c = null;
    public shr_subscription _subscription = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _actionbar = null;
    public NavigationDrawer _drawer = null;
    public nv _nv = null;
    public latlas _latlas = null;
    public PanelWrapper _pnmain = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA and its sub table are built only by the first instance in the process;
        // later instances reuse them.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "jalroto.app", "jalroto.app.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Events count as paused, and no activity BA is shared, until afterFirstLayout builds a
        // new one.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The poll is passed to the starter helper; when that call returns true, the poll is also
        // posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    private void afterFirstLayout() {
        // An instance replaced before its first layout pass finished does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "jalroto.app", "jalroto.app.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from 0 for the new activity's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals must exist before the activity's globals and activity_create run.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create can make another instance current; in that case
        // this one is not resumed.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem mi) {
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lookup runs once per instance; later key presses reuse the cached answer.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result or true consumes the key; false passes it on to the default handling.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before the first layout pass, or of an instance no longer current, raises no
        // event.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // UserClosed is whether the activity is finishing rather than only going to the
        // background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null until the first layout pass has created it
            // Resume is posted rather than raised here, so it runs on a later message and
            // ResumeMessage can check that this instance is still current.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    // B4A's obfuscated strings: the bytes, xor-ed with the key's bytes, are UTF-8 text
    public static String decodeString(byte[] b, int k) {
        byte[] s = new byte[b.length];
        // Byte i is xor-ed with byte i % 4 of k, lowest byte first. For i = 5 the shift is 8, so
        // bits 8 to 15 of k are used; the cast keeps only the low eight bits.
        for (int i = 0; i < b.length; i++)
            s[i] = (byte) (b[i] ^ (k >> (8 * (i % 4))));
        return new String(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    // runs the process globals of every module once
    public static void initializeProcessGlobals() {
        // The flag makes this run once per process, whichever activity calls it first; main and
        // shr_assinar both call it.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            atlasponto._process_globals();
            criacampo._process_globals();
            glb._process_globals();
            share._process_globals();
            control._process_globals();
        } catch (Exception e) {
            // A checked exception from any module is rethrown unchecked, and the modules after it
            // in the list are skipped.
            throw new RuntimeException(e);
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Gives the current instance fresh wrappers through the globals event, before activity_create
     * initializes them.
     */
    public static String _globals() throws Exception {
        mostCurrent._subscription = new shr_subscription();
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent._actionbar = new ACActionBar();
        mostCurrent._drawer = new NavigationDrawer();
        mostCurrent._nv = new nv();
        mostCurrent._latlas = new latlas();
        mostCurrent._pnmain = new PanelWrapper();
        return "";
    }

    // the drawer over the screen, the toolbar and the atlas panel in it; the atlas opens on the organs view
    public static String _activity_create(boolean _firsttime) throws Exception {
        // Runs first, so starter's key-value store holds GLB_SYSTEM before the action bar colour
        // is read from glb.
        starter._keyvaluestore._put("GLB_SYSTEM", glb._systemkeyblue);
        // The drawer is built in the activity's root view with a side panel 280 dip wide, and the
        // main layout goes into its content panel.
        mostCurrent._drawer.Initialize(mostCurrent.activityBA, "Drawer", (ViewGroup) mostCurrent._activity.getObject(),
                Common.DipToCurrent(280));
        mostCurrent._drawer.getContentPanel().LoadLayout("main", mostCurrent.activityBA);
        mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
        mostCurrent._actionbar.setShowUpIndicator(true);
        mostCurrent._actoolbarlight1.InitMenuListener();
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                mostCurrent._actoolbarlight1.getObject());
        // These Toolbar methods are called by name through JavaObject with sizes in dip: a 5 dip
        // start inset next to the navigation icon, and no title start margin.
        _jo.RunMethod("setContentInsetStartWithNavigation", new Object[] {Common.DipToCurrent(5)});
        _jo.RunMethod("setTitleMarginStart", new Object[] {Common.DipToCurrent(0)});
        int _cor = glb._getsystemactionbarcolor(mostCurrent.activityBA);
        mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("Atlas de pontos"));
        mostCurrent._actoolbarlight1.setColor(_cor);
        mostCurrent._actoolbarlight1.setTitleTextColor(Colors.White);
        mostCurrent._actionbar.setUpIndicatorBitmap(share._rendericonbitmap(mostCurrent.activityBA,
                BA.ObjectToString(Common.Chr(61641)), false, 20.0F, Colors.White).getObject());
        // nv gets main as its callback target, together with the drawer and its content panel.
        mostCurrent._nv._initialize(mostCurrent.activityBA, getObject(), mostCurrent._drawer,
                mostCurrent._drawer.getContentPanel(), false);
        // The last argument of each item is the code md_itemclick switches on; these five items
        // use the codes 1 to 5.
        mostCurrent._nv._additem(BA.ObjectToString(Common.Chr(0xe896)), "\u00d3rg\u00e3os", "pontos por \u00f3rg\u00e3o", _cor,
                Colors.Black, 1);
        mostCurrent._nv._additem(BA.ObjectToString(Common.Chr(0xe84e)), "Regi\u00f5es do corpo", "pontos por regi\u00e3o", _cor,
                Colors.Black, 2);
        mostCurrent._nv._additem(BA.ObjectToString(Common.Chr(0xe8b6)), "Pontos", "todos, com busca", _cor, Colors.Black, 3);
        mostCurrent._nv._additem(BA.ObjectToString(Common.Chr(0xe3f4)), "Imagens", "do atlas", _cor, Colors.Black, 4);
        mostCurrent._nv._additem(BA.ObjectToString(Common.Chr(0xe3b6)), "Pontos por imagem", "imagens e seus pontos", _cor, Colors.Black, 5);
        // The helper raises its events on main with the prefix Subs. Its menu items are added
        // after the atlas items, and then the product query starts.
        mostCurrent._subscription._initialize(processBA, getObject(), "Subs");
        mostCurrent._subscription._addmenuitems(mostCurrent._nv);
        mostCurrent._subscription._billingaskproductsandfillclv();
        // The atlas is set up last, with the panel, the subscription helper and starter's
        // database.
        mostCurrent._latlas._initialize(mostCurrent.activityBA, mostCurrent._pnmain, "main", "Atlas",
                mostCurrent._pnmain, mostCurrent._subscription, starter._database);
        return "";
    }

    /**
     * The toolbar's navigation icon opens the drawer.
     */
    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        mostCurrent._drawer.OpenDrawer();
        return "";
    }

    // latlas asks for it once it is set going
    public static String _atlas_refresh() throws Exception {
        mostCurrent._latlas._show("Todos");
        return "";
    }

    // the drawer's items
    public static String _md_itemclick(int _index, int _code) throws Exception {
        // switchObjectToInt gives the position of the code in the list, so code 80 lands on case 4
        // and code 5 on case 6. Codes 1 to 5 open atlas views, 80 opens shr_assinar and 93 shows
        // the subscription info. A code not in the list matches no case, and nothing happens.
        switch (BA.switchObjectToInt(_code, 1, 2, 3, 4, 80, 93, 5)) {
            case 0:
                mostCurrent._latlas._show("Todos");
                break;
            case 1:
                mostCurrent._latlas._loadmembers();
                break;
            case 2:
                mostCurrent._latlas._loadpontos();
                break;
            case 3:
                mostCurrent._latlas._showimages();
                break;
            case 4:
                // CallSubDelayed2 starts shr_assinar if needed and runs its Inicializa with main
                // as the sender.
                Common.CallSubDelayed2(mostCurrent.activityBA, shr_assinar.getObject(), "Inicializa", getObject());
                break;
            case 5:
                mostCurrent._subscription._showsubscriptioninfo();
                break;
            case 6:
                mostCurrent._latlas._showmembersview();
                break;
        }
        return "";
    }

    // refreshes the drawer's subscription item
    public static String _atualizasubs() throws Exception {
        mostCurrent._subscription._addmenuitemscompact(mostCurrent._nv);
        return "";
    }

    public static String _billingaskproductsandfillclv() throws Exception {
        // Does nothing when no main instance is current or the helper has not been initialized by
        // activity_create.
        if (mostCurrent != null && mostCurrent._subscription.IsInitialized()) {
            mostCurrent._subscription._billingaskproductsandfillclv();
        }
        return "";
    }

    /**
     * Holds only a weak reference, so a pending resume neither keeps the activity alive nor
     * resumes an instance that has since been replaced.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            main mc = mostCurrent;
            // Skipped when another instance has become current, or when this one was paused or
            // collected before the message ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Polls every 5 ms on the main handler until the layout has a non-zero width.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is fixed into the layout params before the activity's views are
            // created.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
