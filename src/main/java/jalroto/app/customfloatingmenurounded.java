/*
 * Builds and drives a floating menu over a host panel: a round action button opens a transparent
 * overlay and a list of items, each with a text label and a round icon button. The host calls
 * _initialize first, which loads the host layout, picks sizes from the platform flag and panel
 * size, and, unless the event name is "FMB", adds the floating button and its shadow. Items are
 * then added or replaced through _createmenuitempanel and _adjustitemtext, which both use the size
 * fields set in _initialize. Clicking an item reports its stored value to the callback module as a
 * delayed "<event name>_Click" call, while _dummy and _menuopen hold the open or closed state.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customfloatingmenurounded extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table loaded once from the class and shared by every instance, so later instances
     * reuse it instead of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Only the first call builds the BA context. Each call then runs _class_globals, either by
     * reflection in shell mode or through the "class_globals" event, which replaces every field
     * with a fresh object. _initialize therefore calls this before it assigns anything.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.customfloatingmenurounded");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", jalroto.app.customfloatingmenurounded.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public jalsalin.fontawesome.lib.fontawesome _fontawesome = null;
/**
 * Full-screen transparent overlay. Its visibility is what _floatingbutton_click uses to decide
 * whether to open or close, and touching it closes the menu.
 */
public anywheresoftware.b4a.objects.PanelWrapper _dummy = null;
/**
 * Target module and event prefix for item clicks. _eventname "FMB" also means the menu has no
 * floating button of its own.
 */
public Object _callbackmodule = null;
public String _eventname = "";
public b4a.example3.customlistview _floatinglist = null;
/**
 * Mirrors the open state for _ismenuopen. It is set alongside the _dummy animations, but the
 * toggle logic reads _dummy's visibility instead.
 */
public boolean _menuopen = false;
public anywheresoftware.b4a.objects.ButtonWrapper _opcao = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonim = null;
public anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btshadow = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
/**
 * Pixel sizes chosen in _initialize. They stay 0 until then, so items built earlier would get zero
 * height and button size.
 */
public int _itemheight = 0;
public int _itemtopmargin = 0;
public int _opcaotextsize = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _floatingbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _floatingbuttonshadow = null;
public int _buttonsize = 0;
public int _itemtextsize = 0;
public b4a.example.dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.criacampo _criacampo = null;
public jalroto.app.glb _glb = null;
public jalroto.app.share _share = null;
public jalroto.app.control _control = null;
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;
public String  _btshadow_click() throws Exception{
return "";
}
/**
 * Resolves the clicked icon button to its list index through Sender, then reads the value stored
 * with that item. The callback only runs when the module has the sub: with event name "Menu" the
 * target is "Menu_Click", called later with the value as its single argument.
 */
public String  _buttonim_click() throws Exception{
int _clickedindex = 0;
String _clickedvalue = "";
// Sender is only meaningful while this runs as a view event handler, so calling this method
// directly would not yield a list item.
_clickedindex = _floatinglist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)));
_clickedvalue = BA.ObjectToString(_floatinglist._getvalue(_clickedindex));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbackmodule,_eventname+"_Click",(Object)(_clickedvalue));
 };
return "";
}
public String  _class_globals() throws Exception{
_fontawesome = new jalsalin.fontawesome.lib.fontawesome();
_dummy = new anywheresoftware.b4a.objects.PanelWrapper();
_callbackmodule = new Object();
_eventname = "";
_floatinglist = new b4a.example3.customlistview();
_menuopen = __c.False;
_opcao = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonim = new anywheresoftware.b4a.objects.ButtonWrapper();
_parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_btshadow = new anywheresoftware.b4a.objects.ButtonWrapper();
_lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
_itemheight = (int) (0);
_itemtopmargin = (int) (0);
_opcaotextsize = (int) (0);
_floatingbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_floatingbuttonshadow = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonsize = (int) (0);
_itemtextsize = (int) (0);
return "";
}
/**
 * The panel goes into the list with _clickvalue as its stored value. That value is what the click
 * handlers send back and what _replacemenuitem matches on. The new item is always the last one, so
 * its index is size minus 1.
 */
