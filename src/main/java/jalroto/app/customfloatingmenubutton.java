/*
 * Drives a slide-up floating menu drawn on a host panel. _initialize must run first: it loads the
 * menu layout into that panel, creates the translucent overlay and sets item height, top offset
 * and text size from the platform flag and stored orientation. addItem and replaceItem build each
 * row from a layout, store it in the list with a string value, then shift the row's option button
 * left by its measured text width. _floatingbutton_click (also reached through _togglemenu) sizes
 * the list and slides the overlay in, or hides it. Item clicks forward the stored value to the
 * callback's "<eventname>_Click" sub, with _isopen tracking visibility.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import jalsalin.fontawesome.lib.fontawesome;

public class customfloatingmenubutton extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
    /**
     * Static, so it is shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public fontawesome _fontawesome = null;
    public PanelWrapper _dummy = null;
    public Object _callbackmodule = null;
    public String _eventname = "";
    public customlistview _floatinglist = null;
    public boolean _isopen = false;
    public ButtonWrapper _opcao = null;
    public ButtonWrapper _buttonim = null;
    public ActivityWrapper _activity = null;
    public ButtonWrapper _btshadow = null;
    public LabelWrapper _lblfontawesome = null;
    public int _itemheight = 0;
    public int _itemtop = 0;
    public int _itemtextsize = 0;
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
     * Creates ba only once per instance, then runs _class_globals so every field is reset before
     * _initialize assigns its own values.
     */
    private void innerInitialize(BA _ba) throws Exception
    {
        if (ba == null)
        {
            ba = new BA(_ba, this, htSubs, "jalroto.app.customfloatingmenubutton");
            if (htSubs == null)
            {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode _class_globals is called by reflection; otherwise it is reached as the
        // "class_globals" event through ba.
        if (BA.isShellModeRuntimeCheck(ba))
        {
            this.getClass().getMethod("_class_globals", customfloatingmenubutton.class).invoke(this, new Object[]
            { null });
        } else
        {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Appends a row built by createItemPanel to the list with _value as its stored value; that
     * value is what the click handlers later pass to the callback.
     */
    public java.lang.String addItem(String _tag, String _text, int _color, int _textcolor, String _value) throws Exception
    {
        if (_share._getplatformflag(ba).equals("P"))
        {
            _floatinglist._add(((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(createItemPanel(_text,_tag,_color,_textcolor).getObject()))),_value);
        } else
        {
            _floatinglist._add(((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(createItemPanel(_text,_tag,_color,_textcolor).getObject()))),_value);
        }
        // The new row is the last one, so its index is size minus one, e.g. 2 after the third add.
        _adjustoptionposition((int) (_floatinglist._getsize() - 1));
        return "";
    }

    /**
     * Gives _btn a state-dependent rounded background: _corbotao when enabled and not pressed, a
     * fixed light color when pressed, fully transparent when disabled. Text size comes from
     * _itemtextsize, so it depends on _initialize having set it.
     */
    public java.lang.String styleButton(anywheresoftware.b4a.objects.ButtonWrapper _btn, String _texto, int _cortexto, int _corbotao) throws Exception
    {
        anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
        anywheresoftware.b4a.objects.drawable.ColorDrawable _cd_normal = null;
        anywheresoftware.b4a.objects.drawable.ColorDrawable _cd_pressed = null;
        anywheresoftware.b4a.objects.drawable.ColorDrawable _cd_disabled = null;
        float _cornerradius = 0f;
        _sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
        _cd_normal = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
        _cd_pressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
        _cd_disabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
        // A 360 dip radius is larger than any item button, so the corners fully round the ends.
        _cornerradius = (float) (__c.DipToCurrent((int) (360)));
        _btn.setText(BA.ObjectToCharSequence(_texto));
        _btn.setTextSize((float) (_itemtextsize));
        _btn.setTextColor(_cortexto);
        _cd_normal.Initialize(_corbotao,(int) (_cornerradius));
        _cd_pressed.Initialize(__c.Colors.RGB((int) (192),(int) (192),(int) (255)),(int) (_cornerradius));
        _cd_disabled.Initialize(__c.Colors.ARGB((int) (0),(int) (255),(int) (255),(int) (255)),(int) (_cornerradius));
        _sld.Initialize();
        // The normal state explicitly excludes pressed, so the pressed drawable added next is the
        // one matched during a press.
        _sld.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed}, (android.graphics.drawable.Drawable)(_cd_normal.getObject()));
        _sld.AddState2(new int[]{android.R.attr.state_pressed}, (android.graphics.drawable.Drawable)(_cd_pressed.getObject()));
        _sld.AddState2(new int[]{-android.R.attr.state_enabled}, (android.graphics.drawable.Drawable)(_cd_disabled.getObject()));
        _btn.setBackground((android.graphics.drawable.Drawable)(_sld.getObject()));
        return "";
    }

    /**
     * Resolves the clicked view to its row index through the list, reads that row's stored value
     * and posts it to the callback. The post is delayed, so it runs after this event returns, and
     * it is skipped if the callback has no matching sub.
     */
    public java.lang.String _buttonim_click() throws Exception
    {
        int _index = 0;
        String _value = "";
        _index = _floatinglist._getitemfromview(((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
        _value = BA.ObjectToString(_floatinglist._getvalue(_index));
        if (__c.SubExists(ba,_callbackmodule,_eventname+"_Click")) {
            __c.CallSubDelayed2(ba,_callbackmodule,_eventname+"_Click",(Object)(_value));
        }
        return "";
    }

    /**
     * Scans rows in order and replaces only the first whose stored value equals _oldvalue; if none
     * matches, nothing changes. The new row keeps _itemheight and gets _newvalue as its value.
     */
    public java.lang.String replaceItem(String _tag, String _text, int _color, int _textcolor, String _oldvalue, String _newvalue) throws Exception
    {
        int _i = 0;
        {
            final int step1 = 1;
            final int limit1 = (int) (_floatinglist._getsize()-1);
            _i = (int) (0) ;
            for (;_i <= limit1 ;_i = _i + step1 ) {
                if (_oldvalue.equals(BA.ObjectToString(_floatinglist._getvalue(_i)))) {
                    _floatinglist._replaceat(_i,((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(createItemPanel(_text,_tag,_color,_textcolor).getObject()))),_itemheight,_newvalue);
                    // The replacement panel is newly built, so its option button still needs the
                    // same left shift that addItem applies.
                    _adjustoptionposition((int) (_i));
                    break;
                }
            }
        };
        return "";
    }

    /**
     * Resets every field to a fresh, empty object; _callbackmodule stays a plain placeholder until
     * _initialize replaces it.
     */
    public java.lang.String _class_globals() throws Exception
    {
        _fontawesome = new jalsalin.fontawesome.lib.fontawesome();
        _dummy = new anywheresoftware.b4a.objects.PanelWrapper();
        _callbackmodule = new Object();
        _eventname = "";
        _floatinglist = new b4a.example3.customlistview();
        _isopen = __c.False;
        _opcao = new anywheresoftware.b4a.objects.ButtonWrapper();
        _buttonim = new anywheresoftware.b4a.objects.ButtonWrapper();
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
        _btshadow = new anywheresoftware.b4a.objects.ButtonWrapper();
        _lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
        _itemheight = 0;
        _itemtop = 0;
        _itemtextsize = 0;
        return "";
    }

    /**
     * Builds one row: a panel sized to the list width and _itemheight, then filled from a
     * platform-specific layout. The sizes that follow go to whatever views _buttonim, _btshadow
     * and _opcao hold at that moment.
     */
    public anywheresoftware.b4a.objects.PanelWrapper createItemPanel(String _text, String _tag, int _color, int _textcolor) throws Exception
    {
        anywheresoftware.b4a.objects.PanelWrapper _p = null;
        _p = new anywheresoftware.b4a.objects.PanelWrapper();
        _p.Initialize(ba,"");
        // The panel is added and removed again so that it can be sized before loading the layout
        _activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
        _p.SetLayout((int) (0),(int) (0),_floatinglist._asview().getWidth(),_itemheight);
        _p.RemoveView();
        if (_share._getplatformflag(ba).equals("P")) {
            _p.LoadLayout("SHR_MenuItem",ba);
        }
        else {
            _p.LoadLayout("SHR_MenuItemT",ba);
        }
        // Button and shadow are squares 12 dip smaller than the row, e.g. a 55 dip row gives 43
        // dip squares.
        _buttonim.setHeight((int) (_itemheight-__c.DipToCurrent((int) (12))));
        _btshadow.setHeight((int) (_itemheight-__c.DipToCurrent((int) (12))));
        _buttonim.setWidth((int) (_itemheight-__c.DipToCurrent((int) (12))));
        _btshadow.setWidth((int) (_itemheight-__c.DipToCurrent((int) (12))));
        // Option text size is 12 by default. On platform "T" it becomes 14 for stored orientation
        // "H" and 18 otherwise; other platforms keep 12 and get a fixed 40 dip height.
        _opcao.setTop(_itemtop);
        _opcao.setTextSize((float) (12));
        if (_share._getplatformflag(ba).equals("T")) {
            if (_starter._keyvaluestore._get("TPORIENTA").equals("H")) {
                _opcao.setTextSize((float) (14));
            }
            else {
                _opcao.setTextSize((float) (18));
            }
        }
        else {
            _opcao.setHeight(__c.DipToCurrent((int) (40)));
        }
        _opcao.setText(BA.ObjectToCharSequence(_text));
        // Right-aligns the round button 30 dip from the screen edge, e.g. 360 dip width minus 43
        // minus 30 gives left 287 dip; the shadow follows it.
        _buttonim.setLeft((int) ((__c.PerXToCurrent((float) (100),ba)-_buttonim.getWidth())-__c.DipToCurrent((int) (30))));
        _btshadow.setLeft(_buttonim.getLeft());
        // The tag text becomes the round button's label, with _color as its background and
        // _textcolor as its text color.
        styleButton(_buttonim,_tag,_color,_textcolor);
        return _p;
    }

    public java.lang.String _dummy_click() throws Exception
    {
        _hidemenu();
        return "";
    }

    /**
     * Acts as a toggle based on overlay visibility. Opening sizes the list to count × _itemheight
     * and places it 20 dip above the bottom, e.g. 4 rows of 55 dip on a 640 dip host give height
     * 220 and top 400.
     */
    public java.lang.String _floatingbutton_click() throws Exception
    {
        int _itemcount = 0;
        if (_dummy.getVisible()) {
            _isopen = __c.False;
            _dummy.SetVisibleAnimated((int) (300),__c.False);
        }
        else {
            _itemcount = (int) (_floatinglist._getsize());
            _floatinglist._asview().setHeight(_itemcount*_itemheight);
            _floatinglist._asview().setTop((int) ((_activity.getHeight()-(_itemcount*_itemheight))-__c.DipToCurrent((int) (20))));
            // On platform "T", orientations other than "H" lift the list a further 50 dip.
            if (_share._getplatformflag(ba).equals("T")) {
                if (_starter._keyvaluestore._get("TPORIENTA").equals("H")) {
                    _floatinglist._asview().setTop(_floatinglist._asview().getTop());
                }
                else {
                    _floatinglist._asview().setTop((int) (_floatinglist._asview().getTop()-__c.DipToCurrent((int) (50))));
                }
            }
            _dummy.SetVisibleAnimated((int) (300),__c.True);
            // Start below the screen and slide up into place
            _dummy.SetLayout((int) (0),_activity.getHeight(),__c.PerXToCurrent((float) (100),ba),_activity.getHeight());
            _dummy.SetLayoutAnimated((int) (300),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_activity.getHeight());
            // Keeps the overlay above any views added to the host after it.
            _dummy.BringToFront();
            _isopen = __c.True;
        }
        return "";
    }

    public java.lang.String _floatinglist_itemclick(int _index,Object _value) throws Exception
    {
        _hidemenu();
        return "";
    }

    /**
     * Both a tap on the overlay and an item click close the menu through this path, clearing
     * _isopen and fading the overlay out over 300 ms.
     */
    public java.lang.String _hidemenu() throws Exception
    {
        _isopen = __c.False;
        _dummy.SetVisibleAnimated((int) (300),__c.False);
        return "";
    }

    /**
     * Stores the callback target and event prefix, then wraps the host panel so that rows can be
     * added to it temporarily. The layout is loaded into that same panel, and both the overlay and
     * the list are set to full screen width.
     */
    public java.lang.String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnl,Object _callback,String _eventname) throws Exception
    {
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdp = null;
_callbackmodule = _callback;
this._eventname = _eventname;
_activity = (anywheresoftware.b4a.objects.ActivityWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout)(_pnl.getObject()));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
if (_share._getplatformflag(ba).equals("P")) {
_cd.Initialize(__c.Colors.ARGB((int) (255),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (300)));
}
else {
_cd.Initialize(__c.Colors.ARGB((int) (255),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (360)));
};
_fontawesome._initialize(ba);
if (_share._getplatformflag(ba).equals("P")) {
_pnl.LoadLayout("SHR_Menu",ba);
}
else {
_pnl.LoadLayout("SHR_Menut",ba);
};
// A mostly opaque light gray, so the screen behind stays faintly visible while the menu is open.
_dummy.setColor(__c.Colors.ARGB((int) (220),(int) (211),(int) (211),(int) (211)));
_dummy.setWidth(__c.PerXToCurrent((float) (100),ba));
_floatinglist._asview().setWidth(__c.PerXToCurrent((float) (100),ba));
_floatinglist._asview().setColor(__c.Colors.Transparent);
_cdp.Initialize(__c.Colors.White,(int) (50));
_dummy.setVisible(__c.False);
// Item metrics depend on the platform flag and the stored orientation
if (_share._getplatformflag(ba).equals("P")) {
// Phone hosts shorter than 480 dip get 55 dip rows with 16 text; taller ones get 60 dip rows with
// 20 text. Other platforms use 62 dip with 20 text for "H" and 80 dip with 30 text otherwise.
if (_pnl.getHeight()<__c.DipToCurrent((int) (480))) {
_itemheight = __c.DipToCurrent((int) (55));
_itemtop = __c.DipToCurrent((int) (5));
_itemtextsize = (int) (16);
}
else {
_itemheight = __c.DipToCurrent((int) (60));
_itemtop = __c.DipToCurrent((int) (5));
_itemtextsize = (int) (20);
}
}
else {
if (_starter._keyvaluestore._get("TPORIENTA").equals("H")) {
_itemheight = __c.DipToCurrent((int) (62));
_itemtop = __c.DipToCurrent((int) (5));
_itemtextsize = (int) (20);
}
else {
_itemheight = __c.DipToCurrent((int) (80));
_itemtop = __c.DipToCurrent((int) (15));
_itemtextsize = (int) (30);
};
};
return "";
}
/**
 * Reflects the last open or hide action, not the animation's progress.
 */
public boolean  _ismenuopen() throws Exception
{
return _isopen;
}
/**
 * Same lookup and delayed callback as _buttonim_click, so tapping either the option text or the
 * round button reports the same row value.
 */
public java.lang.String  _opcao_click() throws Exception
{
int _index = 0;
String _value = "";
_index = _floatinglist._getitemfromview(((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba))));
_value = BA.ObjectToString(_floatinglist._getvalue(_index));
if (__c.SubExists(ba,_callbackmodule,_eventname+"_Click")) {
__c.CallSubDelayed2(ba,_callbackmodule,_eventname+"_Click",(Object)(_value));
}
return "";
}
public java.lang.String  _setitemheight(int _height) throws Exception
{
return "";
}
public java.lang.String  _setitemtop(int _top) throws Exception
{
return "";
}
/**
 * Lets code open or close the menu through the same path as a tap.
 */
public java.lang.String  _togglemenu() throws Exception
{
_floatingbutton_click();
return "";
}
/**
 * Moves the row's first view tagged "OPCAO" left by its text width plus 40 dip. For example, text
 * 80 px wide at density 1 with left 200 gives 200 − (80 + 30) − 10 = 80. The shift is relative to
 * the current left, so it is applied once to each freshly built panel.
 */
public java.lang.String  _adjustoptionposition(int _index) throws Exception
{
anywheresoftware.b4a.objects.PanelWrapper _itempanel = null;
anywheresoftware.b4a.objects.ButtonWrapper _opcaoedit = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
BA.IterableList _views = null;
int _count = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_itempanel = new anywheresoftware.b4a.objects.PanelWrapper();
_itempanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_floatinglist._getpanel(_index).getObject()));
_opcaoedit = new anywheresoftware.b4a.objects.ButtonWrapper();
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Find the option button (tag "OPCAO") inside the item panel
_views = _itempanel.GetAllViewsRecursive();
_count = _views.getSize();
for (int _i = 0; _i < _count; _i++) {
_cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_i)));
if (_cvw.getTag().equals((Object)("OPCAO"))) {
_opcaoedit = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_cvw.getObject()));
break;
}
}
;
// A 1x1 canvas is only needed to measure the option text
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_opcaoedit.setLeft((int) (_opcaoedit.getLeft()-(_cvs.MeasureStringWidth(_opcaoedit.getText(),__c.Typeface.DEFAULT,(float) (_opcaoedit.getTextSize()))+__c.DipToCurrent((int) (30)))-__c.DipToCurrent((int) (10))));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
