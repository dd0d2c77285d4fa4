/*
 * Provides a bottom menu bar for a B4A screen, backed by a floating pop-up menu. `_initialize`
 * loads the SHR_BOTTOM layout into a parent panel, sizes and colors the buttons, and stores the
 * module in `mCallBack` that receives every forwarded event. Button clicks are passed to that
 * module by sub name through `CallSubDelayed`. Most clicks also flash the button: a resumable sub
 * toggles the text color, sleeps 200 ms, then toggles it back. Two panels share the bar:
 * `_pnbottomr` holds the row buttons, `_pnatualizar` holds cancel and save, and the show methods
 * swap them. `_setbuttontext` depends on `buttons`, `textSize` and `maxLeft`, so it must run after
 * `_initialize`.
 */
package jalroto.app;

import android.text.Layout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class custombottommenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static sub-name to method table shared by all instances; it is filled the first time
     * `innerInitialize` runs.
     */
    private static HashMap<String, Method> htSubs;

	
    /**
     * State machine for the alter click. State 0 queues the caller's event, highlights the button,
     * starts a 200 ms Sleep and returns. When the Sleep ends, `resume` runs again in state 1,
     * restores the color, and the loop exits through state -1. The queued event runs only after
     * this handler returns.
     */
    public static class ResumableSub_MnAlterar_Click extends BA.ResumableSub {

        public ResumableSub_MnAlterar_Click(custombottommenu parent) {
            this.parent = parent;
        }
        custombottommenu parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
while (true) {
            switch (state) {
                case -1: {
return;
}
                case 0: {
state = -1;
Common.CallSubDelayed(ba, parent.mCallBack, "MnAlterar_Click");
parent._togglebuttoncolor(parent._mnalterar);
Common.Sleep(ba, this, 200);
state = 1;
return;
}
case 1: {
state = -1;
parent._togglebuttoncolor(parent._mnalterar);
continue;
}
default: {
continue;
}
}
}

        }
		
    }


    /**
     * Same flash sequence as the alter click, but the caller receives "BtCancel_Click" rather than
     * a sub named after the button.
     */
    public static class ResumableSub_MnCancelar_Click extends BA.ResumableSub {

        public ResumableSub_MnCancelar_Click(custombottommenu parent) {
            this.parent = parent;
        }
        custombottommenu parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
while (true) {
            switch (state) {
                case -1: {
return;
}
                case 0: {
state = -1;
Common.CallSubDelayed(ba, parent.mCallBack, "BtCancel_Click");
parent._togglebuttoncolor(parent._mncancelar);
Common.Sleep(ba, this, 200);
state = 1;
return;
}
case 1: {
state = -1;
parent._togglebuttoncolor(parent._mncancelar);
continue;
}
default: {
continue;
}
}
}

        }
		
    }


    /**
     * The menu click runs state 0, then 7, then 1. The floating menu is closed or toggled only
     * after the 200 ms flash has ended and the color has been restored. States 3 and 5 both rejoin
     * at 6 before finishing.
     */
    public static class ResumableSub_MnMenu_Click extends BA.ResumableSub {

        public ResumableSub_MnMenu_Click(custombottommenu parent) {
            this.parent = parent;
        }
        custombottommenu parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
while (true) {
            switch (state) {
                case -1: {
return;
}
                case 0: {
state = 1;
Common.CallSubDelayed(ba, parent.mCallBack, "MnMenu_Click");
parent._togglebuttoncolor(parent._mnmenu);
Common.Sleep(ba, this, 200);
state = 7;
return;
}
case 1: {
state = 6;
// toggles the floating menu: hide it when shown, show it otherwise
if (parent._floatingmenu._ismenuopen()) {
state = 3;
continue;
}
state = 5;
continue;
 }
case 3: {
state = 6;
parent._floatingmenu._closemenu();
continue;
 }
case 5: {
state = 6;
parent._floatingmenu._togglemenu();
continue;
 }
case 6: {
state = -1;
continue;
}
case 7: {
state = 1;
parent._togglebuttoncolor(parent._mnmenu);
continue;
}
default: {
continue;
}
}
}

        }
		
    }


    /**
     * After the 200 ms flash, the floating menu is closed only if it is initialized and open.
     * States 3 and 7 just pass through. For example, with an uninitialized menu the path is 0, 9,
     * 1, 8, then end.
     */
    public static class ResumableSub_MnPrinci_Click extends BA.ResumableSub {

        public ResumableSub_MnPrinci_Click(custombottommenu parent) {
            this.parent = parent;
        }
        custombottommenu parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
while (true) {
            switch (state) {
                case -1: {
return;
}
                case 0: {
state = 1;
Common.CallSubDelayed(ba, parent.mCallBack, "MnPrinci_Click");
parent._togglebuttoncolor(parent._mnprinci);
Common.Sleep(ba, this, 200);
state = 9;
return;
}
case 1: {
state = 8;
if (parent._floatingmenu.IsInitialized()) {
state = 3;
}
 continue;
}
case 3: {
state = 4;
 continue;
}
case 4: {
state = 7;
if (parent._floatingmenu._ismenuopen()) {
state = 6;
}
 continue;
}
case 6: {
state = 7;
parent._floatingmenu._closemenu();
 continue;
}
case 7: {
state = 8;
 continue;
}
case 8: {
state = -1;
 continue;
}
case 9: {
state = 1;
parent._togglebuttoncolor(parent._mnprinci);
continue;
}
default: {
continue;
}
}
}

        }
		
    }


    /**
     * Same flash sequence again, but the save button sends "BtOk_Click" to the caller.
     */
    public static class ResumableSub_MnSalvar_Click extends BA.ResumableSub {

        public ResumableSub_MnSalvar_Click(custombottommenu parent) {
            this.parent = parent;
        }
        custombottommenu parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
while (true) {
            switch (state) {
                case -1: {
return;
}
                case 0: {
state = -1;
Common.CallSubDelayed(ba, parent.mCallBack, "BtOk_Click");
parent._togglebuttoncolor(parent._mnsalvar);
Common.Sleep(ba, this, 200);
state = 1;
return;
}
case 1: {
state = -1;
parent._togglebuttoncolor(parent._mnsalvar);
continue;
}
default: {
continue;
}
}
}

        }
		
    }