public String  _additemwithimage(String _imagefastring,String _text,int _imagesize,int _imagecolor,String _clickvalue) throws Exception{
_floatinglist._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_createmenuitempanel(_text,_imagefastring,_imagesize,_imagecolor).getObject())),_clickvalue);
_adjustitemtext((int) (_floatinglist._getsize()-1));
return "";
}
/**
 * Sizes the label of item _index to its text and places it left of the icon. The text is measured
 * in pixels at the label's text size, plus 30dip of padding. At density 1, a 100px string gives
 * width 130, and with the icon at left 300 the label left becomes 300 - 130 - 10 = 160.
 */
public String  _adjustitemtext(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.ButtonWrapper _text = null;
anywheresoftware.b4a.objects.ButtonWrapper _icone = null;
anywheresoftware.b4a.BA.IterableList _views;
int _viewindex;
int _viewcount;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
double _textwidth = 0;
int _iconleft = 0;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_floatinglist._getpanel(_index).getObject()));
_text = new anywheresoftware.b4a.objects.ButtonWrapper();
_icone = new anywheresoftware.b4a.objects.ButtonWrapper();
// The walk is recursive because the tagged views may be nested in the loaded layout. If several
// views share a tag, the last one found wins.
_views = _item.GetAllViewsRecursive();
_viewindex = 0;
_viewcount = _views.getSize();
// find the label and the icon button of the item by their tags
for (; _viewindex < _viewcount;_viewindex++){
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_viewindex)));
if ((_view.getTag()).equals((Object)("OPCAO"))) { 
_text = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_view.getObject()));
 }else if((_view.getTag()).equals((Object)("IMAGEM"))) { 
_icone = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_view.getObject()));
 };
 }
;
// a tiny canvas is only needed to measure the label text
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)));
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_textwidth = _cv.MeasureStringWidth(_text.getText(),__c.Typeface.DEFAULT,(float) (_text.getTextSize()))+__c.DipToCurrent((int) (30));
_text.setWidth((int) (_textwidth));
// place the label just left of the icon
_iconleft = _icone.getLeft();
_text.setLeft((int) ((_iconleft-_textwidth)-__c.DipToCurrent((int) (10))));
// Raised so the icon draws above the label when the widened label overlaps it.
_icone.BringToFront();
return "";
}
/**
 * Slides the overlay off to the right: it is snapped to full screen, then animated to left = 100%x
 * while fading out. The icon change only applies when a floating button exists, and the text size
 * is set to 0 first so the new icon grows back to 24 over 500ms.
 */
