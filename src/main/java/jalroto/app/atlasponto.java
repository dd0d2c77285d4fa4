/*
 * Shows one TbAtlas record, chosen by the PONTO code in the starter's key-value store, across
 * three tabs: a list of detail cards, a rendered image, and an editable notes field that is
 * written back to the database on every text change. The process-wide BA is created on the first
 * onCreate. WaitForLayout then polls until the root layout has a width, and afterFirstLayout
 * builds the activity BA and raises the globals, activity_create and activity_resume events in
 * that order. The activity_create state machine loads layouts, runs _initscreen and _inittabs, and
 * yields once with Sleep 0 before _consultaponto and _loadpontofromquery fill the screen. Every
 * static handler reaches its views through mostCurrent, so they only work while an instance is
 * current. When CDIMAGEM is positive, a bottom sheet of checkboxes picks which groups the image is
 * redrawn with.
 */
package jalroto.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jalsalin.fontawesome.lib.customfonts;

/**
 * Static fields outlive any single instance and are shared by every instance in the process.
 * Instance fields hold view and helper wrappers, which _globals replaces with fresh, uninitialised
 * wrappers on each creation.
 */
public class atlasponto extends AppCompatActivity implements B4AActivity {
    /**
     * Set to false in onCreate and to true by WaitForLayout once the layout has been measured.
     * Checking it stops afterFirstLayout from running twice for one creation.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance that all static handlers act on. onCreate and onResume set it, and onPause
     * clears it unless dontPause is set, so it is null between a pause and the next resume.
     */
    public static atlasponto mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate that finds it
     * still alive calls finish on it, so at most one older copy lingers.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created only when null, on the first onCreate in the process, and reused by every later
     * instance. Events are raised and hooks are run through it.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as the first-time flag and cleared right after, so only the first
     * creation in the process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Name of the activity started when this screen is left through a key press or the navigation
     * button. It is read from AtlasPontoCallBack, with "Main" used when that key is absent.
     */
    public static String callBackName = "";
    public static int clientCode = 0;
    /**
     * Key used for every TbAtlas query and update in this class. _initscreen reads it from the
     * store, and _viewimg_click replaces it.
     */
    public static String pontoCode = "";
    public static int labelTextSize = 0;
    public static int tabTextSize = 0;
    /**
     * Value of CDIMAGEM. Zero versus positive decides the tab order, whether the image is
     * snapshotted into the web view or kept scrollable, and whether the filter bottom sheet is
     * built.
     */
    public static int imageCode = 0;
    /**
     * Minimum height of the first label in each list card: 50 dip when the platform flag is "P",
     * otherwise 60 dip.
     */
    public static int panelHeight = 0;
    /**
     * While true, _opcor_checkedchange does nothing, so boxes that the handler itself changes do
     * not set off further handling.
     */
    public static boolean ignoreCheckChange = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Looked up once on the first key event and then cached. Together with onKeyUpSubExist, it
     * avoids checking for the handler on every key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public EditTextWrapper _tbdsanotac = null;
    public LabelWrapper _lbtianotac = null;
    public TabStripViewPager _tbs = null;
    public PanelWrapper _pn6 = null;
    public ScrollViewWrapper _sv6 = null;
    public PanelWrapper _pni = null;
    public IME ime = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar actionBar = null;
    public PanelWrapper _pntela = null;
    public WebViewWrapper _wbv = null;
    public customfonts fontRegular = null;
    public customfonts fontBold = null;
    public b4xpageindicator _b4xpgind = null;
    public customlistview _pontoclv = null;
    public PanelWrapper _clvitembackpanel = null;
    public LabelWrapper _clvitemlabel1 = null;
    public LabelWrapper _clvitemlabel2 = null;
    public tabstripviewpagerextendet tabPager = null;
    public ponto pontoModule = null;
    public PanelWrapper _pnimg = null;
    public ScrollViewWrapper _svim = null;
    public shr_subscription subscriptionModule = null;
    public Map orgaoMap = null;
    public PanelWrapper _pnbottom = null;
    public custombottomsheet bottomSheet = null;
    public ButtonWrapper _btopc = null;
    public ButtonWrapper _btopcok = null;
    public PanelWrapper _containerpanel = null;
    public LabelWrapper _lbopc = null;
    /**
     * Built in _loadpontodata with one box per entry of orgaoMap, in map order. The code treats
     * the last box as the "TD" select-all box, and indexes 0 to length-2 as the individual groups.
     */
    public CompoundButtonWrapper.CheckBoxWrapper[] checkBoxes = null;
    /**
     * Tags handed to the ponto module's _buildimage. A list holding only "TD" is used to draw
     * every group.
     */
    public List selectedList = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public criacampo _criacampo = null;
    public glb _glb = null;
    public share _share = null;
    public control _control = null;
    public dbutils _dbutils = null;
    public shr_assinar _shr_assinar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and the staleness checks in
        // afterFirstLayout see this instance.
        mostCurrent = this;
        // First creation in the process: build the shared BA, load its handlers from this class,
        // and record the display density for scaling layouts.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "jalroto.app", "jalroto.app.atlasponto");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (atlasponto).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout has raised the create and resume
        // events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's BA. afterFirstLayout stores a new weak
        // reference once this instance's BA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset for this instance so that WaitForLayout, which returns early once the flag is
        // true, will run the setup again.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, after 5 ms, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    private void afterFirstLayout() {
        // A newer instance may have become current before this one finished layout. In that case
        // the stale instance does no setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "jalroto.app", "jalroto.app.atlasponto");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance's layouts will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events that only apply when the runtime is in shell mode. SHELL is raised only for
        // the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "jalroto.app.atlasponto", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then per-activity globals, then activity_create. The create handler
        // depends on the wrappers that _globals has just reset.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (atlasponto) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs synchronously and can take long enough for another instance to
        // become current. If so, this one skips its resume.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (atlasponto) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection asks the platform to rebuild the options menu. Failures are only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem mi) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(mi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If a menu hook handles the menu, its result wins. With no items recorded the method
        // returns false, and no menu is shown.
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises the lowercased event name plus "_click" when tapped, with the item
            // title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button becomes the activity_actionbarhomeclick event. Any other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The event is raised only when a handler exists, and carries the new focus flag.
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Class object handed to helper modules so they can raise events back into this activity.
     */
    public static Class<?> getObject() {
        return atlasponto.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18, the back key is handled on a later message loop turn and consumed at
            // once. The handler's answer therefore cannot pass the key back to the system.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run the handler now. A false answer falls through to the default key
                // handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up works like key-down: a null or true answer from activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // No ActivityWrapper means afterFirstLayout never ran, so there is no pause event to
        // raise.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (atlasponto) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (atlasponto) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the process is marked as paused and mostCurrent is cleared.
        // Static handlers called after this would find no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish records this instance, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the weak link, so a later onCreate finds no older instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // ResumeMessage raises activity_resume on a later message loop turn, after onResume has
        // returned.
        if (activityBA != null) { // null until the first layout pass has created it
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the shared BA first, then to any onactivityresult hook along with the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event synchronously with no arguments, before activity_create.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, pairing its name with
        // whether it was granted. A request with three permissions gives three events.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        // Calls the static initializeProcessGlobals of the package's main class by reflection. Any
        // failure is rethrown unchecked, which stops the creation.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // Starts the creation state machine at state 0. Its steps run now up to the Sleep in state
        // 12 and finish on a later resume.
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static String _activity_createmenu(ACMenuWrapper _menu) throws Exception {
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Every key press that reaches this handler opens the callback activity and finishes this
        // one. Returning true makes onKeyDown consume the key.
        Common.StartActivity(processBA, callBackName);
        mostCurrent._activity.Finish();
        return true;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Hides the progress dialog that state 12 of the creation sequence shows.
        Common.ProgressDialogHide();
        return "";
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // The toolbar navigation button leaves the screen in the same way as the exit handler.
        _mnsair_click();
        return "";
    }

    public static String _btopc_click() throws Exception {
        // Toggles the filter sheet: it is shown when hidden and hidden when shown.
        if (mostCurrent.bottomSheet._ishidden()) {
            mostCurrent.bottomSheet._show();
        } else {
            mostCurrent.bottomSheet._hide();
        }
        return "";
    }

    /**
     * Shows the sheet, rebuilds selectedList from the boxes, and redraws the image with that list.
     * A checked last box gives ["TD"]. Otherwise the tags of checked boxes 0 to length-2 are
     * collected. With four boxes and only index 1 checked, the list is [tag of box 1]. If nothing
     * is selected, a message is shown, but _buildimage still runs with the empty list. The scroll
     * panel then takes the image panel's new height.
     */
    public static String _btopcok_click() throws Exception {
        int _i = 0;
        mostCurrent.bottomSheet._show();
        Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde redesenhando..."), false);
        mostCurrent.selectedList.Initialize();
        if (mostCurrent.checkBoxes[mostCurrent.checkBoxes.length - 1].getChecked()) {
            mostCurrent.selectedList.Add("TD");
        } else {
            final int limit = mostCurrent.checkBoxes.length - 2;
            for (; _i <= limit; _i++) {
                if (mostCurrent.checkBoxes[_i].getChecked()) {
                    mostCurrent.selectedList.Add(mostCurrent.checkBoxes[_i].getTag());
                }
            }
            if (mostCurrent.selectedList.getSize() == 0) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Nenhum orgao foi selecionado"),
                        BA.ObjectToCharSequence("aten\u00e7\u00e3o"), processBA);
            }
        }
        mostCurrent.pontoModule._buildimage(mostCurrent.selectedList);
        mostCurrent._svim.getPanel().setHeight(mostCurrent._pnimg.getHeight());
        return "";
    }