public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module that receives every forwarded event; it is replaced by the `_callbackmodule` argument in
 * `_initialize`.
 */
public Object  mCallBack = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnbottomr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnprinci = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnsair = null;
/**
 * Reassigned several times: a two-slot placeholder in `_class_globals`, then a four-button list
 * and finally a six-button list in `_initialize`. `_setbuttontext` searches that final list.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] buttons = null;
/**
 * Count of row buttons made visible through `_setbuttontext`, excluding MnMenu, MnSalvar and
 * MnCancelar. The row width is divided by this value.
 */
public int visibleCount = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _mnalterar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnatualizar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnsalvar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mncancelar = null;
/**
 * The toggle methods compare a button's text color to `_active_color` exactly, so any other color
 * counts as inactive.
 */
public int _active_color = 0;
public int _inactive_color = 0;
/**
 * Set to 18 in `_initialize`, or 16 when the platform flag is "P".
 */
public int textSize = 0;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.criacampo _criacampo = null;
public dateutils _dateutils = null;
public jalroto.app.customfloatingmenurounded _floatingmenu = null;
public jalroto.app.glb _glb = null;
public jalroto.app.shr_assinar _shr_assinar = null;
public jalroto.app.share _share = null;
public jalroto.app.starter _starter = null;
public jalroto.app.control _control = null;
public jalroto.app.dbutils _dbutils = null;
/**
 * Horizontal space the row buttons may fill: the full screen width, less the menu button's width
 * when that button is visible.
 */
public int maxLeft = 0;