public String  _closemenu() throws Exception{
_menuopen = __c.False;
_dummy.SetVisibleAnimated((int) (300),__c.False);
_dummy.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_dummy.SetLayoutAnimated((int) (300),__c.PerXToCurrent((float) (100),ba),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_dummy.BringToFront();
if ((_eventname).equals("FMB") == false) { 
_floatingbutton.setTextSize((float) (0));
// FontAwesome "bars" icon
_floatingbutton.setText(BA.ObjectToCharSequence("\uf0c9"));
_floatingbutton.SetTextSizeAnimated((int) (500),(float) (24));
 };
return "";
}
public String  _clearmenu() throws Exception{
_floatinglist._clear();
return "";
}
/**
 * Returns a transparent item panel sized to the list width and _itemheight. Briefly adding it to
 * _parentpanel and removing it gives it real dimensions before LoadLayout runs, so the loaded
 * layout is sized against them.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createmenuitempanel(String _text,String _image,int _size,int _color) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item.Initialize(ba,"");
// the panel is added temporarily so it gets a size before the layout is loaded
_parentpanel.AddView((android.view.View)(_item.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_item.SetLayout((int) (0),(int) (0),_floatinglist._asview().getWidth(),_itemheight);
_item.RemoveView();
_item.LoadLayout("SHR_menurnditem",ba);
_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// These lines style whatever _buttonim, _btshadow and _opcao reference after the layout load, so
// each item must be built completely before the next call to this method.
_buttonim.setHeight(_buttonsize);
_btshadow.setHeight(_buttonsize);
_buttonim.setWidth(_buttonsize);
_btshadow.setWidth(_buttonsize);
_opcao.setTop(_itemtopmargin);
_opcao.setTextSize((float) (_itemtextsize));
_opcao.setText(BA.ObjectToCharSequence(_text));
// Platform flag "P" fixes the label height at 40dip; other flags keep the layout's height.
if ((_share._getplatformflag(ba)).equals("P")) { 
_opcao.setHeight(__c.DipToCurrent((int) (40)));
 };
// Puts the icon 20dip from the list's right edge. For example, with a 360px list and a 55px
// button, left = 285. The shadow copies its left and later its full bounds, so it lies exactly
// under the icon.
_buttonim.setLeft((int) (_floatinglist._asview().getWidth()-_buttonsize-__c.DipToCurrent((int) (20))));
_btshadow.setLeft(_buttonim.getLeft());
_btshadow.setBackground((android.graphics.drawable.Drawable)(_share._createbuttonstates(ba,_color,__c.Colors.Gray,__c.Colors.LightGray).getObject()));
_stylebutton(_buttonim,_image,_size,_color);
_btshadow.SetLayout(_buttonim.getLeft(),_buttonim.getTop(),_buttonim.getWidth(),_buttonim.getHeight());
if (true) return _item;
return null;
}
public String  _dummy_touch(int _action,float _x,float _y) throws Exception{
_closemenu();
return "";
}
/**
 * Chooses open or close from _dummy's visibility. On open, the list height is items times (item
 * height plus divider) plus 5dip. For example, 4 items at 60 with divider 2 gives 248 + 5 = 253.
 * With a 55px button in an 800px panel, the top is 800 - 253 - 70 - 5 = 472, or 800 - 253 - 30 =
 * 517 when the event name is "FMB".
 */
public String  _floatingbutton_click() throws Exception{
float _totalheight = 0f;
int _calculatedheight = 0;
if (_dummy.getVisible()==__c.True) { 
if ((_eventname).equals("FMB") == false) { 
_floatingbutton.setTextSize((float) (0));
// FontAwesome "bars" icon
_floatingbutton.setText(BA.ObjectToCharSequence("\uf0c9"));
_floatingbutton.SetTextSizeAnimated((int) (500),(float) (24));
 };
_menuopen = __c.False;
_dummy.SetVisibleAnimated((int) (300),__c.False);
// Unlike _closemenu, this close path sizes the overlay to the parent panel's height rather than
// 100%y.
_dummy.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_parentpanel.getHeight());
_dummy.SetLayoutAnimated((int) (300),__c.PerXToCurrent((float) (100),ba),(int) (0),__c.PerXToCurrent((float) (100),ba),_parentpanel.getHeight());
_dummy.BringToFront();
 }else {
if ((_eventname).equals("FMB") == false) { 
_floatingbutton.setTextSize((float) (0));
// FontAwesome "times" (close) icon
_floatingbutton.setText(BA.ObjectToCharSequence("\uf00d"));
_floatingbutton.SetTextSizeAnimated((int) (500),(float) (24));
 };
_totalheight = (float) (_floatinglist._getsize()*(_itemheight+_floatinglist._getdividersize()));
_calculatedheight = (int) (_totalheight+__c.DipToCurrent((int) (5)));
_floatinglist._asview().setHeight(_calculatedheight);
// the list sits above the floating button, or near the bottom when there is none
if ((_eventname).equals("FMB") == false) { 
_floatinglist._asview().setTop((int) ((_parentpanel.getHeight()-_calculatedheight)-(_floatingbutton.getHeight()+__c.DipToCurrent((int) (15)))-__c.DipToCurrent((int) (5))));
 }else {
_floatinglist._asview().setTop((int) ((_parentpanel.getHeight()-_calculatedheight)-__c.DipToCurrent((int) (30))));
 };
_menuopen = __c.True;
_dummy.SetVisibleAnimated((int) (300),__c.True);
// Opening starts the overlay off-screen at left = 100%x and animates it to 0, so it slides in from
// the right. BringToFront keeps it above views added after the layout.
_dummy.SetLayout(__c.PerXToCurrent((float) (100),ba),(int) (0),__c.PerXToCurrent((float) (100),ba),_parentpanel.getHeight());
_dummy.SetLayoutAnimated((int) (300),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_parentpanel.getHeight());
_dummy.BringToFront();
 };
return "";
}
/**
 * Any item click closes the menu. Value reporting is done separately by the label and icon click
 * handlers.
 */
