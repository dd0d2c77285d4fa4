/*
 * Draws an on/off toggle switch: a rounded track bitmap is the panel background, and a circular
 * button sits at one end of it. The view is built either by _addballview inside a parent panel or
 * by _designercreateview on a designer base panel with a property map. Both compute _circlesize
 * and _circletop, which later state changes reuse. A click on the button (event prefix "Ball") or
 * a call to _setchecked flips _checked, slides the button to the other end in 200 ms and redraws
 * both bitmaps in colors chosen by _checked. Only clicks notify the owner, through _target and
 * _eventname, which _initialize sets and which must run first.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class switchview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it by reflection over
     * this class and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance, so repeated initialization keeps the
        // same context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.switchview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals to reset every field to its default, directly by reflection in shell
        // mode and otherwise as a raised event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", jalroto.app.switchview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _eventname = "";
public Object _target = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.PanelWrapper _ball = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button = null;
/**
 * Side of the square button in pixels, and its vertical offset inside the panel; both stay 0 until
 * one of the two view-building methods runs.
 */
public double _circlesize = 0;
public double _circletop = 0;
public int _colorcircle = 0;
public int _colordisabledcircle = 0;
public int _colorbackground = 0;
public int _colordisabledbackground = 0;
/**
 * The unchecked state is drawn with the "disabled" circle and background colors, and the checked
 * state with the normal ones.
 */
public boolean _checked = false;
public boolean _iostype = false;
public Object _synobject = null;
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
/**
 * Requires _initialize first, because _panel and _button are initialized with ba. Example for an
 * 85×40 panel: 85/1.7 = 50 is capped to 40, _circletop = (40-40)/2 = 0, and an unchecked ball goes
 * at x = 85-40 = 45.
 */