/**
 * Creates the BA wrapper only once per instance and loads the sub table only once per class. It
 * then runs `_class_globals`, reflectively in shell mode or through a raised event otherwise, so
 * the fields start as fresh wrappers.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "jalroto.app.custombottommenu");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", custombottommenu.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _fmb_click(String _tag) throws Exception{
// a floating menu entry was chosen: close the menu and forward the event
_floatingmenu._closemenu();
// The event is forwarded only when the caller defines FMB_Click, so a caller without it simply
// ignores floating menu choices.
if (Common.SubExists(ba,mCallBack,"FMB_Click")) { 
Common.CallSubDelayed2(ba,mCallBack,"FMB_Click",_tag);
 };
return "";
}
/**
 * Resets every field to a new wrapper and zeroes the counters. It runs inside `innerInitialize`,
 * before `_initialize` assigns the callback and loads the layout.
 */
public String  _class_globals() throws Exception{
mCallBack = new Object();
_pnbottomr = new anywheresoftware.b4a.objects.PanelWrapper();
_lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
_mnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
_mnprinci = new anywheresoftware.b4a.objects.ButtonWrapper();
_mnsair = new anywheresoftware.b4a.objects.ButtonWrapper();
buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (2)];
{
int d0 = buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
visibleCount = 0;
_mnalterar = new anywheresoftware.b4a.objects.ButtonWrapper();
_pnatualizar = new anywheresoftware.b4a.objects.PanelWrapper();
_mnsalvar = new anywheresoftware.b4a.objects.ButtonWrapper();
_mncancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
_active_color = Colors.White;
_inactive_color = Colors.LightGray;
textSize = 0;
_floatingmenu = new jalroto.app.customfloatingmenurounded();
maxLeft = 0;
return "";
}
public String  _hidefloatingmenu() throws Exception{
_floatingmenu._closemenu();
return "";
}
/**
 * Call order matters here: `innerInitialize` must run first because every later step uses `ba`,
 * and the layout must load before the panels and buttons are sized from the parent.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parentpanel,Object _callbackmodule,anywheresoftware.b4a.objects.PanelWrapper _floatingpanel) throws Exception{
innerInitialize(_ba);
mCallBack = _callbackmodule;
_parentpanel.LoadLayout("SHR_BOTTOM",ba);
_parentpanel.setColor(Colors.RGB((int) (128),(int) (128),(int) (128)));
// The update panel matches the parent's height, starts hidden and sits on top, ready for
// `_showupdatepanel`.
_pnatualizar.setHeight(_parentpanel.getHeight());
_pnatualizar.setTop((int) (0));
_pnatualizar.setVisible(__c.False);
_pnatualizar.BringToFront();
_pnbottomr.setHeight(_parentpanel.getHeight());
_pnatualizar.setWidth(_parentpanel.getWidth());
// One gray drawable with zero radius serves as the background of both panels.
ColorDrawable _bg = new ColorDrawable();
_bg.Initialize(Colors.RGB((int) (128),(int) (128),(int) (128)),(int) (0));
_pnatualizar.setBackground(_bg.getObject());
_pnbottomr.setBackground(_bg.getObject());
textSize = (int) (18);
if (share._getplatformflag(ba).equals("P")) { 
textSize = (int) (16);
 };
// hide the menu buttons until setButtonText shows them
buttons = new anywheresoftware.b4a.objects.ButtonWrapper[]{_mnprinci,_mnalterar,_mnsair,_mnmenu};
{
final int limit28 = (int) (buttons.length-1);
for (int _i = 0 ; _i <= limit28; _i++) {
buttons[_i].setVisible(__c.False);
 }
};
// All six buttons get the parent's height, the inactive text color and the gray background. This
// six-button list stays in `buttons` for `_setbuttontext`.
buttons = new anywheresoftware.b4a.objects.ButtonWrapper[]{_mnprinci,_mnsair,_mnalterar,_mncancelar,_mnsalvar,_mnmenu};
{
final int limit34 = (int) (buttons.length-1);
for (int _i = 0 ; _i <= limit34; _i++) {
buttons[_i].setHeight(_parentpanel.getHeight());
buttons[_i].setTextColor(_inactive_color);
buttons[_i].setColor(Colors.RGB((int) (128),(int) (128),(int) (128)));
 }
};
// Cancel and save each take half of the update panel. For example, on a 1080 px wide panel cancel
// spans 0 to 540 and save spans 540 to 1080.
_mncancelar.setLeft((int) (0));
_mncancelar.setTop((int) (0));
_mncancelar.setWidth((int) (_pnatualizar.getWidth()/(double)2));
_mnsalvar.setHeight(_pnatualizar.getHeight());
_mnsalvar.setLeft((int) (_mncancelar.getLeft()+_mncancelar.getWidth()));
_mnsalvar.setTop((int) (0));
_mnsalvar.setWidth((int) (_pnatualizar.getWidth()/(double)2));
_mnsalvar.setHeight(_pnatualizar.getHeight());
_mncancelar.setVisible(__c.True);
_mnsalvar.setVisible(__c.True);
// Both update buttons keep their layout text, with an icon character placed in front of it by
// `_setlabelicon`.
_mncancelar.setTypeface(_lblfontawesome.getTypeface());
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mncancelar.getObject()))),BA.ObjectToString(__c.Chr((int) (0xf112))),_mncancelar.getText());
_mnsalvar.setTypeface(_lblfontawesome.getTypeface());
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnsalvar.getObject()))),BA.ObjectToString(__c.Chr((int) (0xf0c7))),_mnsalvar.getText());
// the menu button and floating menu only exist when the caller handles MnMenu_Click
if (Common.SubExists(ba,mCallBack,"MnMenu_Click")) { 
_mnmenu.setVisible(__c.True);
if (share._getplatformflag(ba).equals("P")) { 
// On platform "P" the menu button is narrowed to 70 dip and pinned to the parent's right edge.
_mnmenu.setWidth(__c.DipToCurrent((int) (70)));
_mnmenu.setLeft((int) (_parentpanel.getWidth()-_mnmenu.getWidth()));
 };
// The floating menu raises its events on this object with the prefix "FMB", which `_fmb_click`
// receives.
_floatingmenu._initialize(ba,_floatingpanel,this,"FMB");
 };
// For example, if 100%x is 1080 px and the visible menu button is 200 px wide, `maxLeft` is 880.
// With the menu button hidden it is 1080.
if (_mnmenu.getVisible()) { 
maxLeft = (int) (__c.PerXToCurrent((float) (100),ba)-_mnmenu.getWidth());
 }else {
maxLeft = (int) (__c.PerXToCurrent((float) (100),ba));
 };
return "";
}
/**
 * Delegates the open check straight to the floating menu.
 */