public String  _floatinglist_itemclick(int _index,Object _value) throws Exception{
_closemenu();
return "";
}
/**
 * Closes the menu as well, so the overlay is not left open with no button to dismiss it.
 */
public String  _hidefloatingbutton() throws Exception{
_floatingbutton.setVisible(__c.False);
_closemenu();
return "";
}
public String  _showfloatingbutton() throws Exception{
_floatingbutton.setVisible(__c.True);
return "";
}
public boolean  _ismenuopen() throws Exception{
if (true) return _menuopen;
return false;
}
/**
 * Same lookup as _buttonim_click, for clicks on the item's label rather than its icon.
 */
public String  _opcao_click() throws Exception{
int _clickedindex = 0;
String _clickedvalue = "";
_clickedindex = _floatinglist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)));
_clickedvalue = BA.ObjectToString(_floatinglist._getvalue(_clickedindex));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbackmodule,_eventname+"_Click",(Object)(_clickedvalue));
 };
return "";
}
/**
 * Linear search by stored value. Only the first item whose value equals _oldtext is rebuilt with
 * the new image and text, stored under _novotext, and resized. An empty list or no match leaves
 * the list unchanged.
 */
public String  _replacemenuitem(String _image,String _text,int _imagesize,int _imagecolor,String _oldtext,String _novotext) throws Exception{
int _i = 0;
{
final int step = 1;
// On an empty list the limit is -1, so the loop body never runs.
final int limit = (int) (_floatinglist._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if ((_oldtext).equals(BA.ObjectToString(_floatinglist._getvalue(_i)))) { 
_floatinglist._replaceat(_i,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_createmenuitempanel(_text,_image,_imagesize,_imagecolor).getObject())),_itemheight,(Object)(_novotext));
_adjustitemtext(_i);
if (true) break;
 };
 }
};
return "";
}
public String  _setitemheight(int _height) throws Exception{
return "";
}
public String  _setitemtopmargin(int _margin) throws Exception{
return "";
}
/**
 * Toggling just reuses the button click logic, so it follows the same visibility-based choice.
 */
public String  _togglemenu() throws Exception{
_floatingbutton_click();
return "";
}
/**
 * Sets the button's text, its text size from _opcaotextsize and its text color from the third
 * argument. The background assigned last is the checked-states drawable from _share, which is the
 * one the button keeps.
 */
