/*
 * Builds an animated rounded badge: a coloured panel holding a centred label whose font depends on
 * the platform flag and the tipo code. _createicon records the size and colour in instance fields,
 * creates a zero-size panel through _createpanel, adds the label with _addiconlabel, and then
 * grows the panel to full size. _addiconlabel reads those fields, so _createicon must run before a
 * replace. _removeicon and _replaceicon are resumable subs that use Sleep to wait for an animation
 * before removing the old view. _initialize must be called first, because every view and Sleep
 * call uses ba.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class shr_createic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it; the first instance to initialize loads the sub table and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // If ba is already set, a repeat _initialize skips building a new BA and only resets the
        // globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.shr_createic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running _class_globals and resetting every field default; shell
        // mode calls it by reflection instead of raising the event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", jalroto.app.shr_createic.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
    public int _radius = 0;
    public int _duration = 0;
    public float _left = 0f;
    public float _top = 0f;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public int _clr = 0;
    public int _txclr = 0;
    public int _sw = 0;
    public int _sh = 0;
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
public void  _removeicon(anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
ResumableSub_RemoveIcon rsub = new ResumableSub_RemoveIcon(this,_v);
rsub.resume(ba, null);
}
public static class ResumableSub_RemoveIcon extends BA.ResumableSub {
public ResumableSub_RemoveIcon(jalroto.app.shr_createic parent,anywheresoftware.b4a.objects.B4XViewWrapper _v) {
this.parent = parent;
this._v = _v;
}
jalroto.app.shr_createic parent;
anywheresoftware.b4a.objects.B4XViewWrapper _v;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A state machine: state 0 runs up to Sleep and returns, Sleep later re-enters resume at state
    // 2, and -1 marks the end.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _v;
// The label, which is the panel's last child, is dropped at once, so only the bare panel is seen
// shrinking.
parent._getlastview(_p).RemoveViewFromParent();
// shrink the panel back to its position before removing it
_p.SetLayoutAnimated(parent._duration,_p.getLeft(),_p.getTop(),(int) (0),(int) (0));
// Resumes after _duration ms (500 by default), so the panel is detached only once the shrink
// animation has finished.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,parent._duration);
this.state = 2;
return;
case 2:
this.state = -1;
_p.RemoveViewFromParent();

            }
        }
    }
}
public void  _replaceicon(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _badge,String _tipo) throws Exception{
ResumableSub_ReplaceIcon rsub = new ResumableSub_ReplaceIcon(this,_v,_badge,_tipo);
rsub.resume(ba, null);
}
public static class ResumableSub_ReplaceIcon extends BA.ResumableSub {
public ResumableSub_ReplaceIcon(jalroto.app.shr_createic parent,anywheresoftware.b4a.objects.B4XViewWrapper _v,String _badge,String _tipo) {
this.parent = parent;
this._v = _v;
this._badge = _badge;
this._tipo = _tipo;
}
jalroto.app.shr_createic parent;
anywheresoftware.b4a.objects.B4XViewWrapper _v;
String _badge;
String _tipo;
anywheresoftware.b4a.objects.B4XViewWrapper _lbl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Taken before _addiconlabel runs, so this is the old label, not the one added next.
_lbl = parent._getlastview(_v);
// Slides the old label right over half the duration. At density 1, radius is 10, so it moves to x
// = 10 + 8 = 18, y = 0, at 20 x 20 px, over 250 ms.
_lbl.SetLayoutAnimated((int) (parent._duration/(double)2),(int) (parent._radius+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (0),(int) (parent._radius*2),(int) (parent._radius*2));
// add the new label, then drop the old one once it has moved away
parent._addiconlabel(_v,_badge,_tipo);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (parent._duration/(double)2));
this.state = 2;
return;
case 2:
this.state = -1;
// The new label was added after the old one, so it stays as the last child and _getbadgevalue now
// reads it.
_lbl.RemoveViewFromParent();

            }
        }
    }
}
public String  _class_globals() throws Exception{
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_radius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// animation interval
_duration = (int) (500);
_left = (float) (0);
_top = (float) (0);
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_clr = _xui.Color_Red;
_txclr = _xui.Color_White;
_sw = (int) (0);
_sh = (int) (0);
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _createicon(anywheresoftware.b4a.objects.B4XViewWrapper _layout,int _x,int _y,int _wid,int _hei,String _badge,String _tipo,int _color) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// These fields must be set before the two calls below, because _createpanel paints with _clr and
// _addiconlabel sizes with _sw and _sh.
_sw = _wid;
_sh = _hei;
_clr = _color;
_p = _createpanel(_layout,_x,_y,_badge);
_addiconlabel(_p,_badge,_tipo);
// The panel starts at 0x0 at (_left, _top) and grows to _sw x _sh at the same position.
_p.SetLayoutAnimated(_duration,(int) (_left),(int) (_top),_sw,_sh);
return _p;
}
public String  _addiconlabel(anywheresoftware.b4a.objects.B4XViewWrapper _layout,String _badge,String _tipo) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_pl = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Wrapping the label as a B4XView gives access to the cross-platform font, alignment and animation
// setters used below.
_pl = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_lbl.getObject())));
// font size depends on the platform flag; tipo selects plain text, Material Icons or FontAwesome
if ((_share._getplatformflag(ba)).equals("P")) { 
// switchObjectToInt gives index 0, 1 or 2 for "N", "M" or "A"; any other tipo matches no case and
// keeps the label's default font.
switch (BA.switchObjectToInt(_tipo,"N","M","A")) {
case 0: {
_pl.setFont(_xui.CreateDefaultBoldFont((float) (12)));
 break; }
case 1: {
_pl.setFont(_xui.CreateMaterialIcons((float) (14)));
 break; }
case 2: {
_pl.setFont(_xui.CreateFontAwesome((float) (14)));
 break; }
}
 }else {
switch (BA.switchObjectToInt(_tipo,"N","M","A")) {
case 0: {
_pl.setFont(_xui.CreateDefaultBoldFont((float) (16)));
 break; }
case 1: {
_pl.setFont(_xui.CreateMaterialIcons((float) (18)));
 break; }
case 2: {
_pl.setFont(_xui.CreateFontAwesome((float) (18)));
 break; }
}
 }
_pl.setTextColor(_txclr);
_pl.setText(BA.ObjectToCharSequence(_badge));
// The label is added with zero size at (radius, radius) and then animated to fill the panel from
// (0,0), so it seems to open out from near the corner.
_layout.AddView((android.view.View)(_pl.getObject()),_radius,_radius,(int) (0),(int) (0));
_pl.SetTextAlignment("CENTER","CENTER");
_pl.SetLayoutAnimated(_duration,(int) (0),(int) (0),_sw,_sh);
// Hidden first so that SetVisibleAnimated fades it in over the same interval as the resize.
_pl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pl.SetVisibleAnimated(_duration,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _createpanel(anywheresoftware.b4a.objects.B4XViewWrapper _layout,int _x,int _y,String _badge) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(ba,"");
_pnl.SetElevationAnimated(_duration,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_pnl.getObject())));
// Border width 0 and corner radius _radius give a filled rounded shape in the current _clr.
_p.SetColorAndBorder(_clr,(int) (0),_clr,_radius);
_left = (float) (_x);
_top = (float) (_y);
// Zero size at first, so that _createicon can animate it up to full size.
_layout.AddView((android.view.View)(_p.getObject()),(int) (_left),(int) (_top),(int) (0),(int) (0));
// Returns a new wrapper around the same panel object that was just added to the layout.
return (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_pnl.getObject())));
}
public int  _getbadgevalue(anywheresoftware.b4a.objects.B4XViewWrapper _layout) throws Exception{
// the badge label is the last child view of the icon panel
return (int)(Double.parseDouble(_getlastview(_layout).getText()));
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getlastview(anywheresoftware.b4a.objects.B4XViewWrapper _p) throws Exception{
// The panel must have at least one child; with none, the index is -1 and GetView fails.
return _p.GetView((int) (_p.getNumberOfViews()-1));
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender but returns SubNotFound for every name, so no sub is dispatched from here.
return BA.SubDelegator.SubNotFound;
}
}