public boolean  _isfloatingmenuvisible() throws Exception{
return _floatingmenu._ismenuopen();
}
/**
 * Each click creates a fresh resumable sub. Calling `resume` with null runs state 0 synchronously
 * up to the Sleep.
 */
public void  _mnalterar_click() throws Exception{
new ResumableSub_MnAlterar_Click(this).resume(ba, null);
}
public void  _mncancelar_click() throws Exception{
new ResumableSub_MnCancelar_Click(this).resume(ba, null);
}
public void  _mnmenu_click() throws Exception{
new ResumableSub_MnMenu_Click(this).resume(ba, null);
}
public void  _mnprinci_click() throws Exception{
new ResumableSub_MnPrinci_Click(this).resume(ba, null);
}
/**
 * The exit click does not flash. It forwards MnSair_Click and leaves this button highlighted while
 * all the others turn inactive.
 */
public String  _mnsair_click() throws Exception{
Common.CallSubDelayed(ba,mCallBack,"MnSair_Click");
_setactivebutton((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnsair.getObject()))));
return "";
}
public void  _mnsalvar_click() throws Exception{
new ResumableSub_MnSalvar_Click(this).resume(ba, null);
}
public String  _refreshfloatingmenu() throws Exception{
// The floating menu is only initialized when the caller handles MnMenu_Click, so the
// initialization check is needed before closing it.
if (_floatingmenu.IsInitialized()) { 
_floatingmenu._closemenu();
 };
return "";
}
/**
 * A label tagged MnMenu only toggles the menu button's color. Any other label becomes the one
 * active button among the six, and every other button is set to inactive.
 */