public String  _addballview(anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height) throws Exception{
_panel.Initialize(ba,"");
_parent.AddView((android.view.View)(_panel.getObject()),_left,_top,_width,_height);
// the ball never exceeds the panel height
_circlesize = _panel.getWidth()/(double)1.7;
if (_circlesize>_panel.getHeight()) { 
_circlesize = _panel.getHeight();
 };
// The track bitmap is sized from _panel, so it can only be drawn after AddView has given the panel
// its size.
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
// The "Ball" event prefix routes this button's clicks to _ball_click.
_button.Initialize(ba,"Ball");
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
_circletop = (_panel.getHeight()-_circlesize)/(double)2;
// unchecked: ball on the right, checked: ball on the left
if (_checked==__c.False) { 
_panel.AddView((android.view.View)(_button.getObject()),(int) (_panel.getWidth()-_circlesize),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
 }else {
_panel.AddView((android.view.View)(_button.getObject()),__c.DipToCurrent((int) (0)),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
 };
return "";
}
public String  _ball_click() throws Exception{
// When the switch is disabled, clicks are ignored entirely: neither the state nor the owner's sub
// changes.
if (_button.getEnabled()) { 
_checked = __c.Not(_checked);
if (_checked) { 
// Both bitmaps are redrawn after the flip because their fill colors depend on the new _checked
// value.
_button.SetLayoutAnimated((int) (200),__c.DipToCurrent((int) (0)),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
 }else {
_button.SetLayoutAnimated((int) (200),(int) (_panel.getWidth()-_circlesize),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
 };
// forward the click to the owner's <eventname>_Click sub, if it has one
if (__c.SubExists(ba,_target,_eventname+"_Click")) { 
__c.CallSubNew(ba,_target,_eventname+"_Click");
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
// Resets _eventname and _target; _initialize sets them only after this has run, so the caller's
// values are not overwritten.
_target = new Object();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_ball = new anywheresoftware.b4a.objects.PanelWrapper();
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
_circlesize = 0;
_circletop = 0;
_colorcircle = (int) (0xff44b692);
_colordisabledcircle = (int) (0xffb64444);
_colorbackground = (int) (0xffb9e0dc);
_colordisabledbackground = (int) (0xffe0b9c2);
_checked = false;
_iostype = false;
_synobject = new Object();
return "";
}
/**
 * Designer path: the base panel becomes _panel, and each property missing from the map falls back
 * to a default. A missing CircleColor becomes black, unlike the field default.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_panel = _base;
if (_props.ContainsKey((Object)("isChecked"))) { 
_checked = BA.ObjectToBoolean(_props.Get((Object)("isChecked")));
 }else {
_checked = __c.False;
 };
if (_props.ContainsKey((Object)("iosType"))) { 
_iostype = BA.ObjectToBoolean(_props.Get((Object)("iosType")));
 }else {
_iostype = __c.False;
 };
if (_props.ContainsKey((Object)("CircleColor"))) { 
_colorcircle = (int) (BA.ObjectToNumber(_props.Get((Object)("CircleColor"))));
 }else {
_colorcircle = __c.Colors.Black;
 };
if (_props.ContainsKey((Object)("DisableCircleColor"))) { 
_colordisabledcircle = (int) (BA.ObjectToNumber(_props.Get((Object)("DisableCircleColor"))));
 }else {
_colordisabledcircle = (int)  (0xffb64444);
 };
if (_props.ContainsKey((Object)("ColorBackground"))) { 
_colorbackground = (int) (BA.ObjectToNumber(_props.Get((Object)("ColorBackground"))));
 }else {
_colorbackground = (int) (0xffb9e0dc);
 };
if (_props.ContainsKey((Object)("DisableColorBackground"))) { 
_colordisabledbackground = (int) (BA.ObjectToNumber(_props.Get((Object)("DisableColorBackground"))));
 }else {
_colordisabledbackground = (int)  (0xffe0b9c2);
 };
_circlesize = _base.getWidth()/(double)1.7;
if (_circlesize>_base.getHeight()) { 
_circlesize = _base.getHeight();
 };
// The track is drawn before any child view is added, using the base panel's existing size.
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
// A full-size panel is laid under the button; it shares the "Ball" event prefix with the button.
_ball.Initialize(ba,"Ball");
_base.AddView((android.view.View)(_ball.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
_button.Initialize(ba,"Ball");
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
// As in _addballview, the ball is vertically centered, and it is flush with the panel's left edge
// or right edge depending on _checked.
_circletop = (_base.getHeight()-_circlesize)/(double)2;
if (_checked==__c.False) { 
_base.AddView((android.view.View)(_button.getObject()),(int) (_base.getWidth()-_circlesize),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
 }else {
_base.AddView((android.view.View)(_button.getObject()),__c.DipToCurrent((int) (0)),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
 };
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public boolean  _getchecked() throws Exception{
return _checked;
}
public int  _getpanelleft() throws Exception{
return _panel.getLeft();
}
public int  _getpanelwidth() throws Exception{
return _panel.getWidth();
}
/**
 * Must be called before any view-building method: it creates the BA context, then stores the
 * callback target and event name used by _ball_click.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_target = _callback;
return "";
}
/**
 * Reuses _circlesize, _circletop and _panel from view creation, so it must follow _addballview or
 * _designercreateview. It animates and redraws even if the value is unchanged, and it never calls
 * the owner's _Click sub.
 */
public String  _setchecked(boolean _b) throws Exception{
_checked = _b;
if (_checked) { 
_button.SetLayoutAnimated((int) (200),__c.DipToCurrent((int) (0)),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
 }else {
_button.SetLayoutAnimated((int) (200),(int) (_panel.getWidth()-_circlesize),(int) (_circletop),(int) (_circlesize),(int) (_circlesize));
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(_createpanelbitmap().getObject()));
_button.SetBackgroundImageNew((android.graphics.Bitmap)(_createballbitmap().getObject()));
 };
return "";
}
/**
 * Only enables or disables the button's clicks; neither bitmap is redrawn, so the look does not
 * change.
 */
public String  _setenabled(boolean _b) throws Exception{
_button.setEnabled(_b);
return "";
}
public String  _setpanelleft(int _left) throws Exception{
_panel.setLeft(_left);
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createballbitmap() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsimg = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvsimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The bitmap is twice _circlesize on each side, and a circle of radius _circlesize centered at
// (_circlesize, _circlesize) fills it edge to edge; a zero _circlesize gives a zero-size bitmap.
_bmp.InitializeMutable((int) (_circlesize*2),(int) (_circlesize*2));
_cvsimg.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
// filled circle with a black outline
if (_checked==__c.True) { 
_cvsimg.DrawCircle((float) (_circlesize),(float) (_circlesize),(float) (_circlesize),_colorcircle,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_circlesize),(float) (_circlesize),(float) (_circlesize),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (2)));
 }else {
_cvsimg.DrawCircle((float) (_circlesize),(float) (_circlesize),(float) (_circlesize),_colordisabledcircle,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_circlesize),(float) (_circlesize),(float) (_circlesize),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (2)));
 };
return _cvsimg.getBitmap();
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createpanelbitmap() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsimg = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _castro = null;
double _s = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvsimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_castro = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// track thickness; the non-iOS style uses a thinner track
_s = _panel.getWidth()/(double)2;
if (_s>_panel.getHeight()) { 
_s = _panel.getHeight();
 };
if (_iostype==__c.False) { 
_s = _s/(double)1.3;
 };
_bmp.InitializeMutable(_panel.getWidth(),_panel.getHeight());
_cvsimg.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
// rounded track: two end circles joined by a rectangle with outlined top and bottom edges
_castro.Initialize((int) (_s/(double)2),(int) ((_panel.getHeight()-_s)/(double)2),(int) (_panel.getWidth()-_s/(double)2),(int) ((_panel.getHeight()+_s)/(double)2));
if (_checked==__c.True) { 
_cvsimg.DrawCircle((float) (_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),_colorbackground,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (1)));
_cvsimg.DrawCircle((float) (_panel.getWidth()-_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),_colorbackground,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_panel.getWidth()-_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (1)));
// The rectangle is filled with no outline, and the two lines that follow outline only its top and
// bottom, so no vertical seams show where it meets the circles.
_cvsimg.DrawRect(_castro.getObject(),_colorbackground,__c.True,__c.DipToCurrent((int) (1)));
_cvsimg.DrawLine((float) (_s/(double)2),(float) ((_panel.getHeight()-_s)/(double)2),(float) (_panel.getWidth()-_s/(double)2),(float) ((_panel.getHeight()-_s)/(double)2),__c.Colors.Black,__c.DipToCurrent((int) (1)));
_cvsimg.DrawLine((float) (_s/(double)2),(float) ((_panel.getHeight()+_s)/(double)2),(float) (_panel.getWidth()-_s/(double)2),(float) ((_panel.getHeight()+_s)/(double)2),__c.Colors.Black,__c.DipToCurrent((int) (1)));
 }else {
// Same shape as the checked branch; only the fill color differs.
_cvsimg.DrawCircle((float) (_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),_colordisabledbackground,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (1)));
_cvsimg.DrawCircle((float) (_panel.getWidth()-_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),_colordisabledbackground,__c.True,__c.DipToCurrent((int) (0)));
_cvsimg.DrawCircle((float) (_panel.getWidth()-_s/(double)2),(float) (_panel.getHeight()/(double)2),(float) (_s/(double)2),__c.Colors.Black,__c.False,__c.DipToCurrent((int) (1)));
_cvsimg.DrawRect(_castro.getObject(),_colordisabledbackground,__c.True,__c.DipToCurrent((int) (1)));
_cvsimg.DrawLine((float) (_s/(double)2),(float) ((_panel.getHeight()-_s)/(double)2),(float) (_panel.getWidth()-_s/(double)2),(float) ((_panel.getHeight()-_s)/(double)2),__c.Colors.Black,__c.DipToCurrent((int) (1)));
_cvsimg.DrawLine((float) (_s/(double)2),(float) ((_panel.getHeight()+_s)/(double)2),(float) (_panel.getWidth()-_s/(double)2),(float) ((_panel.getHeight()+_s)/(double)2),__c.Colors.Black,__c.DipToCurrent((int) (1)));
 };
return _cvsimg.getBitmap();
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Records the sender, then reports that no sub is handled here, so calls by name are never
// dispatched through this delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