public String  _stylebutton(anywheresoftware.b4a.objects.ButtonWrapper _button,String _text,int _iconname_color,int _iconcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;
float _radiusinpixels = 0f;
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_radiusinpixels = (float) (__c.DipToCurrent((int) (360)));
_button.setText(BA.ObjectToCharSequence(_text));
_button.setTextSize((float) (_opcaotextsize));
_button.setTextColor(_iconname_color);
_cd.Initialize(_iconcolor,(int) (_radiusinpixels));
_cd1.Initialize(__c.Colors.RGB((int) (192),(int) (192),(int) (255)),(int) (_radiusinpixels));
_cd2.Initialize(__c.Colors.ARGB((int) (0),(int) (255),(int) (255),(int) (255)),(int) (_radiusinpixels));
_sld.Initialize();
// states: enabled and not pressed, pressed, disabled
_sld.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},(android.graphics.drawable.Drawable)(_cd.getObject()));
_sld.AddState2(new int[]{android.R.attr.state_pressed},(android.graphics.drawable.Drawable)(_cd1.getObject()));
_sld.AddState2(new int[]{-android.R.attr.state_enabled},(android.graphics.drawable.Drawable)(_cd2.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_share._createcheckedstates(ba,"BTRDWHITEBLUE.png","BTRDWHITEPINK.png",BA.ObjectToString(__c.Null)).getObject()));
return "";
}
/**
 * Returns SubNotFound for every name after recording the sender, so the runtime falls back to the
 * method table for dispatch.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Must run before any other member, because innerInitialize resets every field. It then stores the
 * callback target, event prefix and host panel before loading the "SHR_menurnd" layout into that
 * panel.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _listpanel,Object _module,String _eventname1) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd3 = null;
_callbackmodule = _module;
_eventname = _eventname1;
_parentpanel = _listpanel;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(__c.Colors.ARGB((int) (255),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (360)));
_fontawesome._initialize(ba);
_listpanel.LoadLayout("SHR_menurnd",ba);
_dummy.setColor(__c.Colors.Transparent);
_dummy.BringToFront();
// The list spans the full screen width and stays transparent, so only the item panels show. The
// overlay starts hidden, which means the first toggle opens the menu.
_floatinglist._asview().setWidth(__c.PerXToCurrent((float) (100),ba));
_floatinglist._defaulttextbackgroundcolor = __c.Colors.Transparent;
_floatinglist._asview().setColor(__c.Colors.Transparent);
_dummy.setVisible(__c.False);
// sizes depend on the platform flag and the panel size
if ((_share._getplatformflag(ba)).equals("T") == false) { 
if (_listpanel.getHeight()<__c.DipToCurrent((int) (400))) { 
_itemheight = __c.DipToCurrent((int) (55));
_itemtopmargin = __c.DipToCurrent((int) (5));
_opcaotextsize = (int) (16);
_buttonsize = __c.DipToCurrent((int) (50));
 }else {
_itemheight = __c.DipToCurrent((int) (60));
_itemtopmargin = __c.DipToCurrent((int) (7));
_opcaotextsize = (int) (18);
_buttonsize = __c.DipToCurrent((int) (55));
 };
_itemtextsize = (int) (14);
 }else {
if (_listpanel.getWidth()>_listpanel.getHeight()) { 
_itemheight = __c.DipToCurrent((int) (70));
_itemtopmargin = __c.DipToCurrent((int) (15));
_opcaotextsize = (int) (24);
_buttonsize = __c.DipToCurrent((int) (65));
_itemtextsize = (int) (18);
 }else {
_itemheight = __c.DipToCurrent((int) (70));
_itemtopmargin = __c.DipToCurrent((int) (15));
_opcaotextsize = (int) (24);
_buttonsize = __c.DipToCurrent((int) (65));
_itemtextsize = (int) (18);
 };
// This runs after either orientation branch, so under flag "T" the item text size ends at 16.
_itemtextsize = (int) (16);
 };
// "FMB" means no floating menu button is created
if ((_eventname1).equals("FMB") == false) { 
_cd3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd3.Initialize(__c.Colors.ARGB((int) (200),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (360)));
_floatingbutton.Initialize(ba,"floatingButton");
_floatingbutton.setBackground((android.graphics.drawable.Drawable)(_cd3.getObject()));
_floatingbutton.setTypeface(__c.Typeface.getFONTAWESOME());
// FontAwesome "bars" icon
_floatingbutton.setText(BA.ObjectToCharSequence("\uf0c9"));
_floatingbutton.setTextSize((float) (24));
_floatingbutton.setTextColor(__c.Colors.White);
// Anchors the button 15dip from the right and bottom edges. For example, on a 360px-wide screen
// with a 55px button and a 640px panel, it sits at left 290 and top 570.
_listpanel.AddView((android.view.View)(_floatingbutton.getObject()),(int) (__c.PerXToCurrent((float) (100),ba)-_buttonsize-__c.DipToCurrent((int) (15))),(int) (_listpanel.getHeight()-(_buttonsize+__c.DipToCurrent((int) (15)))),_buttonsize,_buttonsize);
_floatingbutton.BringToFront();
// This later assignment replaces the cd3 background set above.
_floatingbutton.setBackground((android.graphics.drawable.Drawable)(_share._createcheckedstates(ba,"BTRDWHITEBLUE.png","BTRDWHITEPINK.png",BA.ObjectToString(__c.Null)).getObject()));
_floatingbuttonshadow.Initialize(ba,"floatingButtonS");
// The shadow button takes the floating button's exact bounds and sits underneath it, because the
// floating button is raised again afterwards.
_listpanel.AddView((android.view.View)(_floatingbuttonshadow.getObject()),_floatingbutton.getLeft(),_floatingbutton.getTop(),_floatingbutton.getWidth(),_floatingbutton.getHeight());
_floatingbuttonshadow.setBackground((android.graphics.drawable.Drawable)(_share._createbuttonstates(ba,__c.Colors.ARGB((int) (200),(int) (41),(int) (132),(int) (124)),__c.Colors.Gray,__c.Colors.LightGray).getObject()));
_floatingbutton.BringToFront();
 };
return "";
}
}