public String  _setactivebutton(anywheresoftware.b4a.objects.LabelWrapper _btn) throws Exception{
if ((_btn.getTag()).equals((Object)("MnMenu"))) { 
_togglemenubuttoncolor();
 }else {
LabelWrapper[] _wrappers = new LabelWrapper[]{(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnprinci.getObject()))),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnsair.getObject()))),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnmenu.getObject()))),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnalterar.getObject()))),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mnsalvar.getObject()))),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_mncancelar.getObject())))};
for (LabelWrapper _b : _wrappers) {
if ((_b).equals((Object)(_btn))) { 
_b.setTextColor(_active_color);
 }else {
_b.setTextColor(_inactive_color);
 };
 }
 };
return "";
}
// Shows the button whose tag is typeTag, then spreads the visible menu buttons evenly up to maxLeft
public String  _setbuttontext(String _text,String _typetag) throws Exception{
int _i = 0;
ButtonWrapper _b = null;
int _buttonwidth = 0;
int _newleft = 0;
{
final int limit2 = (int) (buttons.length-1);
for (_i = 0 ; _i <= limit2; _i++) {
// Only the first button whose tag matches is updated; the `break` at the end of the branch stops
// the search.
if ((buttons[_i].getTag()).equals((Object)(_typetag))) { 
_b = buttons[_i];
// only a row button that was hidden adds to the buttons sharing the row
if (!_b.getVisible() && !(_typetag).equals("MnMenu") && !(_typetag).equals("MnSalvar") && !(_typetag).equals("MnCancelar")) { 
visibleCount = (int) (visibleCount+1);
 };
_b.setVisible(__c.True);
buttons[_i].setText(BA.ObjectToCharSequence(_text));
buttons[_i].setTypeface(_lblfontawesome.getTypeface());
buttons[_i].setTextSize((float) (textSize));
// The icon is chosen by tag. MnCancelar and MnMenu share the same character, and MnPrinci matches
// no case, so it keeps the plain text set above.
switch (BA.switchObjectToInt(_typetag,"MnSalvar","MnAlterar","MnSair","MnCancelar","MnMenu")) {
case 0:
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(buttons[_i].getObject()))),BA.ObjectToString(__c.Chr((int) (0xf0c7))),_text);
 break;
case 1:
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(buttons[_i].getObject()))),BA.ObjectToString(__c.Chr((int) (0xf040))),_text);
 break;
case 2:
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(buttons[_i].getObject()))),BA.ObjectToString(__c.Chr((int) (0xf060))),_text);
 break;
case 3:
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(buttons[_i].getObject()))),BA.ObjectToString(__c.Chr((int) (0xf112))),_text);
 break;
case 4:
_setlabelicon((LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(buttons[_i].getObject()))),BA.ObjectToString(__c.Chr((int) (0xf112))),_text);
 break;
default:
 break;
}
;
if (true) break;
 };
 }
};
// For example, with `maxLeft` 880 and two visible row buttons, each is 440 px wide, with lefts of
// 0 and 440.
_buttonwidth = (int) (maxLeft/(double)visibleCount);
_newleft = (int) (0);
{
final int limit19 = (int) (buttons.length-1);
for (int index19 = 0; index19 <= limit19; index19++){
_b = buttons[index19];
// Only row buttons are repositioned. The menu button keeps the place set in `_initialize`, and
// save and cancel live on the update panel.
if (_b.getVisible() && !(_b.getTag()).equals("MnMenu") && !(_b.getTag()).equals("MnSalvar") && !(_b.getTag()).equals("MnCancelar")) { 
_b.setLeft(_newleft);
_b.setWidth(_buttonwidth);
_newleft = (int) (_newleft+_buttonwidth);
 };
 }
};
return "";
}
/**
 * Builds styled text for a button label. On platform "P" it is bold sans-serif text at `textSize`,
 * and the icon is ignored. Elsewhere it is the icon in FontAwesome at size 28, a space, then bold
 * text at size 20, all centered.
 */
