/*
 * Static helpers for screens, text and dates. Most sizes and font sizes branch on a phone/tablet
 * flag, and that flag is worked out again from the screen diagonal on every call. The layout
 * helpers place a view under a reference view and then often call _autosizeheight, which measures
 * the text and sets the height. Shared state is limited to the static xui and fontAwesomeFonts,
 * which _process_globals sets, and to DateTime's global date and time formats. Many date methods
 * overwrite those formats and leave them in place, so formatting done elsewhere depends on which
 * of these methods ran last.
 */
package jalroto.app;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import jalsalin.fontawesome.lib.customfonts;

public class share {
    private static share mostCurrent = new share();
    /**
     * Set by _process_globals, and replaced with a new instance on every _rendericonbitmap call.
     */
    public static B4XViewWrapper.XUI xui = null;

    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public atlasponto _atlasponto = null;
    public starter _starter = null;
    public criacampo _criacampo = null;
    public glb _glb = null;
    public control _control = null;
    public dbutils _dbutils = null;
    public shr_assinar _shr_assinar = null;

    /**
     * Stays null until _process_globals has run.
     */
    public static customfonts fontAwesomeFonts = null;

    /**
     * A code module has only static members and no instance object, so any call to this method
     * throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Draws the icon on a 50dip bitmap and, when count > 0, a red badge with the count (capped at 9).
    public static CanvasWrapper.BitmapWrapper _addbadgetobitmap(BA _ba, CanvasWrapper.BitmapWrapper _icon, int _count)
            throws Exception {
        CanvasWrapper _cv = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper _result = new CanvasWrapper.BitmapWrapper();
        // The canvas draws straight into this mutable bitmap, so the result is always 50dip
        // square. The icon is stretched over the whole rect, because a null source rect means the
        // entire icon.
        _result.InitializeMutable(Common.DipToCurrent(50), Common.DipToCurrent(50));
        _cv.Initialize2(_result.getObject());
        CanvasWrapper.RectWrapper _dest = new CanvasWrapper.RectWrapper();
        _dest.Initialize(0, 0, _result.getWidth(), _result.getHeight());
        _cv.DrawBitmap(_icon.getObject(), (Rect) Common.Null, _dest.getObject());
        // The circle's center sits 8dip in from the right and top edges and its radius is 8dip, so
        // the badge touches both edges. A count of 0 or below draws only the icon.
        if (_count > 0) {
            float _cx = _result.getWidth() - Common.DipToCurrent(8);
            float _cy = Common.DipToCurrent(8);
            float _radius = Common.DipToCurrent(8);
            _cv.DrawCircle(_cx, _cy, _radius, Common.Colors.Red, true, 0.0F);
            // Only one digit is ever shown: a count of 15 draws "9", and a count of 3 draws "3".
            String _text = BA.NumberToString(Common.Min(_count, 9));
            float _tx = _result.getWidth() - Common.DipToCurrent(8);
            // 12dip is the text baseline, 4dip below the circle's center, which lowers the 12-size
            // bold digit toward the middle of the badge.
            float _ty = Common.DipToCurrent(12);
            _cv.DrawText(_ba, _text, _tx, _ty, TypefaceWrapper.DEFAULT_BOLD, 12.0F, Common.Colors.White,
                    BA.getEnumFromString(Paint.Align.class, "CENTER"));
        }
        return _result;
    }

    /**
     * Sets a view's height from its measured text and always returns "".
     */
    public static String _autosizeheight(BA _ba, Object _v) throws Exception {
        StringUtils _su = new StringUtils();
        // This floor applies only to the two edit-text branches: 50dip on phones and 70dip on
        // tablets.
        int _min = _getcompactrowheight(_ba);
        // The order of the instanceof tests matters. CheckBox is a Button and a TextView, and
        // EditText and Button are TextViews, so the checkbox test must come first and the plain
        // TextView test near the end, or a broader branch would catch them.
        if (_v instanceof CheckBox) {
            CompoundButtonWrapper.CheckBoxWrapper _chk = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) _v);
            // A temporary label with the checkbox text is used to measure the needed height.
            LabelWrapper _lb = new LabelWrapper();
            // The label is added to the checkbox's own parent at the checkbox's position, so the
            // checkbox must already be in a layout. Its width is 50dip less than the checkbox's,
            // so text wraps as it would beside the box.
            _lb.Initialize(_ba, "LbHeigh");
            ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _chk.getParent()))
                    .AddView(_lb.getObject(), _chk.getLeft(), _chk.getTop(),
                    _chk.getWidth() - Common.DipToCurrent(50), _chk.getHeight());
            _lb.setText(BA.ObjectToCharSequence(_chk.getText()));
            _lb.setTextSize(_chk.getTextSize());
            _lb.setTypeface(_chk.getTypeface());
            // Font size, typeface and padding are copied so the wrap and line height match the
            // checkbox text.
            _lb.setPadding(_chk.getPadding());
            _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
            // The checkbox takes the measured height with no minimum. The label was only needed
            // for the measurement and is removed right after.
            _chk.setHeight(_lb.getHeight());
            _lb.RemoveView();
        } else if (_v instanceof EditText) {
            EditTextWrapper _edtex = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                    (EditText) _v);
            // getPadding returns left, top, right, bottom, so [1] and [3] add the vertical
            // padding. Example: 60px of text plus 10 and 10 gives 80; with a 105px floor the field
            // gets 105.
            int[] _padding = _edtex.getPadding();
            int _a = _su.MeasureMultilineTextHeight(_edtex.getObject(), BA.ObjectToCharSequence(_edtex.getText()))
                    + _padding[1] + _padding[3];
            if (_a < _min) {
                _edtex.setHeight(_min);
            } else {
                _edtex.setHeight(_a);
            }
        } else if (_v instanceof FloatLabeledEditText) {
            FloatLabeledEditTextWrapper _fet = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _v);
            // The text is measured on the inner edit text, but the height is applied to the whole
            // FloatLabeledEditText.
            EditTextWrapper _et = _fet.getEditText();
            int[] _padding = _et.getPadding();
            int _a = _su.MeasureMultilineTextHeight(_et.getObject(), BA.ObjectToCharSequence(_et.getText()))
                    + _padding[1] + _padding[3];
            if (_a < _min) {
                _fet.setHeight(_min);
            } else {
                _fet.setHeight(_a);
            }
        } else if (_v instanceof Button) {
            ButtonWrapper _bt = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) _v);
            // Buttons get 12dip over the text height and no minimum.
            _bt.setHeight(_su.MeasureMultilineTextHeight(_bt.getObject(), BA.ObjectToCharSequence(_bt.getText()))
                    + Common.DipToCurrent(12));
        } else if (_v instanceof TextView) {
            LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v);
            _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
        } else {
            LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v);
            _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
        }
        return "";
    }

    public static double _totallistheight(BA _ba, customlistview _list) throws Exception {
        double _total = 0.0;
        // Each item adds its panel height plus one divider, the last item included. Example: three
        // 100px panels with a 2px divider give 306. An empty list gives 0.
        int _last = _list._getsize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _total = _total + _list._getpanel(_i).getHeight() + _list._getdividersize();
        }
        return _total;
    }

    /**
     * Grows a FloatLabeledEditText to fit its text, with _min as the floor; _e is a spare edit
     * text used only to measure. Any other view gets a fixed 50dip.
     */
    public static String _fittextbox(BA _ba, ConcreteViewWrapper _c, EditTextWrapper _e, int _min) throws Exception {
        StringUtils _su = new StringUtils();
        if (_c.getObjectOrNull() instanceof FloatLabeledEditText) {
            FloatLabeledEditTextWrapper _fedt = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _c.getObject());
            // Wrap and multi-line mode are switched on in the field itself, so its real text can
            // span the height set below.
            _fedt.getEditText().setWrap(true);
            _fedt.getEditText().setForceDoneButton(true);
            _fedt.getEditText().setSingleLine(false);
            // The helper edit text mirrors the field so its text height can be measured.
            _e.setWidth(_fedt.getWidth());
            _e.setHeight(_fedt.getHeight());
            _e.setText(BA.ObjectToCharSequence(_fedt.getText()));
            _e.setTextSize(_fedt.getEditText().getTextSize());
            _e.setWrap(true);
            _e.setForceDoneButton(true);
            _e.setSingleLine(false);
            // The text height gets 40dip on top. Example: 96px of text at density 2 gives 96 + 80
            // = 176; with _min 200 the field becomes 200.
            double _a = _su.MeasureMultilineTextHeight(_e.getObject(), BA.ObjectToCharSequence(_e.getText()))
                    + Common.DipToCurrent(40);
            if (_a < _min) {
                _fedt.setHeight(_min);
            } else {
                _fedt.setHeight((int) _a);
            }
        } else {
            _c.setHeight(Common.DipToCurrent(50));
        }
        return "";
    }

    public static int _gettoolbarheight(BA _ba) throws Exception {
        // Phones get 50dip and tablets 70dip.
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(70);
    }

    public static ColorDrawable _createcolordrawable(BA _ba, int _color) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize(_color, Common.DipToCurrent(0));
        return _cd;
    }

    public static BitmapDrawable _createbitmapdrawable(BA _ba, CanvasWrapper.BitmapWrapper _bmp) throws Exception {
        BitmapDrawable _bd = new BitmapDrawable();
        _bd.Initialize(_bmp.getObject());
        return _bd;
    }

    public static String _capitalizefirst(BA _ba, String _s) throws Exception {
        String _result;
        // Strings shorter than 2 characters are simply upper-cased. Longer ones become first
        // letter upper and the rest lower, e.g. "bANANA" gives "Banana". A null string throws in
        // _strlength.
        if (_strlength(_ba, _s) < 2) {
            _result = _s.toUpperCase();
        } else {
            String _first = _s.substring(0, 1);
            String _rest = _s.substring(1, _s.length());
            _result = _first.toUpperCase() + _rest.toLowerCase();
        }
        return _result;
    }

    public static int _getgraycolor(BA _ba) throws Exception {
        return -8355712;
    }

    public static int _countchar(BA _ba, String _text, char _c) throws Exception {
        int _count = 0;
        // The double negation means the loop runs only when the character occurs; otherwise 0
        // comes back at once. Example: "a-b-c" with '-' gives 2. Null text throws.
        if (!Common.Not(_text.contains(BA.ObjectToString(_c)))) {
            int _last = _text.length() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                if (_text.charAt(_i) == _c) {
                    _count++;
                }
            }
        }
        return _count;
    }

    public static StateListDrawable _createbuttonstates(BA _ba, int _enabledcolor, int _pressedcolor,
            int _disabledcolor) throws Exception {
        StateListDrawable _sld = new StateListDrawable();
        ColorDrawable _enabled = new ColorDrawable();
        ColorDrawable _pressed = new ColorDrawable();
        ColorDrawable _disabled = new ColorDrawable();
        // A 360dip corner radius is larger than half of normal button sizes, so each state draws
        // as a pill with fully rounded ends.
        float _radius = Common.DipToCurrent(360);
        _enabled.Initialize(_enabledcolor, (int) _radius);
        _pressed.Initialize(_pressedcolor, (int) _radius);
        _disabled.Initialize(_disabledcolor, (int) _radius);
        _sld.Initialize();
        // A StateListDrawable uses the first state set that matches, so order decides: enabled and
        // not pressed, then pressed, then disabled.
        _sld.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _enabled.getObject());
        _sld.AddState2(new int[]{android.R.attr.state_pressed}, _pressed.getObject());
        _sld.AddState2(new int[]{-android.R.attr.state_enabled}, _disabled.getObject());
        return _sld;
    }

    public static StateListDrawable _createcheckedstates(BA _ba, String _uncheckedimage, String _checkedimage,
            String _disabledimage) throws Exception {
        BitmapDrawable _bd = new BitmapDrawable();
        StateListDrawable _sld = new StateListDrawable();
        _sld.Initialize();
        // Images are loaded from the assets folder by file name. The checked image serves both the
        // pressed and the checked state.
        _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), _checkedimage).getObject());
        _sld.AddState(android.R.attr.state_pressed, _bd.getObject());
        _sld.AddState(android.R.attr.state_checked, _bd.getObject());
        // Initialize gives the wrapper a new drawable for the unchecked image. FILL gravity is set
        // only on that drawable.
        _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), _uncheckedimage).getObject());
        _bd.setGravity(Common.Gravity.FILL);
        _sld.AddState(-android.R.attr.state_checked, _bd.getObject());
        return _sld;
    }

    public static Object _getfileuri(BA _ba, String _dir, String _filename) throws Exception {
        JavaObject _providerjo = new JavaObject();
        JavaObject _context = new JavaObject();
        // The context comes from processBA when there is one, otherwise from the given BA.
        _context.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
        _providerjo.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject _filejo = new JavaObject();
        _filejo.InitializeNewInstance("java.io.File", new Object[]{_dir, _filename});
        Object[] _args = new Object[3];
        _args[0] = _context.getObject();
        _args[1] = B4AApplication.getPackageName() + ".provider";
        _args[2] = _filejo.getObject();
        return _providerjo.RunMethod("getUriForFile", _args);
    }

    public static String _convertisotobrdate(BA _ba, String _isodate) throws Exception {
        // Expects yyyy-MM-dd and reorders it by fixed positions into dd/MM/yyyy. Null or fewer
        // than 10 characters gives "". Extra characters, such as a time part, are ignored.
        return _isodate == null ? ""
                : _isodate.length() > 9
                        ? _isodate.substring(8, 10) + "/" + _isodate.substring(5, 7) + "/" + _isodate.substring(0, 4)
                        : "";
    }

    /**
     * Picks a folder for files. It logs whether the safe external folder differs from the default
     * external one, asks for the storage permissions, and returns the external default or the
     * internal folder.
     */
    public static String _getstoragedir(BA _ba) throws Exception {
        RuntimePermissions _rp = new RuntimePermissions();
        String _safedir = _rp.GetSafeDirDefaultExternal("");
        if (!_safedir.equals(File.getDirDefaultExternal())) {
            Common.LogImpl("838666244", "Please post: " + _rp.GetSafeDirDefaultExternal(""), 0);
            Common.LogImpl("838666245", File.getDirDefaultExternal(), 0);
        } else {
            Common.LogImpl("838666247", "Nothing interesting", 0);
        }
        // The permission requests do not wait for an answer, so the path returned below depends
        // only on the storage state at this moment.
        _rp.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        _rp.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,
                "android.permission.READ_EXTERNAL_STORAGE");
        _rp.GetSafeDirDefaultExternal(glb._getsharename(_ba));
        // The external default folder is returned only when it is both readable and writable; in
        // every other case the internal folder is used.
        if (File.getExternalReadable()) {
            if (File.getExternalWritable()) {
                return File.getDirDefaultExternal();
            }
        }
        return File.getDirInternal();
    }

    // "T" for tablets (diagonal of 7 inches or more), "P" for phones.
    public static String _getplatformflag(BA _ba) throws Exception {
        // All the size and font getters in this module branch on this value, so each call
        // recomputes it from the layout values.
        return _getscreendiagonalinches(_ba) >= 7.0F ? "T" : "P";
    }

    // Draws a blurred line of glowWidth and, on top of it, a solid line of coreWidth.
    public static String _drawglowline(BA _ba, PanelWrapper _panel, float _x1, float _y1, float _x2, float _y2,
            float _corewidth, float _glowwidth, int _color) throws Exception {
        CanvasWrapper _cv = new CanvasWrapper();
        _cv.Initialize(_panel.getObject());
        JavaObject _paint = new JavaObject();
        JavaObject _blur = new JavaObject();
        JavaObject _cvjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cv);
        // The native android Canvas is read from the wrapper's "canvas" field so that a Paint with
        // a mask filter can draw on the panel.
        JavaObject _nativecanvas = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _cvjo.GetField("canvas"));
        _paint.InitializeNewInstance("android.graphics.Paint", (Object[]) Common.Null);
        _paint.RunMethod("setStrokeCap", new Object[]{"ROUND"});
        _paint.RunMethod("setColor", new Object[]{_color});
        _paint.RunMethod("setStrokeWidth", new Object[]{_glowwidth});
        // BlurMaskFilter rejects a radius of zero or less, so the radius is floored at 1. NORMAL
        // blurs both sides of the stroke edge and gives the soft glow.
        _blur.InitializeNewInstance("android.graphics.BlurMaskFilter",
                new Object[]{(float) Common.Max(_glowwidth, 1.0), "NORMAL"});
        _paint.RunMethod("setMaskFilter", new Object[]{_blur.getObject()});
        _nativecanvas.RunMethod("drawLine", new Object[]{_x1, _y1, _x2, _y2, _paint.getObject()});
        _paint.RunMethod("setStrokeWidth", new Object[]{_corewidth});
        // The second pass uses SOLID, which keeps the inside of the stroke opaque and blurs only
        // outside. Example: glow 12 and core 3 give a 12px soft stroke under a 3px crisp one.
        _blur.InitializeNewInstance("android.graphics.BlurMaskFilter",
                new Object[]{(float) Common.Max(_corewidth, 1.0), "SOLID"});
        _paint.RunMethod("setMaskFilter", new Object[]{_blur.getObject()});
        _nativecanvas.RunMethod("drawLine", new Object[]{_x1, _y1, _x2, _y2, _paint.getObject()});
        return "";
    }

    public static int _getdayfromisodate(BA _ba, String _isodate) throws Exception {
        // Only a 10-character yyyy-MM-dd string is parsed, taking characters 8–9. Any other length
        // parses an empty string, which throws NumberFormatException.
        return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(8, 10))
                : (int) Double.parseDouble("");
    }

    public static String _getcurrentday(BA _ba) throws Exception {
        // Sets DateTime's global date format as a side effect, and it stays set after return. The
        // day comes from GetDayOfMonth, so the format does not affect the result.
        DateTime.setDateFormat("yyyyMMdd");
        return BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
    }

    public static String _gettodaybr(BA _ba) throws Exception {
        // The dd/MM/yyyy format set here stays in effect for later DateTime.Date calls anywhere in
        // the app.
        DateTime.setDateFormat("dd/MM/yyyy");
        return DateTime.Date(DateTime.getNow());
    }

    /**
     * Parses dd/MM/yyyy, adds the negated count through dateutils, then keeps the first 10
     * characters of the ticks string; under the format just set, those are the date. A negative
     * _days moves the date forward.
     */
    public static String _subtractdays(BA _ba, String _brdate, int _days) throws Exception {
        DateTime.setDateFormat("dd/MM/yyyy");
        long _ticks = DateTime.DateParse(_brdate);
        dateutils._period _period = new dateutils._period();
        _period.Days = _days * -1;
        long _newticks = dateutils._addperiod(_ba, _ticks, _period);
        return dateutils._tickstostring(_ba, _newticks).substring(0, 10);
    }

    public static int _getmonthfromisodate(BA _ba, String _isodate) throws Exception {
        // Same rule as _getdayfromisodate, reading characters 5–6 as the month.
        return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(5, 7))
                : (int) Double.parseDouble("");
    }

    public static int _getcurrentmonth(BA _ba) throws Exception {
        // Sets the global date format as a side effect; GetMonth returns 1 to 12.
        DateTime.setDateFormat("yyyyMMdd");
        return DateTime.GetMonth(DateTime.getNow());
    }

    // "dd/MM..." becomes the number MMdd.
    public static int _getmonthdaynumber(BA _ba, String _brdate) throws Exception {
        // Needs at least 5 characters. The result compares by month, then day, and a leading zero
        // drops: day 07, month 03 gives "0307", which becomes 307.
        return (int) Double.parseDouble(_brdate.substring(3, 5) + _brdate.substring(0, 2));
    }

    public static dateutils._period _periodsincedate(BA _ba, String _isodate) throws Exception {
        long _start = 0L;
        // A null date leaves the start at tick 0, the epoch, so the period runs from then to
        // today.
        if (_isodate != null) {
            _start = dateutils._setdate(_ba, _getyearfromisodate(_ba, _isodate), _getmonthfromisodate(_ba, _isodate),
                    _getdayfromisodate(_ba, _isodate));
        }
        // Today is rebuilt from year, month and day, so the time of day does not enter the period.
        long _today = dateutils._setdate(_ba, _getcurrentyear(_ba), _getcurrentmonth(_ba),
                (int) Double.parseDouble(_getcurrentday(_ba)));
        return dateutils._periodbetween(_ba, _start, _today);
    }

    public static long _daysbetween(BA _ba, String _startdate, String _enddate) throws Exception {
        // Both arguments must be dd/MM/yyyy. Only the Days field of the period is returned.
        DateTime.setDateFormat("dd/MM/yyyy");
        long _start = DateTime.DateParse(_startdate);
        return dateutils._periodbetweenindays(_ba, _start, DateTime.DateParse(_enddate)).Days;
    }

    public static int _getyearfromisodate(BA _ba, String _isodate) throws Exception {
        // Same rule as _getdayfromisodate, reading characters 0–3 as the year.
        return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(0, 4))
                : (int) Double.parseDouble("");
    }

    public static int _getcurrentyear(BA _ba) throws Exception {
        // Sets the global date format as a side effect.
        DateTime.setDateFormat("yyyyMMdd");
        return DateTime.GetYear(DateTime.getNow());
    }

    public static String _convertbrtoisodate(BA _ba, String _brdate) throws Exception {
        // The reverse of _convertisotobrdate: dd/MM/yyyy becomes yyyy-MM-dd by fixed positions.
        // Null or fewer than 10 characters gives "".
        return _brdate == null ? ""
                : _brdate.length() > 9
                        ? _brdate.substring(6, 10) + "-" + _brdate.substring(3, 5) + "-" + _brdate.substring(0, 2)
                        : "";
    }

    public static String _gettodayiso(BA _ba) throws Exception {
        // Leaves yyyy-MM-dd as the global date format after returning.
        DateTime.setDateFormat("yyyy-MM-dd");
        return DateTime.Date(DateTime.getNow());
    }

    public static double _todouble(BA _ba, Object _value) throws Exception {
        String _str = BA.ObjectToString(_value).trim();
        // Null, empty or blank values give 0. Anything else goes through BA.ObjectToNumber.
        return _value != null && !_str.equals("") ? BA.ObjectToNumber(_value) : 0.0;
    }

    // Replaces single quotes with Chr(31) and double quotes with Chr(30).
    public static String _encodequotes(BA _ba, String _v) throws Exception {
        // _decodequotes reverses both replacements. Chr(34) is the double quote, so text holding
        // control characters 30 or 31 does not round-trip unchanged.
        return _v.replace("'", BA.ObjectToString(Common.Chr(31)))
                .replace(BA.ObjectToString(Common.Chr(34)), BA.ObjectToString(Common.Chr(30)));
    }

    public static B4XViewWrapper.B4XBitmapWrapper _rendericonbitmap(BA _ba, String _iconchar,
            boolean _usematerialicons, float _sizeinpx, int _textcolor) throws Exception {
        // Each call replaces the module-wide xui.
        xui = new B4XViewWrapper.XUI();
        PanelWrapper _tempparent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(_ba.processBA == null ? _ba : _ba.processBA, "")
                        .getObject());
        // The icon is drawn on a 32dip square panel that exists only for this call.
        _tempparent.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas _tempcanvas = new B4XCanvas();
        _tempcanvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _tempparent.getObject()));
        TypefaceWrapper _chosenfont;
        if (_usematerialicons) {
            _chosenfont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.getMATERIALICONS());
        } else {
            _chosenfont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.getFONTAWESOME());
        }
        B4XViewWrapper.B4XFont _font = B4XViewWrapper.XUI.CreateFont(_chosenfont.getObject(), _sizeinpx);
        B4XCanvas.B4XRect _m = _tempcanvas.MeasureText(_iconchar, _font);
        // This centers the glyph vertically: baseline = center − height/2 − top, where top is the
        // glyph's offset above the baseline and is usually negative. Example: center 32, height
        // 20, top −16 gives 32 − 10 + 16 = 38.
        int _ty = (int) (_tempcanvas.getTargetRect().getCenterY() - _m.getHeight() / 2.0 - _m.getTop());
        _tempcanvas.DrawText(_ba.processBA == null ? _ba : _ba.processBA, _iconchar,
                _tempcanvas.getTargetRect().getCenterX(), _ty, _font, _textcolor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        // The bitmap is taken before Release frees the canvas.
        B4XViewWrapper.B4XBitmapWrapper _result = _tempcanvas.CreateBitmap();
        _tempcanvas.Release();
        return _result;
    }

    public static String _layoutebt(BA _ba, ButtonWrapper _k, ConcreteViewWrapper _v, boolean _continuar,
            int _esquerda, int _tamanho, int _altura_cel) throws Exception {
        // With _continuar the button sits 4dip below _v, otherwise flush with its bottom edge.
        // Example: _v at top 100 and 50 high puts the button at 150, or 150 + 4dip.
        int _ajuste = _continuar ? Common.DipToCurrent(4) : 0;
        _k.setTextSize(_getmediumfontsize(_ba));
        _k.setLeft(_esquerda);
        _k.setTop(_ajuste + (_v.getTop() + _v.getHeight()));
        _k.setWidth(_tamanho);
        _k.setHeight(_altura_cel);
        return "";
    }

    /**
     * Positions _k under _v through its own setters, with the same 4dip rule as _layoutebt. No
     * height is set here.
     */
    public static String _layoutckb(BA _ba, ckb _k, ConcreteViewWrapper _v, boolean _continuar, int _esquerda,
            int _largura) throws Exception {
        int _ajuste = _continuar ? Common.DipToCurrent(4) : 0;
        _k._settextsize(_getmediumfontsize(_ba));
        _k._setleft(_esquerda);
        _k._settop(_ajuste + (_v.getTop() + _v.getHeight()));
        _k._setwidth(_largura);
        return "";
    }

    public static String _layoutlb(BA _ba, LabelWrapper _k, String _text, ConcreteViewWrapper _v, boolean _continuar,
            int _esquerda, int _largura) throws Exception {
        int _ajuste = 0;
        if (_continuar) {
            _ajuste = Common.DipToCurrent(4);
        }
        // If _v is not initialized, the label keeps its current top. An empty _text keeps the
        // label's current text.
        if (_v.IsInitialized()) {
            _k.setTop(_ajuste + (_v.getTop() + _v.getHeight()));
        }
        _k.setLeft(_esquerda);
        _k.setWidth(_largura);
        _k.setTextSize(_getcaptionfontsize(_ba));
        if (!_text.equals("")) {
            _k.setText(BA.ObjectToCharSequence(_text));
        }
        _k.setTextColor(Common.Colors.Gray);
        // Height is measured last, after the text and font size are set, because it depends on
        // both.
        _autosizeheight(_ba, _k.getObject());
        return "";
    }

    public static String _layoutrb(BA _ba, rb _k, ConcreteViewWrapper _v, boolean _continuar, int _esquerda,
            int _largura) throws Exception {
        // The gap here is 8dip, not the 4dip the other layout helpers use.
        int _ajuste = _continuar ? Common.DipToCurrent(8) : 0;
        _k._settextsize(_getmediumfontsize(_ba));
        _k._setleft(_esquerda);
        _k._settop(_ajuste + (_v.getTop() + _v.getHeight()));
        _k._setwidth(_largura);
        return "";
    }

    public static String _layoutedt(BA _ba, EditTextWrapper _k, ConcreteViewWrapper _v, boolean _continuar,
            int _esquerda, int _largura) throws Exception {
        _k.setTop((_continuar ? Common.DipToCurrent(4) : 0) + (_v.getTop() + _v.getHeight()));
        _k.setLeft(_esquerda);
        _k.setWidth(_largura);
        _k.setTextSize(_getmediumfontsize(_ba));
        // Autosize runs after the font size is set, so the height uses the new size. A
        // FloatLabeledEditText would be caught by its own branch in _autosizeheight.
        _autosizeheight(_ba, _k.getObject());
        _k.setTextColor(Common.Colors.Black);
        return "";
    }

    public static String _layoutlbat(BA _ba, LabelWrapper _k, String _text, int _top, int _esquerda, int _largura)
            throws Exception {
        // Unlike _layoutlb, the top is absolute and the height is the fixed field height, not a
        // measured one.
        _k.setTop(_top);
        _k.setLeft(_esquerda);
        _k.setWidth(_largura);
        _k.setTextSize(_getcaptionfontsize(_ba));
        if (!_text.equals("")) {
            _k.setText(BA.ObjectToCharSequence(_text));
        }
        _k.setTextColor(Common.Colors.Gray);
        _k.setHeight(_getfieldheight(_ba));
        return "";
    }

    // Formats the value with swapped separators (1.234,56) and an optional "R$ " prefix.
    public static String _formatcurrency(BA _ba, double _value, boolean _withsymbol, int _decimals)
            throws Exception {
        // The value is formatted with grouping and exactly _decimals decimals. The loop keeps
        // digits and '-', swaps ',' and '.', and drops any other character. Example: if
        // NumberFormat2 gives "1,234.50", the result is "1.234,50", or "R$ 1.234,50" with the
        // symbol.
        String _formatted = Common.NumberFormat2(_value, 1, _decimals, _decimals, true);
        int _last = _formatted.length() - 1;
        String _result = "";
        for (int _i = 0; _i <= _last; _i++) {
            if (Common.IsNumber(_formatted.substring(_i, _i + 1)) || _formatted.substring(_i, _i + 1).equals("-")) {
                _result = _result + _formatted.substring(_i, _i + 1);
            } else if (_formatted.substring(_i, _i + 1).equals(",")) {
                _result = _result + ".";
            } else if (_formatted.substring(_i, _i + 1).equals(".")) {
                _result = _result + ",";
            }
        }
        return _withsymbol ? "R$ " + _result : _result;
    }

    public static String _setuptoolbar(BA _ba, ACActionBar _bar, ACToolbarLightWrapper _toolbar) throws Exception {
        _bar.Initialize(_ba);
        _bar.setShowUpIndicator(true);
        String _icon = BA.ObjectToString(Common.Chr(61536));
        // The up indicator is a glyph drawn in white at size 20 with the FontAwesome face, because
        // false selects it over Material Icons.
        _bar.setUpIndicatorBitmap(_rendericonbitmap(_ba, _icon, false, 20.0F, Common.Colors.White).getObject());
        _toolbar.InitMenuListener();
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _toolbar.getObject());
        // These two insets are set on the native Toolbar through JavaObject, bringing the title
        // right next to the up icon.
        _jo.RunMethod("setContentInsetStartWithNavigation", new Object[]{Common.DipToCurrent(5)});
        _jo.RunMethod("setTitleMarginStart", new Object[]{Common.DipToCurrent(0)});
        _toolbar.setColor(glb._getsystemactionbarcolor(_ba));
        _toolbar.setSubTitleTextColor(Common.Colors.White);
        _toolbar.setTitleTextColor(Common.Colors.White);
        return "";
    }

    public static float _getscreendiagonalinches(BA _ba) throws Exception {
        LayoutValues _v = Common.GetDeviceLayoutValues(_ba);
        // Pixels divided by scale and by 160 give inches for each side; the diagonal follows from
        // Pythagoras. Example: 1080×1920 at scale 3 gives 2.25 and 4.0 inches, a diagonal of about
        // 4.59, so a phone. 1600×2560 at scale 2 gives about 9.43, so a tablet.
        double _height2 = Common.Power((double) _v.Height / _v.Scale / 160.0, 2.0);
        return (float) Common.Sqrt(Common.Power((double) _v.Width / _v.Scale / 160.0, 2.0) + _height2);
    }

    public static ConcreteViewWrapper _getparentview(BA _ba, ConcreteViewWrapper _v) throws Exception {
        Reflection _rf = new Reflection();
        // getParent is called by reflection on the wrapped view, and the result is wrapped as a
        // plain view.
        _rf.Target = _v.getObject();
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _rf.RunMethod("getParent"));
    }

    public static int[] _geticonsizes(BA _ba) throws Exception {
        int[] _iconsizes = new int[2];
        // Both entries are equal: 40dip on phones and 50dip on tablets. The layout helpers use
        // index 0 as the minimum label height.
        if (_getplatformflag(_ba).equals("P")) {
            _iconsizes[0] = Common.DipToCurrent(40);
            _iconsizes[1] = Common.DipToCurrent(40);
        } else {
            _iconsizes[0] = Common.DipToCurrent(50);
            _iconsizes[1] = Common.DipToCurrent(50);
        }
        return _iconsizes;
    }

    public static int _getfieldheight(BA _ba) throws Exception {
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(70);
    }

    public static String _gethours(BA _ba, String _time) throws Exception {
        // Fixed positions for "HH:mm": the hours are characters 0–1. Shorter strings throw
        // StringIndexOutOfBoundsException.
        return _time.substring(0, 2);
    }

    public static String _gethourminute(BA _ba, String _time) throws Exception {
        // Keeps the first 5 characters, so "HH:mm:ss" becomes "HH:mm".
        return _time.substring(0, 5);
    }

    public static String _totimewithseconds(BA _ba, String _time) throws Exception {
        // "08:30" becomes "08:30:00". Empty, "null" or null input gives "00:00:00", because
        // _nulltoempty turns each of those into "".
        return _nulltoempty(_ba, _time).equals("") ? "00:00:00" : _time + ":00";
    }

    public static long _tolong(BA _ba, Object _value) throws Exception {
        String _str = BA.ObjectToString(_value).trim();
        // Null, empty or blank values give 0. Anything else goes through BA.ObjectToLongNumber.
        return _value != null && !_str.equals("") ? BA.ObjectToLongNumber(_value) : 0L;
    }

    public static int _getrowheight(BA _ba) throws Exception {
        // Phones get 50dip and tablets 70dip.
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(70);
    }

    public static String _fitwidthtotext(BA _ba, ConcreteViewWrapper _c) throws Exception {
        LabelWrapper _tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _c.getObject());
        B4XCanvas _xc = new B4XCanvas();
        B4XViewWrapper _xb = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _tb.getObject());
        _xc.Initialize(_xb);
        // The view must be a TextView. Its width becomes the measured width of its text in its own
        // font plus 4dip.
        _c.setWidth((int) (_xc.MeasureText(_xb.getText(), _xb.getFont()).getWidth() + Common.DipToCurrent(4)));
        return "";
    }

    public static String _lefttext(BA _ba, String _text, int _count) throws Exception {
        // Null gives "". A count beyond the length returns the whole text. A negative count
        // throws.
        return _text != null ? _count > _text.length() ? _text.substring(0, _text.length()) : _text.substring(0, _count)
                : "";
    }

    public static int _strlength(BA _ba, String _text) throws Exception {
        // Null text throws a NullPointerException.
        return _text.length();
    }

    public static String _maptojson(BA _ba, Map _map) throws Exception {
        JSONParser.JSONGenerator _generator = new JSONParser.JSONGenerator();
        // Nested Maps and Lists in the map become nested JSON objects and arrays.
        _generator.Initialize(_map);
        return _generator.ToString();
    }

    public static double _measurelabelwidth(BA _ba, LabelWrapper _vlb) throws Exception {
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        // The 1dip bitmap exists only to give a canvas for measuring. The result is the text width
        // plus 50dip.
        _b.InitializeMutable(Common.DipToCurrent(1), Common.DipToCurrent(1));
        CanvasWrapper _cv = new CanvasWrapper();
        _cv.Initialize2(_b.getObject());
        return (double) _cv.MeasureStringWidth(_vlb.getText(), _vlb.getTypeface(), _vlb.getTextSize())
                + Common.DipToCurrent(50);
    }

    public static String _getminutes(BA _ba, String _time) throws Exception {
        // Fixed positions for "HH:mm": the minutes are characters 3–4.
        return _time.substring(3, 5);
    }

    /**
     * Lays out rows of labels: each map in the array is one row, and its values are the labels,
     * placed left to right from _ile.
     */
    public static String _layoutgroupsrow(BA _ba, PanelWrapper _panel, Map[] _mapgroups, int _ile, int _itop)
            throws Exception {
        LabelWrapper _lb = null;
        StringUtils _su = new StringUtils();
        int _lastgroup = _mapgroups.length - 1;
        for (int _i = 0; _i <= _lastgroup; _i++) {
            int _lastlabel = _mapgroups[_i].getSize() - 1;
            int _left = _ile;
            for (int _j = 0; _j <= _lastlabel; _j++) {
                _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _mapgroups[_i].GetValueAt(_j));
                // The label starts at WRAP_CONTENT width and 50dip high, and is resized just
                // below.
                _panel.AddView(_lb.getObject(), _left, _itop, ViewGroup.LayoutParams.WRAP_CONTENT, Common.DipToCurrent(50));
                CanvasWrapper _cv = new CanvasWrapper();
                // A new canvas on the panel each pass also fills the whole panel white.
                _cv.Initialize(_panel.getObject());
                _cv.DrawColor(Common.Colors.White);
                int _textwidth = (int) _cv.MeasureStringWidth(_lb.getText(), _lb.getTypeface(), _lb.getTextSize());
                // The width is the text width plus 40dip. Example: 60px of text at density 2 gives
                // 140px, and the next label starts 140px further right.
                int _calculatedwidth = Common.DipToCurrent(40) + _textwidth;
                _lb.setWidth(_calculatedwidth);
                _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
                int[] _iconsizes = _geticonsizes(_ba);
                // The height is the measured text height, but never less than the icon size.
                _lb.setHeight((int) Common.Max(_lb.getHeight(), _iconsizes[0]));
                _left += _calculatedwidth;
            }
            // The next row starts below the row's last label, not its tallest one.
            _itop += _lb.getHeight();
        }
        return "";
    }

    public static String _addlabelview(BA _ba, PanelWrapper _panel, ConcreteViewWrapper _cv_wrapper, int _ile,
            int _itop, int _width_panel) throws Exception {
        StringUtils _su = new StringUtils();
        // The view must be a TextView. It is added with _width_panel width, then its height
        // becomes the text height, at least the icon size.
        LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _cv_wrapper.getObject());
        _panel.AddView(_lb.getObject(), _ile, _itop, _width_panel, Common.DipToCurrent(50));
        _cv_wrapper.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(),
                BA.ObjectToCharSequence(_lb.getText())));
        int[] _iconsizes = _geticonsizes(_ba);
        _cv_wrapper.setHeight((int) Common.Max(_cv_wrapper.getHeight(), _iconsizes[0]));
        return "";
    }

    public static String _layoutgroupswithheader(BA _ba, PanelWrapper _panel, Map[] _mapgroups, int _ile, int _itop,
            int _width_panel, String _labelvalue, Map[] _headergroups, int _ile2, int _width_panel2)
            throws Exception {
        StringUtils _su = new StringUtils();
        int _lastgroup = _mapgroups.length - 1;
        LabelWrapper _lb = null;
        for (int _i = 0; _i <= _lastgroup; _i++) {
            // When _labelvalue is "S", group i's first header label goes at _ile2 on the same top
            // as its row.
            if (_labelvalue.equals("S")) {
                LabelWrapper _lb2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _headergroups[_i].GetValueAt(0));
                _panel.AddView(_lb2.getObject(), _ile2, _itop, _width_panel2, Common.DipToCurrent(50));
                _lb2.setHeight(_su.MeasureMultilineTextHeight(_lb2.getObject(),
                        BA.ObjectToCharSequence(_lb2.getText())));
                int[] _iconsizes = _geticonsizes(_ba);
                _lb2.setHeight((int) Common.Max(_lb2.getHeight(), _iconsizes[0]));
            }
            int _lastlabel = _mapgroups[_i].getSize() - 1;
            int _left = _ile;
            for (int _j = 0; _j <= _lastlabel; _j++) {
                _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _mapgroups[_i].GetValueAt(_j));
                _panel.AddView(_lb.getObject(), _left, _itop, _width_panel, Common.DipToCurrent(50));
                _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
                int[] _iconsizes = _geticonsizes(_ba);
                _lb.setHeight((int) Common.Max(_lb.getHeight(), _iconsizes[0]));
                // Labels move right by their width, which AddView set to _width_panel.
                _left += _lb.getWidth();
            }
            // The next row starts 4dip below the last label of this row.
            _itop = _lb.getHeight() + _itop + Common.DipToCurrent(4);
        }
        return "";
    }

    public static String _layoutmaprowwithheader(BA _ba, PanelWrapper _panel, Map _maplb, int _ile, int _itop,
            int _width_panel, String _labelvalue, Map _maplbvalue, int _ile2, int _width_panel2) throws Exception {
        StringUtils _su = new StringUtils();
        int _tallestheight = 0;
        int _last = _maplb.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            if (_labelvalue.equals("S")) {
                LabelWrapper _lb2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _maplbvalue.GetValueAt(_i));
                // AddView throws if the label already has a parent. That shows a message box and
                // returns at once, so the panel height is not updated.
                try {
                    _panel.AddView(_lb2.getObject(), _ile2, _itop, _width_panel2, Common.DipToCurrent(50));
                } catch (Exception e) {
                    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
                    Common.MsgboxAsync(BA.ObjectToCharSequence("erro j\u00e1 carregado:" + BA.ObjectToString(_lb2)),
                            BA.ObjectToCharSequence("erro"), _ba.processBA != null ? _ba.processBA : _ba);
                    return "";
                }
                _lb2.setHeight(_su.MeasureMultilineTextHeight(_lb2.getObject(),
                        BA.ObjectToCharSequence(_lb2.getText())));
                int[] _iconsizes = _geticonsizes(_ba);
                _lb2.setHeight((int) Common.Max(_lb2.getHeight(), _iconsizes[0]));
                // Headers and labels both advance left to right, each by its own width.
                _ile2 += _lb2.getWidth();
                _tallestheight = (int) Common.Max(_tallestheight, _lb2.getHeight());
            }
            LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) _maplb.GetValueAt(_i));
            try {
                _panel.AddView(_lb.getObject(), _ile, _itop, _width_panel, Common.DipToCurrent(50));
            } catch (Exception e) {
                (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
                Common.MsgboxAsync(BA.ObjectToCharSequence("ERRO J\u00c1 CARREGADO:" + _lb.getText()),
                        BA.ObjectToCharSequence("erro"), _ba.processBA != null ? _ba.processBA : _ba);
                return "";
            }
            _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
            int[] _iconsizes = _geticonsizes(_ba);
            _lb.setHeight((int) Common.Max(_lb.getHeight(), _iconsizes[0]));
            _ile += _lb.getWidth();
            _tallestheight = (int) Common.Max(_tallestheight, _lb.getHeight());
        }
        // The panel height becomes the tallest header or label. Nothing is added for _itop.
        _panel.setHeight(_tallestheight);
        return "";
    }

    public static String _layoutmapcolumnwithheader(BA _ba, PanelWrapper _panel, Map _maplb, int _ile, int _itop,
            int _width_panel, String _labelvalue, Map _maplbvalue, int _ile2, int _width_panel2) throws Exception {
        StringUtils _su = new StringUtils();
        int _last = _maplb.getSize() - 1;
        int _headerheight = 0;
        for (int _i = 0; _i <= _last; _i++) {
            if (_labelvalue.equals("S")) {
                LabelWrapper _lb2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _maplbvalue.GetValueAt(_i));
                _panel.AddView(_lb2.getObject(), _ile2, _itop, _width_panel2, Common.DipToCurrent(50));
                _lb2.setHeight(_su.MeasureMultilineTextHeight(_lb2.getObject(),
                        BA.ObjectToCharSequence(_lb2.getText())));
                int[] _iconsizes = _geticonsizes(_ba);
                _lb2.setHeight((int) Common.Max(_lb2.getHeight(), _iconsizes[0]));
                // _headerheight keeps the last header's height. When _labelvalue is not "S" it
                // stays 0, so only the labels count.
                _headerheight = _lb2.getHeight();
            }
            LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) _maplb.GetValueAt(_i));
            _panel.AddView(_lb.getObject(), _ile, _itop, _width_panel, Common.DipToCurrent(50));
            _lb.setHeight(_su.MeasureMultilineTextHeight(_lb.getObject(), BA.ObjectToCharSequence(_lb.getText())));
            int[] _iconsizes = _geticonsizes(_ba);
            _lb.setHeight((int) Common.Max(_lb.getHeight(), _iconsizes[0]));
            // Each row moves down by the taller of header and label, plus 4dip. Example: header
            // 80, label 100 and 4dip = 8 advance the top by 108.
            _itop = (int) (_itop + Common.Max(_headerheight, _lb.getHeight()) + Common.DipToCurrent(4));
        }
        // The panel height is the final top, which includes the starting _itop and the last 4dip
        // gap.
        _panel.setHeight(_itop);
        return "";
    }

    public static String _process_globals() throws Exception {
        // Runs once for the module, before other code reads xui or fontAwesomeFonts.
        xui = new B4XViewWrapper.XUI();
        fontAwesomeFonts = new customfonts();
        return "";
    }

    // Adds a "HH:mm" duration to a "HH:mm" time; returns the input time when parsing fails.
    public static String _addtime(BA _ba, String _time, String _duration) throws Exception {
        // Sets the global time format as a side effect.
        DateTime.setTimeFormat("HH:mm");
        try {
            long _ticks = DateTime.TimeParse(_time);
            dateutils._period _period = new dateutils._period();
            // Example: "08:15" plus "01:50" gives "10:05". Only HH:mm is printed, so "23:30" plus
            // "01:00" wraps to "00:30".
            _period.Hours = (int) Double.parseDouble(_gethours(_ba, _duration));
            _period.Minutes = (int) Double.parseDouble(_getminutes(_ba, _duration));
            long _newticks = dateutils._addperiod(_ba, _ticks, _period);
            _time = DateTime.Time(_newticks);
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            // A parse failure in either the time or the duration lands here, so the unchanged
            // input time is returned.
            Common.LogImpl("841091084", "Invalid string.", 0);
        }
        return _time;
    }

    public static List _getresolvingpackages(BA _ba, IntentWrapper _intent) throws Exception {
        Reflection _rf = new Reflection();
        _rf.Target = _rf.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
        _rf.Target = _rf.RunMethod("getPackageManager");
        List _l = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                (java.util.List) _rf.RunMethod4("queryIntentActivities", new Object[]{_intent.getObject(), 0},
                new String[]{"android.content.Intent", "java.lang.int"}));
        List _packages = new List();
        _packages.Initialize();
        int _last = _l.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            // Each ResolveInfo's activityInfo.packageName is added to the list, so a package with
            // several matching activities appears more than once.
            _rf.Target = _l.Get(_i);
            _rf.Target = _rf.GetField("activityInfo");
            _packages.Add(_rf.GetField("packageName"));
        }
        return _packages;
    }

    public static String _removeaccents(BA _ba, String _text) throws Exception {
        JavaObject _normalizer = new JavaObject();
        _normalizer.InitializeStatic("java.text.Normalizer");
        // NFD splits an accented letter into its base letter followed by combining marks, e.g. "é"
        // into "e" plus an acute mark.
        String _decomposed = BA.ObjectToString(_normalizer.RunMethod("normalize", new Object[]{_text, "NFD"}));
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        int _last = _decomposed.length() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            // IsMatch needs the whole string to match, so each character is tested alone.
            // Combining marks are dropped, e.g. "ação" ends as "ACAO".
            if (!Regex.IsMatch("\\p{InCombiningDiacriticalMarks}", BA.ObjectToString(_decomposed.charAt(_i)))) {
                _sb.Append(BA.ObjectToString(_decomposed.charAt(_i)));
            }
        }
        return _sb.ToString().toUpperCase();
    }

    public static String _decodequotes(BA _ba, String _v) throws Exception {
        // Reverses _encodequotes: Chr(31) goes back to a single quote and Chr(30) to a double
        // quote.
        return _v.replace(BA.ObjectToString(Common.Chr(31)), "'")
                .replace(BA.ObjectToString(Common.Chr(30)), BA.ObjectToString(Common.Chr(34)));
    }

    public static String _onlydigits(BA _ba, String _text) throws Exception {
        String _result = "";
        if (_text.length() == 0) {
            _result = "";
        } else {
            int _last = _text.length() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                // Each character is tested alone, so "A1-B2.C3" gives "123". Empty input gives ""
                // and null throws.
                if (Common.IsNumber(_text.substring(_i, _i + 1))) {
                    _result = _result + _text.substring(_i, _i + 1);
                }
            }
        }
        return _result;
    }

    public static String _righttext(BA _ba, String _text, int _count) throws Exception {
        // The count is capped at the length, so "ABCDE" with 2 gives "DE" and with 9 gives the
        // whole string.
        int _n = _count > _text.length() ? _text.length() : _count;
        return _text.substring(_text.length() - _n);
    }

    public static String _escapesql(BA _ba, String _text) throws Exception {
        // Doubling single quotes lets the text sit inside a quoted SQL literal, e.g. "it's"
        // becomes "it''s".
        return _text.replace("'", "''");
    }

    public static boolean _toboolean(BA _ba, Object _value) throws Exception {
        // Null gives false. Anything else goes through BA.ObjectToBoolean.
        return _value == null ? false : BA.ObjectToBoolean(_value);
    }

    public static String _settoolbarcolors(BA _ba, ACToolbarLightWrapper _toolbar, int _color, int _titlecolor,
            int _subtitlecolor) throws Exception {
        _toolbar.setColor(_color);
        _toolbar.setTitleTextColor(_titlecolor);
        _toolbar.setSubTitleTextColor(_subtitlecolor);
        return "";
    }

    public static String _setnumerickeyboard(BA _ba, ConcreteViewWrapper _editcw) throws Exception {
        if (_editcw.getObjectOrNull() instanceof FloatLabeledEditText) {
            FloatLabeledEditTextWrapper _fedt = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _editcw.getObject());
            EditTextWrapper _et = _fedt.getEditText();
            // getObjectOrNull lets the instanceof test run without throwing on an empty wrapper.
            // Any view that is not a FloatLabeledEditText must be an EditText, or the cast in the
            // else branch fails.
            _et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _editcw.getObject()))
                    .setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        return "";
    }

    public static String _setdecimalkeyboard(BA _ba, ConcreteViewWrapper _editcw) throws Exception {
        if (_editcw.getObjectOrNull() instanceof FloatLabeledEditText) {
            FloatLabeledEditTextWrapper _fedt = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _editcw.getObject());
            EditTextWrapper _et = _fedt.getEditText();
            // The phone keypad class is used here. It is not the number class the numeric setter
            // uses.
            _et.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _editcw.getObject()))
                    .setInputType(InputType.TYPE_CLASS_PHONE);
        }
        return "";
    }

    public static String _settextkeyboard(BA _ba, ConcreteViewWrapper _editcw) throws Exception {
        // Only a FloatLabeledEditText is accepted; any other view fails this cast.
        FloatLabeledEditTextWrapper _fedt = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _editcw.getObject());
        EditTextWrapper _et = _fedt.getEditText();
        _et.setInputType(InputType.TYPE_CLASS_TEXT);
        return "";
    }

    public static String _setnoinputtype(BA _ba, ConcreteViewWrapper _editcw) throws Exception {
        if (_editcw.getObjectOrNull() instanceof FloatLabeledEditText) {
            FloatLabeledEditTextWrapper _fedt = (FloatLabeledEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new FloatLabeledEditTextWrapper(), (FloatLabeledEditText) _editcw.getObject());
            EditTextWrapper _et = _fedt.getEditText();
            // TYPE_NULL means typing does not bring up a soft keyboard for the field.
            _et.setInputType(InputType.TYPE_NULL);
        } else {
            ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _editcw.getObject()))
                    .setInputType(InputType.TYPE_NULL);
        }
        return "";
    }

    public static String _setradiobuttonsenabled(BA _ba, PanelWrapper _panel, boolean _enabled) throws Exception {
        // Only the panel's direct children are visited; radio buttons inside nested panels are
        // left as they are.
        int _size = _panel.getSize();
        for (int _i = 0; _i < _size; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(_i));
            if (_v.getObjectOrNull() instanceof RadioButton) {
                _v.setEnabled(_enabled);
            }
        }
        return "";
    }

    public static String _disablefloatinputs(BA _ba, PanelWrapper _panel) throws Exception {
        int _size = _panel.getSize();
        // Direct children only: each FloatLabeledEditText gets TYPE_NULL through _setnoinputtype.
        for (int _i = 0; _i < _size; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(_i));
            if (_v.getObjectOrNull() instanceof FloatLabeledEditText) {
                _setnoinputtype(_ba, _v);
            }
        }
        return "";
    }

    public static String _setfloatinputsnumeric(BA _ba, PanelWrapper _panel) throws Exception {
        int _size = _panel.getSize();
        // Direct children only: each FloatLabeledEditText gets the number input class.
        for (int _i = 0; _i < _size; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(_i));
            if (_v.getObjectOrNull() instanceof FloatLabeledEditText) {
                _setnumerickeyboard(_ba, _v);
            }
        }
        return "";
    }

    public static String _setfloatinputstext(BA _ba, PanelWrapper _panel) throws Exception {
        int _size = _panel.getSize();
        // Direct children only. The instanceof test keeps the cast in _settextkeyboard from
        // failing.
        for (int _i = 0; _i < _size; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(_i));
            if (_v.getObjectOrNull() instanceof FloatLabeledEditText) {
                _settextkeyboard(_ba, _v);
            }
        }
        return "";
    }

    public static String _setbuttonbackground(BA _ba, ButtonWrapper _button, BitmapDrawable _normal,
            BitmapDrawable _pressed) throws Exception {
        StateListDrawable _sld = new StateListDrawable();
        _sld.Initialize();
        // States are checked in order: disabled shows the normal image, pressed shows the pressed
        // image, and the catch-all covers every other state with the normal image.
        _sld.AddState(-android.R.attr.state_enabled, _normal.getObject());
        _sld.AddState(android.R.attr.state_pressed, _pressed.getObject());
        _sld.AddCatchAllState(_normal.getObject());
        _button.setBackground(_sld.getObject());
        return "";
    }

    public static String _setcheckboxtint(BA _ba, ConcreteViewWrapper _checkbox, int _disabledcolor,
            int _enabledcolor) throws Exception {
        int[][] _states = new int[2][];
        int _length = _states.length;
        for (int _i = 0; _i < _length; _i++) {
            _states[_i] = new int[1];
        }
        // ColorStateList takes the first row that matches the view's state, so enabled gives
        // _enabledcolor and disabled gives _disabledcolor.
        _states[0][0] = android.R.attr.state_enabled;
        _states[1][0] = -android.R.attr.state_enabled;
        int[] _colors = {_enabledcolor, _disabledcolor};
        JavaObject _colorlist = new JavaObject();
        _colorlist.InitializeNewInstance("android.content.res.ColorStateList", new Object[]{_states, _colors});
        JavaObject _compat = new JavaObject();
        _compat.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
        // CompoundButtonCompat applies the tint list to the checkbox's box graphic.
        _compat.RunMethod("setButtonTintList", new Object[]{_checkbox.getObject(), _colorlist.getObject()});
        return "";
    }

    public static String _stylefloatlabel(BA _ba, FloatLabeledEditTextWrapper _fet, int _color, int _hintsize,
            int _textsize) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _fet.getObject());
        Reflection _rf = new Reflection();
        _rf.Target = _jo.getObject();
        LabelWrapper _hint = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _rf.GetField("mHintTextView"));
        _fet.getEditText().setHintColor(_color);
        _hint.setTextColor(_color);
        _hint.setTextSize(_hintsize);
        // Only tablets get a bold hint.
        if (!_getplatformflag(_ba).equals("P")) {
            _hint.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        }
        _fet.getEditText().setTextSize(_textsize);
        return "";
    }

    public static Map _jsontomap(BA _ba, String _json) throws Exception {
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_json);
        // NextObject expects a JSON object at the top level.
        return _parser.NextObject();
    }

    public static int _getheaderheight(BA _ba) throws Exception {
        // Phones get 50dip and tablets 80dip.
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(80);
    }

    public static int _gettitlefontsize(BA _ba) throws Exception {
        // Font sizes are plain text sizes, not dip values: 26 on phones and 30 on tablets.
        return _getplatformflag(_ba).equals("P") ? 26 : 30;
    }

    public static int _getlargefieldheight(BA _ba) throws Exception {
        // Phones get 50dip and tablets 80dip.
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(80);
    }

    public static int _getsmallfontsize(BA _ba) throws Exception {
        // Phones get 12 and tablets 16.
        return _getplatformflag(_ba).equals("P") ? 12 : 16;
    }

    public static int _getcompactrowheight(BA _ba) throws Exception {
        // Phones get 50dip and tablets 70dip. This is also the floor used by _autosizeheight.
        return _getplatformflag(_ba).equals("P") ? Common.DipToCurrent(50) : Common.DipToCurrent(70);
    }

    public static int _getmediumfontsize(BA _ba) throws Exception {
        // Phones get 16 and tablets 18.
        return _getplatformflag(_ba).equals("P") ? 16 : 18;
    }

    public static int _getcaptionfontsize(BA _ba) throws Exception {
        // Phones get 14 and tablets 16.
        return _getplatformflag(_ba).equals("P") ? 14 : 16;
    }

    public static CanvasWrapper.BitmapWrapper _createtextbitmap(BA _ba, String _text, float _size, LabelWrapper _lb,
            int _color) throws Exception {
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        _bmp.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        CanvasWrapper _cv = new CanvasWrapper();
        _cv.Initialize2(_bmp.getObject());
        // _lb only lends its typeface. The text is centered horizontally on a 32dip square, and
        // the baseline is set half the text height below the middle.
        double _textheight = _cv.MeasureStringHeight(_text, _lb.getTypeface(), _size);
        _cv.DrawText(_ba, _text, (float) (_bmp.getWidth() / 2.0), (float) (_textheight / 2.0 + _bmp.getHeight() / 2.0),
                _lb.getTypeface(), _size, _color, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        return _bmp;
    }

    public static B4XViewWrapper.B4XBitmapWrapper _createmultilinetextbitmap(BA _ba, int _width,
            B4XViewWrapper.B4XFont _font, int _color, String _text) throws Exception {
        LabelWrapper _lb = new LabelWrapper();
        _lb.Initialize(_ba, "");
        B4XViewWrapper _xlb = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _lb.getObject());
        _xlb.setFont(_font);
        _xlb.setTextColor(_color);
        // The label is never added to a layout. It gets the target width, then a height from the
        // measured text, before Snapshot draws it into a bitmap.
        _xlb.SetLayoutAnimated(0, 0, 0, _width, 0);
        _xlb.setHeight(new StringUtils()
                .MeasureMultilineTextHeight((TextView) _xlb.getObject(), BA.ObjectToCharSequence(_text)));
        _xlb.setText(BA.ObjectToCharSequence(_text));
        return _xlb.Snapshot();
    }

    // Returns "" for an empty string or the text "null" (any case).
    public static String _nulltoempty(BA _ba, String _text) throws Exception {
        String _result;
        try {
            // A null _text throws a NullPointerException inside the try, which also ends as "".
            // Any other text comes back as it is.
            _result = _text.length() == 0 ? "" : _text.toLowerCase().equals("Null".toLowerCase()) ? "" : "" + _text;
        } catch (Exception e) {
            if (_ba.processBA != null) {
                _ba = _ba.processBA;
            }
            _ba.setLastException(e);
            _result = "";
        }
        return _result;
    }

    // Lower-cases the text and capitalizes the first letter of each word.
    public static String _propercase(BA _ba, String _text) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        String _lower = _text.toLowerCase();
        _sb.Initialize();
        // The pattern matches a word character at the start, or a whitespace or apostrophe
        // followed by a word character. Java's \w covers only ASCII letters, digits and underscore
        // here, so a word starting with "é" stays lower case.
        Regex.MatcherWrapper _matcher = Regex.Matcher("(^\\w)|([\\s\\']\\w)", _lower);
        int _pos = 0;
        while (_matcher.Find()) {
            // For two-character matches the separator is kept and only the letter is upper-cased.
            // Example: "big o'clock test" becomes "Big O'Clock Test".
            if (_matcher.getMatch().length() > 1) {
                _sb.Append(_lower.substring(_pos, _matcher.GetStart(0) + 1));
                _sb.Append(_matcher.getMatch().substring(1).toUpperCase());
            } else {
                _sb.Append(_lower.substring(_pos, _matcher.GetStart(0)));
                _sb.Append(_matcher.getMatch().toUpperCase());
            }
            _pos = _matcher.GetEnd(0);
        }
        if (_pos < _lower.length()) {
            _sb.Append(_lower.substring(_pos));
        }
        return _sb.ToString();
    }

    public static String _settopcorners(BA _ba, ConcreteViewWrapper _v, int _color, int _radius) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        // The background is replaced first, so the JavaObject call reaches the drawable the view
        // now holds. That drawable must offer setCornerRadii.
        _cd.Initialize(_color, 0);
        _v.setBackground(_cd.getObject());
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getBackground()))
                .RunMethod("setCornerRadii",
                new Object[]{new float[]{_radius, _radius, _radius, _radius, 0.0F, 0.0F, 0.0F, 0.0F}});
        return "";
    }

    // Check digits of a CPF (11 digits) or CNPJ (14 digits).
    // CNPJ: "true" when valid, "false" or "erro" otherwise; CPF: the two computed check digits; else "erro".
    public static String _checkcpfcnpj(BA _ba, String _document) throws Exception {
        String _digits = _onlydigits(_ba, _document);
        String _result;
        // Only 11 or 14 digits are accepted after non-digits are stripped; any other count gives
        // "erro".
        if (_digits.trim().length() != 11 && _digits.trim().length() != 14) {
            _result = "erro";
        } else if (_digits.trim().length() == 14) {
            int _sum = 0;
            int _weight = 5;
            // The weights over the first 12 digits run 5,4,3,2 and then 9 down to 2, because the
            // weight resets to 9 when it reaches 1.
            for (int _i = 0; _i <= 11; _i++) {
                _sum += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight;
                if (--_weight == 1) {
                    _weight = 9;
                }
            }
            // This computes sum mod 11. A remainder of 0 or 1 gives digit 0, otherwise 11 minus
            // the remainder. Example: remainder 3 gives 8.
            int _rest = (int) (_sum - Common.Floor(_sum / 11.0) * 11.0);
            String _firstdigit;
            if (_rest != 0 && _rest != 1) {
                _firstdigit = BA.NumberToString(11 - _rest);
            } else {
                _firstdigit = "0";
            }
            if (!_firstdigit.equals(_digits.substring(12, 13))) {
                _result = BA.ObjectToString(false);
            } else {
                int _sum2 = 0;
                int _weight2 = 6;
                // The second pass weights the first 12 digits 6,5,4,3,2 and then 9 down to 3. The
                // first check digit is added times 2, and the result is compared with the last
                // digit.
                for (int _i = 0; _i <= 11; _i++) {
                    _sum2 += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight2;
                    if (--_weight2 == 1) {
                        _weight2 = 9;
                    }
                }
                int _total = (int) Double.parseDouble(_firstdigit) * 2 + _sum2;
                int _rest2 = (int) (_total - Common.Floor(_total / 11.0) * 11.0);
                _result = (_rest2 != 0 && _rest2 != 1 ? BA.NumberToString(11 - _rest2) : "0")
                        .equals(_digits.substring(13)) ? BA.ObjectToString(true) : "erro";
            }
        } else {
            int _sum = 0;
            int _weight = 10;
            // The CPF weights run from 10 down to 2 over the first 9 digits. The two digits
            // entered by the user are never compared.
            for (int _i = 0; _i <= 8; _i++) {
                _sum += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight;
                _weight--;
            }
            int _rest = (int) (_sum - Common.Floor(_sum / 11.0) * 11.0);
            String _firstdigit;
            if (_rest != 0 && _rest != 1) {
                _firstdigit = BA.NumberToString(11 - _rest);
            } else {
                _firstdigit = "0";
            }
            int _sum2 = 0;
            int _weight2 = 11;
            for (int _i = 0; _i <= 8; _i++) {
                _sum2 += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight2;
                _weight2--;
            }
            // The first check digit counts with weight 2 on top of weights 11 to 3. Example: base
            // 123456789 gives sums 210 (remainder 1, so 0) and 255 (remainder 2, so 9), and the
            // result is "09".
            int _total = (int) Double.parseDouble(_firstdigit) * 2 + _sum2;
            int _rest2 = (int) (_total - Common.Floor(_total / 11.0) * 11.0);
            _result = _firstdigit + (_rest2 != 0 && _rest2 != 1 ? BA.NumberToString(11 - _rest2) : "0");
        }
        return _result;
    }

    public static boolean _isvaliddate(BA _ba, String _v) throws Exception {
        // Sets the global date format as a side effect.
        DateTime.setDateFormat("dd/MM/yyyy");
        int _failed;
        try {
            DateTime.DateParse(_v);
            _failed = 0;
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            _failed = 1;
        }
        // The string must parse and be exactly 10 characters, so a one-digit day fails even if
        // DateParse accepts it.
        return _failed == 0 && _v.length() == 10;
    }

    public static boolean _isvalidtime(BA _ba, String _v) throws Exception {
        // Sets the global time format as a side effect.
        DateTime.setTimeFormat("HH:mm");
        int _failed;
        try {
            DateTime.TimeParse(_v);
            _failed = 0;
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            _failed = 1;
        }
        // The string must parse as HH:mm and be exactly 5 characters long.
        return _failed == 0 && _v.length() == 5;
    }

    public static String _setgradientbackground(BA _ba, ConcreteViewWrapper _cv, int _startcolor, int _endcolor,
            String _orientation) throws Exception {
        // An empty orientation defaults to TOP_BOTTOM. Any other value must be a
        // GradientDrawable.Orientation name, such as "LEFT_RIGHT".
        String _o = _orientation.equals("") ? "TOP_BOTTOM" : _orientation;
        GradientDrawable _drawable = new GradientDrawable();
        int[] _colors = {_startcolor, _endcolor};
        _drawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, _o),
                _colors);
        // The gradient always gets 10dip rounded corners, and it replaces the view's current
        // background.
        _drawable.setCornerRadius(Common.DipToCurrent(10));
        _cv.setBackground(_drawable.getObject());
        return "";
    }

    public static int _measuretextwidth(BA _ba, ConcreteViewWrapper _c) throws Exception {
        LabelWrapper _tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _c.getObject());
        B4XCanvas _xc = new B4XCanvas();
        B4XViewWrapper _xb = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _tb.getObject());
        _xc.Initialize(_xb);
        // Measures the same way as _fitwidthtotext, including the 4dip, but returns the width
        // without changing the view.
        return (int) (_xc.MeasureText(_xb.getText(), _xb.getFont()).getWidth() + Common.DipToCurrent(4));
    }

    public static String _brdatetoiso(BA _ba, String _brdate) throws Exception {
        // No null or length checks here, unlike _convertbrtoisodate: a string shorter than 10
        // characters throws.
        return _brdate.substring(6, 10) + "-" + _brdate.substring(3, 5) + "-" + _brdate.substring(0, 2);
    }
}
