/*
 * Builds and drives the item list inside a navigation drawer's side panel. `_initialize` must run
 * first: it loads the drawer layout, reads font sizes and the minimum row height, sets up the
 * header image and clears the two lookup maps. Items are built as panels by `_createitempanel` or
 * `_createswitchpanel`, then added or swapped into `_clvmn`. `_itemindexes` maps each item code to
 * its list index, and `_labelpanels` maps each item panel to its title label. `_clvmn_itemclick`
 * handles a few codes directly, forwards the rest to the callback's `MD_ItemClick`, and then
 * closes the drawer.
 */
package jalroto.app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.navdrawer.NavigationDrawer;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances are reached from outside either by the public `_` methods or by name through
 * `callSub`, which dispatches only `SETCOLOR` and `SETTEXT`.
 */
public class nv extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table, shared by every instance; it is loaded from this class once, when the
     * first instance is initialized.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    // module that receives MD_ItemClick
    public Object _callback = null;
    // panel used to measure item panels before they are added to the list
    public PanelWrapper _parent = null;
    /**
     * The three labels below are re-bound to each newly built item panel, so after a build they
     * refer only to the last item's views.
     */
    public LabelWrapper _opcao = null;
    public LabelWrapper _opcao2 = null;
    public LabelWrapper _ic = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdvertical = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdhorizontal = null;
    public customlistview _clvmn = null;
    public LabelWrapper _smlb1 = null;
    /**
     * Font sizes read from the share module in `_initialize`; each new item panel uses them.
     */
    public int _titletextsize = 0;
    public int _subtitletextsize = 0;
    public int _icontextsize = 0;
    /**
     * Set to `"ATIVO"` once `_initialize` has finished.
     */
    public String _state = "";
    public NavigationDrawer _drawer = null;
    public PanelWrapper _pntitulo = null;
    public CanvasWrapper.BitmapWrapper _headerbitmap = null;
    // item code -> index in the list
    public Map _itemindexes = null;
    // item panel -> title label
    public Map _labelpanels = null;
    /**
     * Floor for an item panel's height; filled from the share module's row height.
     */
    public int _minitemheight = 0;
    /**
     * Item codes under which the backup and restore rows are registered in `_itemindexes`.
     */
    public int _backupcode = 0;
    public int _restorecode = 0;
    public dateutils _dateutils = null;
    public main _main = null;
    public atlasponto _atlasponto = null;
    public starter _starter = null;
    public criacampo _criacampo = null;
    public glb _glb = null;
    public share _share = null;
    public control _control = null;
    public dbutils _dbutils = null;
    public shr_assinar _shr_assinar = null;

    /**
     * Creates the BA context only on the first call and loads the static sub table once. It then
     * runs `_class_globals`, directly by reflection in shell mode or else as an event, so every
     * field is reset to its default.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "jalroto.app.nv");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", nv.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Stores the code and immediately adds the backup row under it. `_initialize` must have run
     * already, and calling this again with the same code only shows the duplicate-code toast.
     */
    public String _setbackupcode(int code) throws Exception {
        _backupcode = code;
        _backupitem("I");
        return "";
    }

    /**
     * A blank or whitespace-only email adds the gray row with code 25; otherwise a green row with
     * code 24 shows the email. A click on 24 shows a fixed message box, while 25 falls through to
     * the callback.
     */
    public String _addemailitem(String email) throws Exception {
        String icon = BA.ObjectToString(Common.Chr(57688));
        if (email.trim().equals("")) {
            _additem(icon, "Registrar Email", "para efetuar backup", Colors.Gray, Colors.Black, 25);
        } else {
            _additem(icon, "Email Registrado", email, Colors.Green, Colors.Black, 24);
        }
        return "";
    }

    /**
     * Same pattern as `_setbackupcode`: remembers the code and adds the restore row with it.
     */
    public String _setrestorecode(int code) throws Exception {
        _restorecode = code;
        _restoreitem("I");
        return "";
    }

    /**
     * The separator is added with value 0, so a click on it skips the code switch and only closes
     * the drawer. It is never entered in `_itemindexes`.
     */
    public String _addseparator(int height) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "");
        // Briefly attaching the panel to `_parent` and sizing it to the list width gives it real
        // dimensions. Those dimensions are what the line drawing below relies on.
        _parent.AddView(panel.getObject(), 0, 0, 0, 0);
        panel.SetLayout(0, 0, _clvmn._asview().getWidth(), height);
        panel.RemoveView();
        CanvasWrapper canvas = new CanvasWrapper();
        canvas.Initialize(panel.getObject());
        float x1 = panel.getLeft();
        // The line runs across the vertical middle; for a height of 10 it sits at y = 5.
        float y1 = (float) (panel.getHeight() / 2.0);
        float x2 = panel.getWidth();
        float y2 = (float) (panel.getHeight() / 2.0);
        _drawline(canvas, x1, y1, x2, y2, Common.DipToCurrent(1), Common.DipToCurrent(1), Colors.LightGray);
        _clvmn._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()), 0);
        return "";
    }

    /**
     * The panel is built before the duplicate check, so a rejected code still creates a panel and
     * an entry in `_labelpanels`.
     */
    public String _additem(String icon, String title, String subtitle, int iconColor, int titleColor, int code)
            throws Exception {
        PanelWrapper panel = _createitempanel(title, subtitle, icon, iconColor, titleColor);
        // Codes must be unique. A repeated code leaves the list unchanged and shows a toast naming
        // the code.
        if (_itemindexes.ContainsKey(code)) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("C\u00f3digo desta op\u00e7\u00e3o j\u00e1 existe,verifique:"
                    + BA.NumberToString(code)), true);
        } else {
            _clvmn._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()),
                    code);
            // Records the list index the panel ended up at, so later `_replaceitem` and
            // `_getindex` calls can find it by code.
            _itemindexes.Put(code,
                    _clvmn._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    panel.getObject())));
        }
        return "";
    }

    /**
     * The string `value` becomes the list value for the row. It is not recorded in `_itemindexes`,
     * so these rows cannot be replaced or looked up by code.
     */
    public String _addswitchitem(String icon, String title, String subtitle, int iconColor, int titleColor,
            String value) throws Exception {
        if (share._getplatformflag(ba).equals("P")) {
            _clvmn._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createswitchpanel(title, subtitle, icon, iconColor, titleColor).getObject()),
                    value);
        } else {
            _clvmn._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createswitchpanel(title, subtitle, icon, iconColor, titleColor).getObject()),
                    value);
        }
        return "";
    }

    // "I" adds the backup item, anything else replaces it
    public String _backupitem(String mode) throws Exception {
        String last;
        if (starter._keyvaluestore._containskey("DRVBACKUP")) {
            last = BA.ObjectToString(starter._keyvaluestore._get("DRVBACKUP"));
        } else {
            last = "N\u00e3o executado";
        }
        String icon = BA.ObjectToString(Common.Chr(59492));
        String subtitle = "da Base de dados \n \u00daltimo em: " + last;
        if (mode.equals("I")) {
            _additem(icon, "Backup ", subtitle, -15804190, Colors.Black, _backupcode);
        } else {
            _replaceitem(icon, "Backup ", subtitle, -15804190, Colors.Black, _backupcode, _backupcode);
        }
        return "";
    }

    /**
     * Replaces the row found under code 25 with one whose list value is 24. Code 25 stays mapped
     * to the same index as well, so `_hasitem(25)` remains true afterwards.
     */
    public String _updateemailitem(String email) throws Exception {
        String icon = BA.ObjectToString(Common.Chr(57688));
        _replaceitem(icon, "Email Registrado", email, Colors.Green, Colors.Black, 25, 24);
        return "";
    }

    // "I" adds the restore item, anything else replaces it
    public String _restoreitem(String mode) throws Exception {
        String last;
        if (starter._keyvaluestore._containskey("DRVRESTORE")) {
            last = BA.ObjectToString(starter._keyvaluestore._get("DRVRESTORE"));
        } else {
            last = "N\u00e3o executado";
        }
        String icon = BA.ObjectToString(Common.Chr(58048));
        String subtitle = "da Base de dados\n \u00daltimo em: " + last;
        if (mode.equals("I")) {
            _additem(icon, "Restore ", subtitle, Colors.Red, Colors.Black, _restorecode);
        } else {
            _replaceitem(icon, "Restore ", subtitle, Colors.Red, Colors.Black, _restorecode, _restorecode);
        }
        return "";
    }

    /**
     * True only for codes added or introduced as values by `_additem` or `_replaceitem`;
     * separators and switch rows never appear here.
     */
    public boolean _hasitem(int code) throws Exception {
        return _itemindexes.ContainsKey(code);
    }

    /**
     * Looks up the index stored for `code`, swaps in a new panel with list value `value`, and maps
     * `value` to the same index. If `code` is unknown, a toast is shown and the list is unchanged.
     */
    public String _replaceitem(String icon, String title, String subtitle, int iconColor, int titleColor, int code,
            int value) throws Exception {
        PanelWrapper panel = _createitempanel(title, subtitle, icon, iconColor, titleColor);
        if (!_itemindexes.ContainsKey(code)) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("valor informado n\u00e3o encontrado na clv"
                    + BA.NumberToString(code)), true);
        } else {
            // Example: code 25 stored at index 3 with value 24 replaces item 3, and afterwards
            // both 25 and 24 point at 3.
            int index = (int) BA.ObjectToNumber(_itemindexes.Get(code));
            _clvmn._replaceat(index,
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()),
                    panel.getHeight(), value);
            _itemindexes.Put(value, index);
        }
        return "";
    }

    /**
     * Runs on every initialize through `innerInitialize`, so any state set before `_initialize` is
     * discarded.
     */
    public String _class_globals() throws Exception {
        _callback = new Object();
        _parent = new PanelWrapper();
        _opcao = new LabelWrapper();
        _opcao2 = new LabelWrapper();
        _ic = new LabelWrapper();
        _rdvertical = new CompoundButtonWrapper.RadioButtonWrapper();
        _rdhorizontal = new CompoundButtonWrapper.RadioButtonWrapper();
        _clvmn = new customlistview();
        _smlb1 = new LabelWrapper();
        _titletextsize = 0;
        _subtitletextsize = 0;
        _icontextsize = 0;
        _state = "";
        _drawer = new NavigationDrawer();
        _pntitulo = new PanelWrapper();
        _headerbitmap = new CanvasWrapper.BitmapWrapper();
        _itemindexes = new Map();
        _labelpanels = new Map();
        _minitemheight = 0;
        _backupcode = 0;
        _restorecode = 0;
        return "";
    }

    /**
     * The list value is turned into a number to pick the action; a separator's value 0 skips the
     * switch entirely.
     */
    public String _clvmn_itemclick(int index, Object value) throws Exception {
        int code = (int) BA.ObjectToNumber(value);
        if (code != 0) {
            switch (code) {
                case 11:
                    // Opens the calendar app at the current time. Failure to start it is logged
                    // and reported in a message box rather than rethrown.
                    try {
                        IntentWrapper intent = new IntentWrapper();
                        intent.Initialize("android.intent.action.VIEW",
                                "content://com.android.calendar/time/" + BA.NumberToString(DateTime.getNow()));
                        intent.AddCategory("android.intent.category.DEFAULT");
                        intent.PutExtra("id", "6637");
                        Common.StartActivity(ba, intent.getObject());
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("856754190", "Error Caught: " + BA.ObjectToString(Common.LastException(ba)), 0);
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Houve um erro na chamada"),
                                BA.ObjectToCharSequence("Agenda"), ba);
                    }
                    break;
                case 24:
                    Common.MsgboxAsync(BA.ObjectToCharSequence("Email do dispositivo registrado para efetuar backup"),
                            BA.ObjectToCharSequence("Email"), ba);
                    break;
                case 99:
                    break;
                default:
                    // Any other code, including 25 and the stored backup and restore codes, goes
                    // to the callback. The call is delayed and carries the list index and the
                    // code; without `MD_ItemClick` on the callback, a hint toast is shown instead.
                    if (Common.SubExists(ba, _callback, "MD_ItemClick")) {
                        Common.CallSubDelayed3(ba, _callback, "MD_ItemClick", index, code);
                        break;
                    }
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Criar sub para a lista de pacientes:MD_ItemClick"),
                            false);
                    break;
            }
        }
        // Runs after every click, whichever branch was taken.
        _drawer.CloseDrawer();
        return "";
    }

    /**
     * Fresh wrappers are created before loading the item layout, so the layout binds the new
     * panel's labels instead of overwriting the previous item's views.
     */
    public PanelWrapper _createitempanel(String title, String subtitle, String icon, int iconColor, int titleColor)
            throws Exception {
        _opcao = new LabelWrapper();
        _opcao2 = new LabelWrapper();
        _ic = new LabelWrapper();
        StringUtils utils = new StringUtils();
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "");
        // The panel is temporarily attached and sized to the list width before the layout loads.
        // The platform flag `"P"` picks a 50 dip starting height and layout `SHR_NvItem`; any
        // other flag uses 80 dip and `SHR_NvItemT`.
        _parent.AddView(panel.getObject(), 0, 0, 0, 0);
        if (share._getplatformflag(ba).equals("P")) {
            panel.SetLayout(0, 0, _clvmn._asview().getWidth(), Common.DipToCurrent(50));
        } else {
            panel.SetLayout(0, 0, _clvmn._asview().getWidth(), Common.DipToCurrent(80));
        }
        panel.RemoveView();
        if (share._getplatformflag(ba).equals("P")) {
            panel.LoadLayout("SHR_NvItem", ba);
        } else {
            panel.LoadLayout("SHR_NvItemT", ba);
        }
        panel.setColor(Colors.White);
        _opcao.setTextColor(titleColor);
        _opcao.setText(BA.ObjectToCharSequence(title));
        // Remembers this panel's title label, which is how `_getitemlabel` later finds it.
        _labelpanels.Put(panel.getObject(), _opcao.getObject());
        _opcao2.setText(BA.ObjectToCharSequence(subtitle));
        _opcao2.setTextSize(_subtitletextsize);
        _opcao2.setTextColor(Colors.Gray);
        _opcao.setTextSize(_titletextsize);
        _ic.setTextSize(_icontextsize);
        // The two labels are stacked by measured text height. Example: title at top 4 with height
        // 20 puts the subtitle at 4+20+2 = 26. A subtitle height of 16 then gives content 26+16+2
        // = 44, so the panel gets max(50, 44) = 50 when the minimum row height is 50.
        _opcao.setHeight(utils.MeasureMultilineTextHeight(_opcao.getObject(), BA.ObjectToCharSequence(_opcao.getText())));
        _opcao2.setTop(_opcao.getTop() + _opcao.getHeight() + Common.DipToCurrent(2));
        _opcao2.setHeight(utils.MeasureMultilineTextHeight(_opcao2.getObject(),
                BA.ObjectToCharSequence(_opcao2.getText())));
        int contentHeight = _opcao2.getTop() + _opcao2.getHeight() + Common.DipToCurrent(2);
        panel.setHeight((int) Common.Max(_minitemheight, contentHeight));
        _ic.setText(BA.ObjectToCharSequence(icon));
        _ic.setTextColor(iconColor);
        return panel;
    }

    /**
     * Built like `_createitempanel`, but the non-`"P"` layout is `SHR_NvItemTSw`. There is no
     * subtitle or height measuring: the title label is widened to its measured text width plus 50
     * dip.
     */
    public PanelWrapper _createswitchpanel(String title, String subtitle, String icon, int iconColor, int titleColor)
            throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "");
        _parent.AddView(panel.getObject(), 0, 0, 0, 0);
        if (share._getplatformflag(ba).equals("P")) {
            panel.SetLayout(0, 0, _clvmn._asview().getWidth(), Common.DipToCurrent(50));
        } else {
            panel.SetLayout(0, 0, _clvmn._asview().getWidth(), Common.DipToCurrent(80));
        }
        panel.RemoveView();
        if (share._getplatformflag(ba).equals("P")) {
            panel.LoadLayout("SHR_NvItem", ba);
        } else {
            panel.LoadLayout("SHR_NvItemTSw", ba);
        }
        panel.setColor(Colors.White);
        _opcao.setTextColor(titleColor);
        _opcao.setText(BA.ObjectToCharSequence(title));
        _opcao.setTextSize(_titletextsize);
        int textWidth = share._measuretextwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _opcao.getObject()));
        _opcao.setWidth(textWidth + Common.DipToCurrent(50));
        _ic.setTextSize(_icontextsize);
        _ic.setText(BA.ObjectToCharSequence(icon));
        _ic.setTextColor(iconColor);
        return panel;
    }

    // draws a blurred line with a solid line on top of it
    public String _drawline(CanvasWrapper canvas, float x1, float y1, float x2, float y2, float width,
            float glowWidth, int color) throws Exception {
        JavaObject paint = new JavaObject();
        JavaObject filter = new JavaObject();
        JavaObject canvasObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), canvas);
        // The native Android canvas is read from the wrapper's `canvas` field so Paint features
        // the wrapper does not expose can be used.
        JavaObject nativeCanvas = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                canvasObject.GetField("canvas"));
        paint.InitializeNewInstance("android.graphics.Paint", (Object[]) Common.Null);
        paint.RunMethod("setStrokeCap", new Object[]{"ROUND"});
        paint.RunMethod("setColor", new Object[]{color});
        paint.RunMethod("setStrokeWidth", new Object[]{glowWidth});
        filter.InitializeNewInstance("android.graphics.BlurMaskFilter",
                new Object[]{(float) Common.Max(glowWidth, 1.0), "NORMAL"});
        paint.RunMethod("setMaskFilter", new Object[]{filter.getObject()});
        nativeCanvas.RunMethod("drawLine", new Object[]{x1, y1, x2, y2, paint.getObject()});
        paint.RunMethod("setStrokeWidth", new Object[]{width});
        filter.InitializeNewInstance("android.graphics.BlurMaskFilter",
                new Object[]{(float) Common.Max(width, 1.0), "SOLID"});
        paint.RunMethod("setMaskFilter", new Object[]{filter.getObject()});
        nativeCanvas.RunMethod("drawLine", new Object[]{x1, y1, x2, y2, paint.getObject()});
        return "";
    }

    /**
     * Returns 0 for an unknown code, which is also a valid index. Callers that need to tell the
     * two apart use `_hasitem`.
     */
    public int _getindex(int code) throws Exception {
        return _itemindexes.ContainsKey(code)
                ? (int) BA.ObjectToNumber(_itemindexes.Get(code))
                : 0;
    }

    /**
     * For a known code, fetches the list panel at its index and returns that panel's title label
     * from `_labelpanels`. For an unknown code, the lookup is made with a null key.
     */
    public B4XViewWrapper _getitemlabel(int code) throws Exception {
        int index = _getindex(code);
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _labelpanels.Get(_hasitem(code) ? _clvmn._getpanel(index).getObject() : null));
    }

    /**
     * `innerInitialize` resets all fields first, so the callback, drawer and parent are assigned
     * only afterwards. Items can be added only once this finishes, because `_itemindexes` is
     * initialized at the end.
     */
    public String _initialize(BA ba, Object callback, NavigationDrawer drawer, PanelWrapper parent, boolean fitHeader)
            throws Exception {
        innerInitialize(ba);
        _callback = callback;
        _drawer = drawer;
        _parent = parent;
        _labelpanels.Initialize();
        // Loads the side panel's layout; it must precede the uses of `_smlb1`, `_pntitulo` and
        // `_clvmn` below.
        drawer.getNavigationPanel().LoadLayout("SHR_Nvleft", this.ba);
        // Triples the swipe area at the drawer's start edge.
        drawer.SetEdgeSize(drawer.GRAVITY_START, drawer.GetEdgeSize(drawer.GRAVITY_START) * 3);
        PackageManagerWrapper packageManager = new PackageManagerWrapper();
        Reflection reflection = new Reflection();
        _titletextsize = share._getmediumfontsize(this.ba);
        _subtitletextsize = share._getcaptionfontsize(this.ba);
        _icontextsize = share._gettitlefontsize(this.ba);
        // Reads the app's package name from the `BA` static field, so the label can show the
        // installed version name.
        String packageName = BA.ObjectToString(reflection.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        _smlb1.setText(BA.ObjectToCharSequence("Menu principal - Vers\u00e3o=" + packageManager.GetVersionName(packageName)));
        _smlb1.setTextColor(Colors.Yellow);
        _smlb1.setTextSize(_titletextsize);
        // The header file name is the system prefix plus `_cabecalho.png` in the assets.
        // `fitHeader` chooses between scaled placement in an ImageView and using the bitmap as the
        // panel background. A missing file only produces a toast.
        if (File.Exists(File.getDirAssets(), glb._getsystemprefix(this.ba) + "_cabecalho.png")) {
            _headerbitmap = Common.LoadBitmap(File.getDirAssets(), glb._getsystemprefix(this.ba) + "_cabecalho.png");
            if (fitHeader) {
                _fitheaderimage((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                        (Bitmap) _headerbitmap.getObject()),
                        _pntitulo);
            } else {
                _pntitulo.SetBackgroundImageNew(_headerbitmap.getObject());
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("arquivo cabecalho " + glb._getsystemprefix(this.ba)
                    + "_cabecalho.png inexistente"), true);
        }
        _clvmn._clear();
        _clvmn._asview().setColor(Colors.White);
        _state = "ATIVO";
        _itemindexes.Initialize();
        _minitemheight = share._getrowheight(this.ba);
        return "";
    }

    // scales the bitmap down to the panel height and centers it horizontally
    public String _fitheaderimage(B4XViewWrapper.B4XBitmapWrapper bitmap, PanelWrapper panel) throws Exception {
        ImageViewWrapper image = new ImageViewWrapper();
        image.Initialize(ba, "img");
        panel.AddView(image.getObject(), 0, 0, panel.getWidth(), panel.getHeight());
        B4XViewWrapper imageView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                image.getObject());
        if (bitmap.getHeight() > panel.getHeight()) {
            // The multiplication happens before the division, in integer arithmetic, so the width
            // is truncated rather than rounded.
            int width = (int) (bitmap.getWidth() * panel.getHeight() / bitmap.getHeight());
            imageView.setWidth(width);
            imageView.SetBitmap(bitmap.Resize(width, panel.getHeight(), true).getObject());
            Common.LogImpl("857606158",
                    "log ajustando altura: w:" + BA.NumberToString(width) + " h:" + BA.NumberToString(panel.getHeight()),
                    0);
            image.setLeft((int) ((panel.getWidth() - image.getWidth()) / 2.0));
        } else {
            imageView.SetBitmap(bitmap.getObject());
        }
        return "";
    }

    /**
     * The two radio buttons set different glyphs on the first list item through `_setfirsticon`;
     * the checked flag is not used.
     */
    public String _rdhorizontal_checkedchange(boolean checked) throws Exception {
        _setfirsticon(BA.ObjectToString(Common.Chr(57557)));
        return "";
    }

    public String _rdvertical_checkedchange(boolean checked) throws Exception {
        _setfirsticon(BA.ObjectToString(Common.Chr(57556)));
        return "";
    }

    // sets the text of the views tagged "ic" in the first list item
    public String _setfirsticon(String icon) throws Exception {
        BA.IterableList views = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _clvmn._getpanel(0).getObject());
        int size = views.getSize();
        for (int i = 0; i < size; i++) {
            ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) views.Get(i));
            if (view.getTag().equals("ic")) {
                ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) view.getObject()))
                        .setText(BA.ObjectToCharSequence(icon));
            }
        }
        return "";
    }

    public String _setcolor(int color) throws Exception {
        _smlb1.setTextColor(color);
        return "";
    }

    /**
     * The image is cropped from the top-left corner to at most the header panel's size. Example:
     * panel 400x120 and bitmap 1000x100 give a 400x100 crop.
     */
    public String _setheaderimage(String fileName) throws Exception {
        if (File.Exists(File.getDirAssets(), fileName)) {
            _headerbitmap = Common.LoadBitmap(File.getDirAssets(), fileName);
            _headerbitmap = _headerbitmap.Crop(0, 0, (int) Common.Min(_pntitulo.getWidth(), _headerbitmap.getWidth()),
                    (int) Common.Min(_pntitulo.getHeight(), _headerbitmap.getHeight()));
            _pntitulo.SetBackgroundImageNew(_headerbitmap.getObject());
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("arquivo cabecalho " + fileName + " inexistente"), true);
        }
        return "";
    }

    public String _settext(String text) throws Exception {
        _smlb1.setText(BA.ObjectToCharSequence(text));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "SETCOLOR")
                ? _setcolor(((Number) args[0]).intValue())
                : BA.fastSubCompare(sub, "SETTEXT") ? _settext((String) args[0]) : BA.SubDelegator.SubNotFound;
    }
}