public String  _setlabelicon(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _iconchar,String _text) throws Exception{
CSBuilder _cs = null;
_cs = new CSBuilder();
// platform "P" shows text only, otherwise a FontAwesome icon followed by the text
if (share._getplatformflag(ba).equals("P")) { 
_cs.Initialize().Typeface(TypefaceWrapper.SANS_SERIF).Size(textSize).Bold().Append(BA.ObjectToCharSequence(_text)).Pop().Alignment((Layout.Alignment) BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).PopAll();
 }else {
_cs.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Size((int) (28)).Append(BA.ObjectToCharSequence(_iconchar)).Pop().Append(BA.ObjectToCharSequence(" ")).Size((int) (20)).Append(BA.ObjectToCharSequence(_text)).Bold().Size((int) (20)).Alignment((Layout.Alignment) BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).PopAll();
 };
_cs.Color(_inactive_color);
_lbl.setText(BA.ObjectToCharSequence(_cs.getObject()));
return "";
}
/**
 * Swaps in the row-button panel with a 300 ms fade and brings it to the front.
 */
public String  _showbottompanel() throws Exception{
_pnbottomr.SetVisibleAnimated((int) (300),__c.True);
_pnatualizar.SetVisibleAnimated((int) (300),__c.False);
_pnbottomr.BringToFront();
return "";
}
/**
 * Swaps in the cancel/save panel the same way and also closes any open floating menu.
 */
public String  _showupdatepanel() throws Exception{
_pnbottomr.SetVisibleAnimated((int) (300),__c.False);
_pnatualizar.SetVisibleAnimated((int) (300),__c.True);
_pnatualizar.BringToFront();
_refreshfloatingmenu();
return "";
}
/**
 * Any color other than `_active_color` becomes active. The click handlers call this twice, 200 ms
 * apart, so an inactive button goes active and then inactive again.
 */
public String  _togglebuttoncolor(anywheresoftware.b4a.objects.ButtonWrapper _btn) throws Exception{
if (_btn.getTextColor()==_active_color) { 
_btn.setTextColor(_inactive_color);
 }else {
_btn.setTextColor(_active_color);
 };
return "";
}
/**
 * Same toggle as `_togglebuttoncolor`, but fixed to the menu button; it is used for labels tagged
 * MnMenu.
 */
public String  _togglemenubuttoncolor() throws Exception{
if (_mnmenu.getTextColor()==_active_color) { 
_mnmenu.setTextColor(_inactive_color);
 }else {
_mnmenu.setTextColor(_active_color);
 };
return "";
}
/**
 * The color string is parsed as a double and truncated to an int, so "-1" becomes -1. The
 * `_textsize` argument is not passed on.
 */
public String  _addfloatingmenubutton(String _text,String _icon,int _textsize,int _iconsize,String _color,String _action) throws Exception{
_floatingmenu._additemwithimage(_icon,_text,_iconsize,(int)(Double.parseDouble(_color)),_action);
return "";
}
public String  _addfloatingmenuitem(String _text,String _icon,int _textsize,int _iconsize,String _color) throws Exception{
// Here the item text also serves as the action value handed to the floating menu.
_floatingmenu._additemwithimage(_icon,_text,_iconsize,(int)(Double.parseDouble(_color)),_text);
return "";
}
/**
 * Dynamic dispatch recognizes only MNSAIR_CLICK. The sender is stored first, and any other name
 * returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "MNSAIR_CLICK") ? _mnsair_click() : BA.SubDelegator.SubNotFound;
}
}
