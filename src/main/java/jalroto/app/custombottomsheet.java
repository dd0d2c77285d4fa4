package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class custombottomsheet
extends B4AClass.ImplB4AClass
implements BA.SubDelegator{
	private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            this.ba = new BA(_ba, this, htSubs, "jalroto.app.custombottomsheet");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (ba.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", jalroto.app.custombottomsheet.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
public anywheresoftware.b4a.objects.PanelWrapper _slidingpanel = null;
public int _downy = 0;
public int _action_up = 0;
public int _action_down = 0;
public int _action_move = 0;
public boolean _ishidden = false;
public Object _mcallback = null;
public String _meventname = "";
public int _panelheight = 0;
public int _parentheight = 0;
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
 //BA.debugLineNum = 8;BA.debugLine="Private r As Reflector 'ignore";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 9;BA.debugLine="Private slidingPanel As Panel";
_slidingpanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 10;BA.debugLine="Private downY As Int 'ignore";
_downy = 0;
 //BA.debugLineNum = 11;BA.debugLine="Private ACTION_UP, ACTION_DOWN, ACTION_MOVE As Int";
_action_up = 0;
_action_down = 0;
_action_move = 0;
 //BA.debugLineNum = 12;BA.debugLine="Private isHidden As Boolean";
_ishidden = false;
 //BA.debugLineNum = 13;BA.debugLine="Private mCallBack As Object";
_mcallback = new Object();
 //BA.debugLineNum = 14;BA.debugLine="Private mEventName As String";
_meventname = "";
 //BA.debugLineNum = 15;BA.debugLine="Private panelHeight As Int";
_panelheight = 0;
 //BA.debugLineNum = 16;BA.debugLine="Private parentHeight As Int";
_parentheight = 0;
 //BA.debugLineNum = 17;BA.debugLine="End Sub";
return "";
}
public String  _hide() throws Exception{
 //BA.debugLineNum = 125;BA.debugLine="Public Sub hide";
 //BA.debugLineNum = 126;BA.debugLine="isHidden = True";
_ishidden = __c.True;
 //BA.debugLineNum = 127;BA.debugLine="Dim final As Int = parentHeight - slidingPanel.He";
int _final = (int) (_parentheight-_slidingpanel.getHeight());
 //BA.debugLineNum = 128;BA.debugLine="slidingPanel.SetLayoutAnimated(500, slidingPanel.";
_slidingpanel.SetLayoutAnimated((int) (500),_slidingpanel.getLeft(),_final,_slidingpanel.getWidth(),_slidingpanel.getHeight());
 //BA.debugLineNum = 129;BA.debugLine="If SubExists(mCallBack, mEventName & \"_AnimationC";
if (__c.SubExists(ba,_mcallback,_meventname+"_AnimationComplete")) {
__c.CallSubDelayed2(ba,_mcallback,_meventname+"_AnimationComplete",(Object)(_ishidden));};
 //BA.debugLineNum = 131;BA.debugLine="End Sub";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,Object _callback,String _eventname,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 19;BA.debugLine="Public Sub Initialize (p As Panel, CallBack As Obj";
 //BA.debugLineNum = 20;BA.debugLine="mCallBack = CallBack";
_mcallback = _callback;
 //BA.debugLineNum = 21;BA.debugLine="mEventName = EventName";
_meventname = _eventname;
 //BA.debugLineNum = 22;BA.debugLine="ACTION_UP = 1";
_action_up = (int) (1);
 //BA.debugLineNum = 23;BA.debugLine="ACTION_DOWN = 0";
_action_down = (int) (0);
 //BA.debugLineNum = 24;BA.debugLine="ACTION_MOVE = 2";
_action_move = (int) (2);
 //BA.debugLineNum = 25;BA.debugLine="r.Target = panel";
_r.Target = (Object)(_panel.getObject());
 //BA.debugLineNum = 26;BA.debugLine="slidingPanel = panel";
_slidingpanel = _panel;
 //BA.debugLineNum = 27;BA.debugLine="r.SetOnTouchListener(\"SlidingPanel_Touch\")";
_r.SetOnTouchListener(ba,"SlidingPanel_Touch");
 //BA.debugLineNum = 28;BA.debugLine="panelHeight = panel.Height";
_panelheight = _panel.getHeight();
 //BA.debugLineNum = 29;BA.debugLine="parentHeight = p.Height";
_parentheight = _p.getHeight();
 //BA.debugLineNum = 30;BA.debugLine="panel.Top = parentHeight - panelHeight";
_panel.setTop((int) (_parentheight-_panelheight));
 //BA.debugLineNum = 31;BA.debugLine="panel.Height = panel.GetView(0).Height";
_panel.setHeight(_panel.GetView((int) (0)).getHeight());
 //BA.debugLineNum = 32;BA.debugLine="panel.BringToFront 'not seen if hidden";
_panel.BringToFront();
 //BA.debugLineNum = 33;BA.debugLine="End Sub";
return "";
}
public boolean  _ishidden() throws Exception{
 //BA.debugLineNum = 151;BA.debugLine="Public Sub IsHidden As Boolean";
 //BA.debugLineNum = 152;BA.debugLine="Return isHidden";
if (true) return _ishidden;
 //BA.debugLineNum = 153;BA.debugLine="End Sub";
return false;
}
public boolean  _slidingpanel_touch(Object _su,int _action,float _x,float _y,Object _motionevent) throws Exception{
 //BA.debugLineNum = 35;BA.debugLine="Private Sub SlidingPanel_Touch (Sender As Object,";
 //BA.debugLineNum = 36;BA.debugLine="If Action = ACTION_DOWN Then";
if (_action==_action_down) { 
 //BA.debugLineNum = 37;BA.debugLine="downY = y";
_downy = (int) (_y);
 };
 //BA.debugLineNum = 39;BA.debugLine="If Action = ACTION_MOVE Then";
if (_action==_action_move) { 
 //BA.debugLineNum = 40;BA.debugLine="slidingPanel.Top = slidingPanel.Top + y - downY";
_slidingpanel.setTop((int) (_slidingpanel.getTop()+_y-_downy));
 //BA.debugLineNum = 41;BA.debugLine="If slidingPanel.Top > parentHeight - panelHeight";
if (_slidingpanel.getTop()>_parentheight-_panelheight) { 
_slidingpanel.setTop((int) (_parentheight-_panelheight));};
 //BA.debugLineNum = 42;BA.debugLine="If slidingPanel.Top < parentHeight - slidingPanel";
if (_slidingpanel.getTop()<_parentheight-_slidingpanel.getHeight()) { 
_slidingpanel.setTop((int) (_parentheight-_slidingpanel.getHeight()));};
 };
 //BA.debugLineNum = 44;BA.debugLine="If Action = ACTION_UP Then";
if (_action==_action_up) { 
 //BA.debugLineNum = 45;BA.debugLine="If slidingPanel.Top + panelHeight < parentHeight";
if (_slidingpanel.getTop()+_panelheight<_parentheight-_slidingpanel.getHeight()/(double)3) { 
 //BA.debugLineNum = 46;BA.debugLine="Dim final As Int = parentHeight - slidingPanel.";
int _final = (int) (_parentheight-_slidingpanel.getHeight());
 //BA.debugLineNum = 47;BA.debugLine="slidingPanel.SetLayoutAnimated(500, slidingPanel";
_slidingpanel.SetLayoutAnimated((int) (500),_slidingpanel.getLeft(),_final,_slidingpanel.getWidth(),_slidingpanel.getHeight());
 //BA.debugLineNum = 48;BA.debugLine="isHidden = True";
_ishidden = __c.True;
 //BA.debugLineNum = 49;BA.debugLine="If SubExists(mCallBack, mEventName & \"_Animation";
if (__c.SubExists(ba,_mcallback,_meventname+"_AnimationComplete")) {
__c.CallSubDelayed2(ba,_mcallback,_meventname+"_AnimationComplete",(Object)(_ishidden));};
 };
 //BA.debugLineNum = 51;BA.debugLine="If slidingPanel.Top + slidingPanel.Height > paren";
if (_slidingpanel.getTop()+_slidingpanel.getHeight()>_parentheight) { 
 //BA.debugLineNum = 52;BA.debugLine="Dim final As Int = parentHeight - panelHeight";
int _final = (int) (_parentheight-_panelheight);
 //BA.debugLineNum = 53;BA.debugLine="slidingPanel.SetLayoutAnimated(500, slidingPanel";
_slidingpanel.SetLayoutAnimated((int) (500),_slidingpanel.getLeft(),_final,_slidingpanel.getWidth(),_slidingpanel.getHeight());
 //BA.debugLineNum = 54;BA.debugLine="isHidden = False";
_ishidden = __c.False;
 //BA.debugLineNum = 55;BA.debugLine="If SubExists(mCallBack, mEventName & \"_Animation";
if (__c.SubExists(ba,_mcallback,_meventname+"_AnimationComplete")) {
__c.CallSubDelayed2(ba,_mcallback,_meventname+"_AnimationComplete",(Object)(_ishidden));};
 };
 };
 //BA.debugLineNum = 58;BA.debugLine="Return True";
if (true) return __c.True;
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return false;
}
public String  _setpanelheight(int _n) throws Exception{
 //BA.debugLineNum = 143;BA.debugLine="Public Sub setPanelHeight(n As Int)";
 //BA.debugLineNum = 144;BA.debugLine="slidingPanel.Height = n";
_slidingpanel.setHeight(_n);
 //BA.debugLineNum = 145;BA.debugLine="End Sub";
return "";
}
public String  _show() throws Exception{
 //BA.debugLineNum = 111;BA.debugLine="Public Sub show";
 //BA.debugLineNum = 112;BA.debugLine="isHidden = False";
_ishidden = __c.False;
 //BA.debugLineNum = 113;BA.debugLine="Dim final As Int = parentHeight - panelHeight";
int _final = (int) (_parentheight-_panelheight);
 //BA.debugLineNum = 114;BA.debugLine="slidingPanel.SetLayoutAnimated(500, slidingPanel.";
_slidingpanel.SetLayoutAnimated((int) (500),_slidingpanel.getLeft(),_final,_slidingpanel.getWidth(),_slidingpanel.getHeight());
 //BA.debugLineNum = 115;BA.debugLine="If SubExists(mCallBack, mEventName & \"_AnimationC";
if (__c.SubExists(ba,_mcallback,_meventname+"_AnimationComplete")) {
__c.CallSubDelayed2(ba,_mcallback,_meventname+"_AnimationComplete",(Object)(_ishidden));};
 //BA.debugLineNum = 117;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