    public static String _clv_createitem(String _label1, String _label2) throws Exception {
        // Each card starts 216 dip tall. The first label is 16 dip narrower than the list, and its
        // height is at least panelHeight.
        int _itemheight = Common.DipToCurrent(216);
        PanelWrapper _basepanel = new PanelWrapper();
        _basepanel.Initialize(mostCurrent.activityBA, "");
        _basepanel.SetLayout(0, 0, mostCurrent._pontoclv._asview().getWidth(), _itemheight);
        _basepanel.LoadLayout("atlasitem", mostCurrent.activityBA);
        mostCurrent._clvitemlabel1.setTextSize(labelTextSize);
        mostCurrent._clvitemlabel1.SetLayout(0, 0, mostCurrent._pontoclv._asview().getWidth() - Common.DipToCurrent(16),
                mostCurrent._clvitemlabel1.getHeight());
        mostCurrent._clvitemlabel1.setText(BA.ObjectToCharSequence(_label1));
        // Rounds the top corners of the first label with a 5 dip radius, in the secondary colour.
        share._settopcorners(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._clvitemlabel1.getObject()),
                glb._getsystemsecondarycolor(mostCurrent.activityBA), Common.DipToCurrent(5));
        share._autosizeheight(mostCurrent.activityBA, mostCurrent._clvitemlabel1.getObject());
        mostCurrent._clvitemlabel1.setHeight((int) Common.Max(panelHeight, mostCurrent._clvitemlabel1.getHeight()));
        // The second label sits 8 dip below the bottom of the first, whatever height the first
        // ended up with.
        mostCurrent._clvitemlabel2.setTop(mostCurrent._clvitemlabel1.getTop() + mostCurrent._clvitemlabel1.getHeight()
                + Common.DipToCurrent(8));
        mostCurrent._clvitemlabel2.setTextSize(labelTextSize);
        // The background panel is inset 8 dip from the left, 16 dip narrower than the list, and
        // 208 dip tall (216 - 8).
        mostCurrent._clvitembackpanel.SetLayoutAnimated(0, Common.DipToCurrent(8), 0,
                mostCurrent._pontoclv._asview().getWidth() - Common.DipToCurrent(16), _itemheight - Common.DipToCurrent(8));
        mostCurrent._clvitemlabel2.setText(BA.ObjectToCharSequence(_label2));
        share._autosizeheight(mostCurrent.activityBA, mostCurrent._clvitemlabel2.getObject());
        // Content height is the second label's bottom plus 8 dip. Example: a label top of 100 and
        // height of 120 gives a bottom of 220; 224 is over 208, so the back panel becomes 232 and
        // the card becomes 240.
        int _contentheight = mostCurrent._clvitemlabel2.getTop() + mostCurrent._clvitemlabel2.getHeight() + Common.DipToCurrent(8);
        // Grow the item when the second label no longer fits inside the background panel
        if (mostCurrent._clvitemlabel2.getTop() + mostCurrent._clvitemlabel2.getHeight() + Common.DipToCurrent(4)
                > mostCurrent._clvitembackpanel.getHeight()) {
            mostCurrent._clvitembackpanel.setHeight(_contentheight + Common.DipToCurrent(4));
            _basepanel.setHeight(mostCurrent._clvitembackpanel.getHeight() + Common.DipToCurrent(8));
        }
        // The finished card is appended to the list with an empty value.
        mostCurrent._pontoclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _basepanel.getObject()), "");
        return "";
    }

    public static String _done_animationcomplete(boolean _isopen) throws Exception {
        // The button caption shows one glyph while the sheet is open and another while it is
        // closed.
        if (_isopen) {
            mostCurrent._btopc.setText(BA.ObjectToCharSequence("\uf063"));
        } else {
            mostCurrent._btopc.setText(BA.ObjectToCharSequence("\uf062"));
        }
        return "";
    }

    public static String _globals() throws Exception {
        // Resets every static value and replaces every view field with a new, uninitialised
        // wrapper. This runs before activity_create for each new instance.
        callBackName = "";
        mostCurrent._tbdsanotac = new EditTextWrapper();
        mostCurrent._lbtianotac = new LabelWrapper();
        mostCurrent._tbs = new TabStripViewPager();
        mostCurrent._pn6 = new PanelWrapper();
        mostCurrent._sv6 = new ScrollViewWrapper();
        mostCurrent._pni = new PanelWrapper();
        clientCode = 0;
        pontoCode = "";
        mostCurrent.ime = new IME();
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent.actionBar = new ACActionBar();
        mostCurrent._pntela = new PanelWrapper();
        labelTextSize = 0;
        tabTextSize = 0;
        mostCurrent._wbv = new WebViewWrapper();
        mostCurrent.fontRegular = new customfonts();
        mostCurrent.fontBold = new customfonts();
        mostCurrent._b4xpgind = new b4xpageindicator();
        mostCurrent._pontoclv = new customlistview();
        mostCurrent._clvitembackpanel = new PanelWrapper();
        mostCurrent._clvitemlabel1 = new LabelWrapper();
        mostCurrent._clvitemlabel2 = new LabelWrapper();
        mostCurrent.tabPager = new tabstripviewpagerextendet();
        mostCurrent.pontoModule = new ponto();
        mostCurrent._pnimg = new PanelWrapper();
        imageCode = 0;
        mostCurrent._svim = new ScrollViewWrapper();
        panelHeight = 0;
        mostCurrent.subscriptionModule = new shr_subscription();
        mostCurrent.orgaoMap = new Map();
        mostCurrent._pnbottom = new PanelWrapper();
        mostCurrent.bottomSheet = new custombottomsheet();
        mostCurrent._btopc = new ButtonWrapper();
        mostCurrent._btopcok = new ButtonWrapper();
        mostCurrent._containerpanel = new PanelWrapper();
        mostCurrent._lbopc = new LabelWrapper();
        // An empty array, so the loop that follows creates nothing. _loadpontodata builds the real
        // array.
        mostCurrent.checkBoxes = new CompoundButtonWrapper.CheckBoxWrapper[0];
        int length = mostCurrent.checkBoxes.length;
        for (int i = 0; i < length; i++) {
            mostCurrent.checkBoxes[i] = new CompoundButtonWrapper.CheckBoxWrapper();
        }
        mostCurrent.selectedList = new List();
        ignoreCheckChange = false;
        return "";
    }

    public static String _inserttbatlas() throws Exception {
        // Builds the INSERT in two parts, a column list and a values list. CdPonto is a bound
        // parameter, and DsAnotac starts as an empty string literal.
        StringBuilderWrapper _sqltop = new StringBuilderWrapper();
        StringBuilderWrapper _sqlbot = new StringBuilderWrapper();
        _sqltop.Initialize();
        _sqlbot.Initialize();
        _sqltop.Append("insert into TbAtlas ");
        _sqltop.Append("(");
        _sqltop.Append("CdPonto,");
        _sqltop.Append("DsAnotac");
        _sqltop.Append(")");
        _sqlbot.Append("values ");
        _sqlbot.Append("(");
        _sqlbot.Append("?,");
        _sqlbot.Append("''");
        _sqlbot.Append(")");
        List _args = new List();
        _args.Initialize();
        _args.Add(pontoCode);
        // Adds a TbAtlas row for pontoCode with empty notes, using the starter's shared database.
        starter._database.ExecNonQuery2(BA.ObjectToString(_sqltop) + BA.ObjectToString(_sqlbot), _args);
        return "";
    }

    public static String _mnsair_click() throws Exception {
        // Leaves the screen: starts the callback activity and finishes this one.
        Common.StartActivity(processBA, callBackName);
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _loadpontofromquery() throws Exception {
        SQL.CursorWrapper _pontocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto = ?", new String[] {pontoCode}));
        // No row for pontoCode: a message is shown and the cursor is closed. Otherwise the first
        // row is loaded and the cursor is closed afterwards.
        if (_pontocursor.getRowCount() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("erro na consulta do ponto"),
                    BA.ObjectToCharSequence("CONSULTA"), processBA);
            _pontocursor.Close();
        } else {
            _pontocursor.setPosition(0);
            _loadpontodata(_pontocursor);
            if (_pontocursor.IsInitialized()) {
                _pontocursor.Close();
            }
        }
        return "";
    }

    public static String _loadpontodata(SQL.CursorWrapper _pontocursor) throws Exception {
        // Fills the detail cards, records the selected code, loads the points of the image for
        // this row's IdPonto, and draws the page bitmap into the image panel. IdPonto is parsed as
        // a double and cut to an int, so "12.0" gives 12.
        _fillitems(_pontocursor);
        mostCurrent.pontoModule._selectedponto = _pontocursor.GetString("CdPonto");
        mostCurrent.pontoModule._loadpoints(mostCurrent.pontoModule._getimageidforpoint((int) Double.parseDouble(_pontocursor.GetString("IdPonto"))));
        mostCurrent.pontoModule._loadpagebitmap((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._pnimg.getObject()));
        // Without an image code, the full image is drawn once, snapshotted into the web view, and
        // its panel and scroll view are removed. With a code, it stays in the scroll view, whose
        // inner panel takes the image height so it can be filtered later.
        if (imageCode == 0) {
            mostCurrent.selectedList.Initialize();
            mostCurrent.selectedList.Add("TD");
            mostCurrent.pontoModule._buildimage(mostCurrent.selectedList);
            mostCurrent.pontoModule._takesnapshot(mostCurrent._wbv);
            mostCurrent._pnimg.RemoveView();
            mostCurrent._svim.RemoveView();
        } else {
            mostCurrent.selectedList.Initialize();
            mostCurrent.selectedList.Add("TD");
            mostCurrent.pontoModule._buildimage(mostCurrent.selectedList);
            mostCurrent._svim.getPanel().setHeight(mostCurrent._pnimg.getHeight());
        }
        Map _pontomap = mostCurrent.pontoModule._pontonames;
        mostCurrent.orgaoMap.Initialize();
        // Checkbox text uses the caption size, or the medium size when the platform flag is "T".
        int _textsize = share._getcaptionfontsize(mostCurrent.activityBA);
        if (share._getplatformflag(mostCurrent.activityBA).equals("T")) {
            _textsize = share._getmediumfontsize(mostCurrent.activityBA);
        }
        // Collects the groups that have points. Each abbreviation key is included when some point
        // key, after _stripnumbers, matches it ignoring case. The value kept is that key's
        // abbreviation text. ContainsKey keeps each group once, even when several points match it.
        BA.IterableList _orgaotags = mostCurrent.pontoModule._abbreviations.Keys();
        int _orgaocount = _orgaotags.getSize();
        for (int _index = 0; _index < _orgaocount; _index++) {
            String _orgaotagname = BA.ObjectToString(_orgaotags.Get(_index));
            BA.IterableList _pontotags = _pontomap.Keys();
            int _pontocount = _pontotags.getSize();
            for (int _index2 = 0; _index2 < _pontocount; _index2++) {
                String _pontoorgaotag = BA.ObjectToString(_pontotags.Get(_index2));
                String _pontoorgaoname = mostCurrent.pontoModule._stripnumbers(_pontoorgaotag);
                if (_orgaotagname.toLowerCase().equals(_pontoorgaoname.toLowerCase())
                        && !mostCurrent.orgaoMap.ContainsKey(_orgaotagname)) {
                    mostCurrent.orgaoMap.Put(_orgaotagname, mostCurrent.pontoModule._abbreviations.Get(_orgaotagname));
                }
            }
        }
        // The "TD" entry is added only when more than one group was found. It is added after the
        // loop, so it comes last in the map.
        if (mostCurrent.orgaoMap.getSize() > 1) {
            mostCurrent.orgaoMap.Put("TD", "Todos os Org\u00e3os");
        }
        if (imageCode > 0) {
            mostCurrent.checkBoxes = new CompoundButtonWrapper.CheckBoxWrapper[mostCurrent.orgaoMap.getSize()];
            int length = mostCurrent.checkBoxes.length;
            for (int i0 = 0; i0 < length; i0++) {
                mostCurrent.checkBoxes[i0] = new CompoundButtonWrapper.CheckBoxWrapper();
            }
            // Boxes start 5 dip below the heading label. Each column is half the container width
            // minus 15 dip. Example: a 330 dip container gives columns 150 dip wide, at left 15
            // and 165.
            int _posicao = mostCurrent._lbopc.getTop() + mostCurrent._lbopc.getHeight() + Common.DipToCurrent(5);
            int _offset = Common.DipToCurrent(15);
            int _columnwidth = (int) (mostCurrent._containerpanel.getWidth() / 2.0 - _offset);
            int _rightleft = _offset + _columnwidth;
            int _leftbottom = 0;
            int _column = 0;
            int _last = mostCurrent.orgaoMap.getSize() - 1;
            // Two columns: even indexes go left, odd indexes go right
            for (int _i = 0; _i <= _last; _i++) {
                int _left;
                if (_i % 2 == 0) {
                    _left = _offset;
                    _column = 1;
                } else {
                    _left = _rightleft;
                    _column = 2;
                }
                // Every box raises events under the OpcOr prefix, handled by _opcor_checkedchange.
                mostCurrent.checkBoxes[_i].Initialize(mostCurrent.activityBA, "OpcOr");
                mostCurrent._containerpanel.AddView((View) mostCurrent.checkBoxes[_i].getObject(), _left, _posicao, _columnwidth,
                        Common.DipToCurrent(10));
                mostCurrent.checkBoxes[_i].setText(BA.ObjectToCharSequence(mostCurrent.orgaoMap.GetValueAt(_i)));
                mostCurrent.checkBoxes[_i].setTag(mostCurrent.orgaoMap.GetKeyAt(_i));
                mostCurrent.checkBoxes[_i].setTextSize(_textsize);
                share._autosizeheight(mostCurrent.activityBA, mostCurrent.checkBoxes[_i].getObject());
                // A left box records its bottom plus 15 dip. A right box moves the next row down
                // to the lower of that mark and its own bottom plus 15 dip, so both columns of a
                // row clear their taller box.
                if (_column == 1) {
                    _leftbottom = mostCurrent.checkBoxes[_i].getTop() + mostCurrent.checkBoxes[_i].getHeight()
                            + Common.DipToCurrent(15);
                } else {
                    _posicao = (int) Common.Max(_leftbottom, mostCurrent.checkBoxes[_i].getTop()
                            + mostCurrent.checkBoxes[_i].getHeight() + Common.DipToCurrent(15));
                }
            }
            // After the loop, if the last box was in the left column (an odd count, for example
            // 3), the button goes below it. Otherwise it goes below the last full row.
            int _buttontop = _column != 1 ? _posicao : _leftbottom;
            mostCurrent._btopcok.setTop(_buttontop);
            // The sheet height is the button's bottom plus 5 dip. The container and the bottom
            // sheet both take that height.
            int _sheetheight = mostCurrent._btopcok.getTop() + mostCurrent._btopcok.getHeight() + Common.DipToCurrent(5);
            mostCurrent._btopcok.setTextColor(Colors.Black);
            mostCurrent._containerpanel.setHeight(_sheetheight);
            mostCurrent.bottomSheet._setpanelheight(_sheetheight);
            // The last box starts checked. With more than one group this is "TD", which matches
            // the initial ["TD"] image.
            mostCurrent.checkBoxes[mostCurrent.checkBoxes.length - 1].setChecked(true);
        }
        return "";
    }

    public static String _fillitems(SQL.CursorWrapper _pontocursor) throws Exception {
        // The list is emptied first, so reloading a record replaces the cards instead of appending
        // to them.
        mostCurrent._pontoclv._clear();
        String _classi = share._nulltoempty(mostCurrent.activityBA, _pontocursor.GetString("DsClassi"));
        // A blank or null classification shows a fixed placeholder text. Otherwise the
        // classification is shown as stored.
        String _itemlbl = share._nulltoempty(mostCurrent.activityBA, _pontocursor.GetString("DsClassi")).trim().equals("")
                ? "Sem classifica\u00e7\u00e3o" : _classi;
        String _cdponto = _pontocursor.GetString("CdPonto");
        // Five cards in fixed order: code and name with classification, then function with
        // explanation, location, method, and indication.
        _clv_createitem(_cdponto + " - " + share._nulltoempty(mostCurrent.activityBA, _pontocursor.GetString("NmPonto")),
                _itemlbl);
        _clv_createitem("Fun\u00e7\u00e3o", _pontocursor.GetString("DsFuncao") + "\n\n" + _pontocursor.GetString("DsExplic"));
        _clv_createitem("Localiza\u00e7\u00e3o", _pontocursor.GetString("DsLocali"));
        _clv_createitem("M\u00e9todo", _pontocursor.GetString("DsMetodo"));
        _clv_createitem("Indica\u00e7\u00e3o", _pontocursor.GetString("DsIndica"));
        // The notes title is placed 12 dip from the top and 4 dip from the left, and the text box
        // sits 12 dip below the title.
        mostCurrent._lbtianotac.setTop(Common.DipToCurrent(12));
        mostCurrent._lbtianotac.setLeft(Common.DipToCurrent(4));
        mostCurrent._lbtianotac.setTextSize(labelTextSize);
        share._autosizeheight(mostCurrent.activityBA, mostCurrent._lbtianotac.getObject());
        mostCurrent._tbdsanotac.setTop(mostCurrent._lbtianotac.getTop() + mostCurrent._lbtianotac.getHeight()
                + Common.DipToCurrent(12));
        mostCurrent._tbdsanotac.setTextSize(labelTextSize);
        share._autosizeheight(mostCurrent.activityBA, mostCurrent._tbdsanotac.getObject());
        // The notes panel ends 4 dip below the text box, and the scroll panel takes that height.
        // The scroll position is reset to the top.
        mostCurrent._pn6.setHeight(mostCurrent._tbdsanotac.getTop() + mostCurrent._tbdsanotac.getHeight()
                + Common.DipToCurrent(4));
        mostCurrent._sv6.getPanel().setHeight(mostCurrent._pn6.getHeight());
        mostCurrent._sv6.setScrollPosition(0);
        return "";
    }

    public static String _inittabs() throws Exception {
        // The pager is set up with the system action bar colour before any tab layouts are loaded.
        mostCurrent.tabPager._initialize(processBA);
        mostCurrent.tabPager._setuptabs(mostCurrent._tbs, glb._getsystemactionbarcolor(mostCurrent.activityBA));
        // With no image code, the details tab comes first. With one, the image tab comes first.
        // The notes tab is always third.
        if (imageCode == 0) {
            mostCurrent._tbs.LoadLayout("Atlasponto", BA.ObjectToCharSequence("Ponto"));
            mostCurrent._tbs.LoadLayout("Atlaspontoim", BA.ObjectToCharSequence("Visualilzar"));
            mostCurrent._tbs.LoadLayout("AtlaspontoP6", BA.ObjectToCharSequence("Anota\u00e7\u00f5es"));
        } else {
            mostCurrent._tbs.LoadLayout("Atlaspontoim", BA.ObjectToCharSequence("Visualilzar"));
            mostCurrent._tbs.LoadLayout("Atlasponto", BA.ObjectToCharSequence("Ponto"));
            mostCurrent._tbs.LoadLayout("AtlaspontoP6", BA.ObjectToCharSequence("Anota\u00e7\u00f5es"));
        }
        // The notes panel is moved into the notes scroll view at full screen width, with the
        // screen panel's height, so it can scroll as the text grows.
        mostCurrent._pn6.RemoveView();
        mostCurrent._sv6.getPanel().AddView((View) mostCurrent._pn6.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._pntela.getHeight());
        // The image panel is moved into its scroll view at that view's own size. _loadpontodata
        // later sets the inner height to the image height.
        mostCurrent._pnimg.RemoveView();
        mostCurrent._svim.getPanel().AddView((View) mostCurrent._pnimg.getObject(), 0, 0, mostCurrent._svim.getWidth(),
                mostCurrent._svim.getHeight());
        // The page indicator has three pages, one per tab, and _tbs_pageselected keeps it in step.
        mostCurrent._b4xpgind._setpagecount(3);
        mostCurrent.tabPager._settabtextsize(mostCurrent._tbs, tabTextSize);
        mostCurrent.tabPager._settabtextcolor(mostCurrent._tbs, Colors.White);
        mostCurrent.tabPager._setindicatorcolor(mostCurrent._tbs, Colors.White);
        // The tab height is set to 33 percent of the screen width.
        mostCurrent.tabPager.setTabHeight(mostCurrent._tbs, Common.PerXToCurrent(33.0F, mostCurrent.activityBA));
        return "";
    }

    public static String _opcor_checkedchange(boolean _checked) throws Exception {
        // ignoreCheckChange suppresses this handler while boxes are changed from code
        if (!ignoreCheckChange) {
            // Sender is the box that changed, which is found by its tag.
            CompoundButtonWrapper.CheckBoxWrapper _cb = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) Common.Sender(mostCurrent.activityBA));
            // Toggling "TD" sets every group box, indexes 0 to length-2, to the same state, with
            // the guard on so their own events are ignored.
            if (_cb.getTag().equals("TD")) {
                ignoreCheckChange = true;
                final int limit = mostCurrent.checkBoxes.length - 2;
                for (int _i = 0; _i <= limit; _i++) {
                    if (_checked) {
                        mostCurrent.checkBoxes[_i].setChecked(true);
                    } else {
                        mostCurrent.checkBoxes[_i].setChecked(false);
                    }
                }
                ignoreCheckChange = false;
            } else if (!_checked
                    && mostCurrent.checkBoxes[mostCurrent.checkBoxes.length - 1].getTag().equals("TD")) {
                ignoreCheckChange = true;
                mostCurrent.checkBoxes[mostCurrent.checkBoxes.length - 1].setChecked(false);
                ignoreCheckChange = false;
            }
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _consultaponto() throws Exception {
        // The first query supplies the toolbar subtitle. When no row exists, a message is shown
        // and the screen finishes.
        SQL.CursorWrapper _pontocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto = ?", new String[] {pontoCode}));
        if (_pontocursor.getRowCount() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na consulta do ponto, n\u00e3o encontrado"),
                    BA.ObjectToCharSequence("Igual"), processBA);
            _pontocursor.Close();
            mostCurrent._activity.Finish();
        } else {
            _pontocursor.setPosition(0);
            // The second query over the same code supplies the notes text, with null shown as
            // empty. When it returns no row, an empty TbAtlas row is inserted instead.
            SQL.CursorWrapper _clonecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto = ?", new String[] {pontoCode}));
            if (_clonecursor.getRowCount() > 0) {
                _clonecursor.setPosition(0);
                mostCurrent._tbdsanotac.setText(BA.ObjectToCharSequence(share._nulltoempty(mostCurrent.activityBA,
                        _clonecursor.GetString("DsAnotac"))));
            } else {
                _inserttbatlas();
            }
            // The subtitle becomes the code followed by the record name, replacing the loading
            // text set in _initautomacao.
            mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence(pontoCode + " - "
                    + _pontocursor.GetString("NmPonto")));
            if (_pontocursor.IsInitialized()) {
                _pontocursor.Close();
            }
            if (_clonecursor.IsInitialized()) {
                _clonecursor.Close();
            }
        }
        return "";
    }

    public static String _initscreen() throws Exception {
        // CDIMAGEM, PONTO and CDCLIENTE are read from the starter's key-value store, and numbers
        // are cut to int.
        imageCode = (int) BA.ObjectToNumber(starter._keyvaluestore._get("CDIMAGEM"));
        pontoCode = BA.ObjectToString(starter._keyvaluestore._get("PONTO"));
        clientCode = (int) BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE"));
        if (starter._keyvaluestore._containskey("AtlasPontoCallBack")) {
            callBackName = BA.ObjectToString(starter._keyvaluestore._get("AtlasPontoCallBack"));
        } else {
            // A missing callback key shows an error and falls back to "Main", so the exit paths
            // still have an activity to start.
            Common.Msgbox2Async(BA.ObjectToCharSequence("Vari\u00e1vel AtlasPontoCallBack n\u00e3o cadastrada"),
                    BA.ObjectToCharSequence("erro"), "", "", "",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), processBA, false);
            callBackName = "Main";
        }
        // The subscription module is set up first, because the ponto module receives it. The event
        // prefixes are Subs and ViewImg, and ViewImg matches _viewimg_click.
        mostCurrent.subscriptionModule._initialize(processBA, getObject(), "Subs");
        _initautomacao();
        mostCurrent.fontRegular._initialize(processBA, "fon_LibreBaskerville-Regular.ttf");
        mostCurrent.fontBold._initialize(processBA, "fon_LibreBaskerville-Bold.ttf");
        mostCurrent.pontoModule._initialize(mostCurrent.activityBA, mostCurrent._pntela, getObject(), "ViewImg",
                mostCurrent.subscriptionModule);
        if (share._getplatformflag(mostCurrent.activityBA).equals("P")) {
            panelHeight = Common.DipToCurrent(50);
        } else {
            panelHeight = Common.DipToCurrent(60);
        }
        // Only with an image code is the filter layout loaded and the bottom sheet attached to the
        // activity root. Its Done prefix matches _done_animationcomplete.
        if (imageCode > 0) {
            mostCurrent._pnbottom.LoadLayout("ATLASOPCORGAOS", mostCurrent.activityBA);
            mostCurrent.bottomSheet._initialize(mostCurrent.activityBA,
                    (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._activity.getObject()), getObject(), "Done", mostCurrent._pnbottom);
        }
        return "";
    }

    public static String _initautomacao() throws Exception {
        // Opens the automation table helper on the system database file, and closes it again
        // before returning.
        tabelaautomacao2 _ta = new tabelaautomacao2();
        _ta._initialize(processBA, glb._getsystemdbfilename(mostCurrent.activityBA));
        // Client code zero gives a generic title with a loading subtitle. Any other value shows
        // the patient title with the client name looked up for that code.
        if (clientCode == 0) {
            mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("Consulta ao Atlas"));
            mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence("Aguarde carregando..."));
        } else {
            mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("Ponto do Paciente"));
            mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence(_ta._getclientefield("NmCliente", clientCode)));
        }
        // The toolbar takes the system action bar colour, with white title and subtitle. The up
        // indicator is drawn as a white 20 size icon.
        mostCurrent._actoolbarlight1.setColor(glb._getsystemactionbarcolor(mostCurrent.activityBA));
        mostCurrent._actoolbarlight1.setTitleTextColor(Colors.White);
        mostCurrent._actoolbarlight1.setSubTitleTextColor(Colors.White);
        mostCurrent.actionBar.setUpIndicatorBitmap(share._rendericonbitmap(mostCurrent.activityBA,
                BA.ObjectToString(Common.Chr(61536)), false, 20.0F, Colors.White).getObject());
        _ta._closedb();
        // The pager is initialised here and again at the start of _inittabs.
        mostCurrent.tabPager._initialize(processBA);
        return "";
    }

    public static String _tbdsanotac_textchanged(String _old, String _new) throws Exception {
        // On every edit, the text box is resized, the new text is saved, and the notes panel and
        // scroll panel are grown to match.
        share._autosizeheight(mostCurrent.activityBA, mostCurrent._tbdsanotac.getObject());
        _updateanotac(_new);
        mostCurrent._pn6.setHeight(mostCurrent._tbdsanotac.getTop() + mostCurrent._tbdsanotac.getHeight()
                + Common.DipToCurrent(4));
        mostCurrent._sv6.getPanel().setHeight(mostCurrent._pn6.getHeight());
        return "";
    }

    public static String _tbs_pageselected(int _position) throws Exception {
        // Keeps the page indicator on the tab that was selected.
        mostCurrent._b4xpgind._setcurrentpage(_position);
        return "";
    }

    public static String _updateanotac(String _newtext) throws Exception {
        // A new helper is created per call and opened on the system database file. It is closed
        // before returning.
        tabelaautomacao2 _ta = new tabelaautomacao2();
        if (!_ta.IsInitialized()) {
            _ta._initialize(processBA, glb._getsystemdbfilename(mostCurrent.activityBA));
        }
        // The row for pontoCode is updated only when the select reports "OK". Edits for a code
        // with no row are not stored.
        if (_ta._loadselect("TbAtlas", "DsAnotac", "CdPonto", pontoCode).equals("OK")) {
            _ta._updaterow("TbAtlas", "DsAnotac", "CdPonto", pontoCode, _newtext);
        }
        _ta._closedb();
        return "";
    }

    /**
     * Switches the screen to another point. It sets pontoCode, refreshes the subtitle and notes
     * through _consultaponto, then reloads the cards and image from the new row.
     */
    public static String _viewimg_click(String _cdponto) throws Exception {
        pontoCode = _cdponto;
        _consultaponto();
        SQL.CursorWrapper _pontocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto = ?", new String[] {_cdponto}));
        if (_pontocursor.getRowCount() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("erro na consulta do ponto"),
                    BA.ObjectToCharSequence("CONSULTA"), processBA);
            _pontocursor.Close();
        } else {
            _pontocursor.setPosition(0);
            _loadpontodata(_pontocursor);
            if (_pontocursor.IsInitialized()) {
                _pontocursor.Close();
            }
        }
        return "";
    }

    public static void zoom(WebView view) {
        // Uses the page's wide viewport and asks for a 1 percent initial scale, so the page opens
        // zoomed out.
        view.getSettings().setUseWideViewPort(true);
        view.setInitialScale(1);
    }

    /**
     * Runs the creation steps as a state machine so it can pause at Sleep and continue later.
     * Example: CDIMAGEM 4 and flag "P" go 0→1→3→6→7→9→12, pause, then 13→-1.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        JavaObject _jo = null;
        atlasponto parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(atlasponto parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 6;
                        // Reads CDIMAGEM straight from the store, because imageCode is only set
                        // later by _initscreen.
                        if (BA.ObjectToNumber(starter._keyvaluestore._get("CDIMAGEM")) > 0.0) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        mostCurrent._activity.LoadLayout("SHR_tela", mostCurrent.activityBA);
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._activity.LoadLayout("SHR_telaSBOTTOM", mostCurrent.activityBA);
                        break;
                    case 6:
                        state = 7;
                        mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
                        mostCurrent.actionBar.setShowUpIndicator(true);
                        mostCurrent._actoolbarlight1.InitMenuListener();
                        _jo = new JavaObject();
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                mostCurrent._actoolbarlight1.getObject());
                        // Through JavaObject, the toolbar gets a 5 dip inset beside the navigation
                        // icon and a zero title margin.
                        _jo.RunMethod("setContentInsetStartWithNavigation", new Object[] {Common.DipToCurrent(5)});
                        _jo.RunMethod("setTitleMarginStart", new Object[] {Common.DipToCurrent(0)});
                        // The label and tab text sizes are set here, before _initscreen and
                        // _inittabs read them.
                        labelTextSize = share._getmediumfontsize(mostCurrent.activityBA);
                        tabTextSize = share._getcaptionfontsize(mostCurrent.activityBA);
                        break;
                    case 7:
                        state = 12;
                        // Platform flag "P" loads the atlastbs layout into the screen panel. Any
                        // other flag loads atlastbsT.
                        if (share._getplatformflag(mostCurrent.activityBA).equals("P")) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        mostCurrent._pntela.LoadLayout("atlastbs", mostCurrent.activityBA);
                        break;
                    case 11:
                        state = 12;
                        mostCurrent._pntela.LoadLayout("atlastbsT", mostCurrent.activityBA);
                        break;
                    case 12:
                        state = -1;
                        mostCurrent.ime.Initialize("ime");
                        _initscreen();
                        _inittabs();
                        // The progress dialog is shown, and Sleep 0 yields to the message loop so
                        // it can appear. State 13 then loads the record, and activity_resume hides
                        // the dialog.
                        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Carregando..."), false);
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 13;
                        return;
                    case 13:
                        state = -1;
                        _consultaponto();
                        _loadpontofromquery();
                        break;
                }
            }
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a queued message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            atlasponto mc = mostCurrent;
            // Skipped when no instance is current or a different one has become current since this
            // message was posted.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atlasponto) Resume **");

            // Checked again after logging. The resume event is raised only for the instance that
            // is still current.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null or true answer from activity_keypress consumes the key. A false answer
            // finishes the activity for the back key, and for any other key returns false so the
            // system handles it.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(MenuItem item) {
            // Raises the stored event name plus "_click" from the UI thread, with the item title
            // as sender, and always reports the click as handled.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            // Stops once setup has run, or when no instance is current.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A zero width means the layout has not been measured yet, so this check runs again
            // after 5 ms until it is.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is fixed into the layout params. The flag is set before
            // afterFirstLayout runs, so a queued repeat of this check does nothing.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
