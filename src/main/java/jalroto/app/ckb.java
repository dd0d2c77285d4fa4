/*
 * Wraps a check box in a base panel. The left, top and width setters move and size the base panel,
 * while text size is applied to the check box itself.
 */
package jalroto.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// The check box custom view that share._layoutckb places: the base panel holds the check box.
public class ckb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
/**
 * Takes whole units and widens them to float for the check box.
 */
public String  _settextsize(int _size) throws Exception{
_cb.setTextSize((float) (_size));
return "";
}
public String  _setleft(int _left) throws Exception{
_mbase.setLeft(_left);
return "";
}
public String  _settop(int _top) throws Exception{
_mbase.setTop(_top);
return "";
}
public String  _setwidth(int _width) throws Exception{
_mbase.setWidth(_width);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then answers SubNotFound for every sub name, so no sub resolves through this
// delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
