/*
 * Makes an existing view draggable by laying a transparent panel with the same bounds over it on
 * the activity and listening to that panel's touches through reflection. Each touch-down records
 * the finger position and every later event shifts both the view and the panel by the finger's
 * offset from it. The owner is told of touch-down and release through subs named after the event
 * name plus _DOWN or _UP, called later with the view as argument. _initialize must run before any
 * touch arrives, since it builds the runtime context and the panel.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class draggableview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled once, by the first instance that builds its context.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the context; later calls reuse it but still rerun the globals
        // below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.draggableview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which resets every field to its default.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", jalroto.app.draggableview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public int _downx = 0;
public int _downy = 0;
public int _action_down = 0;
public int _action_move = 0;
public int _action_up = 0;
public Object _eventtarget = null;
public String _eventname = "";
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
public String  _class_globals() throws Exception{
_targetview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_downx = 0;
_downy = 0;
_action_down = 0;
_action_move = 0;
_action_up = 0;
_eventtarget = new Object();
_eventname = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _etarget,String _ename,anywheresoftware.b4a.objects.ActivityWrapper _activity,anywheresoftware.b4a.objects.ConcreteViewWrapper _target) throws Exception{
// Must come first, because the globals reset would otherwise overwrite the fields assigned next.
innerInitialize(_ba);
_eventtarget = _etarget;
_eventname = _ename;
_targetview = _target;
// transparent panel laid over the target view to catch the touches
_panel.Initialize(ba,"");
_panel.setColor(__c.Colors.Transparent);
// The panel copies the view's bounds at this moment; the touch handler later moves it with the
// view but never resizes it.
_activity.AddView((android.view.View)(_panel.getObject()),_target.getLeft(),_target.getTop(),_target.getWidth(),_target.getHeight());
// MotionEvent action codes
_action_down = (int) (0);
_action_move = (int) (2);
_action_up = (int) (1);
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = (Object)(_panel.getObject());
// The listener raises the Panel1_Touch event through ba, which reaches _panel1_touch below.
_reflector.SetOnTouchListener(ba,"Panel1_Touch");
return "";
}
/**
 * x and y are relative to the panel, and the panel moves with the view, so they stay relative to
 * the view too.
 */
public boolean  _panel1_touch(Object _view,int _action,float _x,float _y,Object _motionevent) throws Exception{
if (_action==_action_down) { 
// The touch-down point is the anchor kept for the whole drag, truncated to whole pixels.
_downx = (int) (_x);
_downy = (int) (_y);
if (__c.SubExists(ba,_eventtarget,_eventname+"_DOWN")) { 
// The call is queued to run after this touch event returns, with the dragged view as its argument.
__c.CallSubDelayed2(ba,_eventtarget,_eventname+"_DOWN",(Object)(_targetview));
 }else {
// When the owner has no matching sub, a short toast names the sub it should add.
__c.ToastMessageShow(BA.ObjectToCharSequence("Criar sub para o drag:"+_eventname+"_DOWN"),false);
 };
 }else {
// move the target view and its panel by the offset from the touch-down point
_targetview.setLeft((int) (_targetview.getLeft()+_x-_downx));
_targetview.setTop((int) (_targetview.getTop()+_y-_downy));
// Keeping the panel aligned is what keeps later touch coordinates relative to the view.
_panel.setLeft(_targetview.getLeft());
_panel.setTop(_targetview.getTop());
 };
if (_action==_action_move) { 
;
 };
// A release also went through the move branch above, so the last shift is applied before _UP is
// queued.
if (_action==_action_up) { 
if (__c.SubExists(ba,_eventtarget,_eventname+"_UP")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventname+"_UP",(Object)(_targetview));
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Criar sub para o drag:"+_eventname+"_UP"),false);
 };
 };
// consume the event
return __c.True;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // Stores the sender and then reports SubNotFound for every method name.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
