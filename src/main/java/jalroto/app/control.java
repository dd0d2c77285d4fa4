/*
 * Switches a form's toolbar, action bar and custom bottom menu between a viewing state and an
 * editing state. One path paints the toolbar with the system action bar color, shows the up
 * indicator and the bottom panel; the other paints it gray, hides the up indicator, titles it for
 * inserting or altering and shows the update panel instead.
 */
package jalroto.app;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

public class control {
private static control mostCurrent = new control();
/**
 * Always throws, so this module is used only through its static methods.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
  public Common __c = null;
public dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.criacampo _criacampo = null;
public jalroto.app.glb _glb = null;
public jalroto.app.share _share = null;
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;
public static String  _inittoolbar(BA _ba,ACToolbarLightWrapper _toolbar,ACActionBar _actionbar,jalroto.app.custombottommenu _custombottommenu) throws Exception{
// Both trailing colors are white here and in _setformtitle; only the background argument differs
// between the two states.
jalroto.app.share._settoolbarcolors(_ba,_toolbar,jalroto.app.glb._getsystemactionbarcolor(_ba),Common.Colors.White,Common.Colors.White);
_actionbar.setShowUpIndicator(true);
_custombottommenu._showbottompanel();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setformtitle(BA _ba,ACToolbarLightWrapper _toolbar,ACActionBar _actionbar,String _acao,String _precampo,jalroto.app.custombottommenu _custombottommenu) throws Exception{
jalroto.app.share._settoolbarcolors(_ba,_toolbar,jalroto.app.share._getgraycolor(_ba),Common.Colors.White,Common.Colors.White);
_actionbar.setShowUpIndicator(false);
// "IN" means a new record is being inserted; anything else is an edit
if ((_acao).equals("IN")) { 
_toolbar.setTitle(BA.ObjectToCharSequence("Incluindo"));
 }else {
_toolbar.setTitle(BA.ObjectToCharSequence("Alterando"));
 };
_custombottommenu._showupdatepanel();
// An empty prefix leaves the subtitle untouched, so a subtitle set earlier stays visible.
if (Common.Not((_precampo).equals(""))) { 
_toolbar.setSubTitle(BA.ObjectToCharSequence(_precampo));
 };
return "";
}
}
