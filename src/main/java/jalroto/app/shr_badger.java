package jalroto.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

// A count badge at the top right corner of a list item (or of a button, then in the button's parent),
// drawn by shr_createic.
public class shr_badger extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance and loaded by the first one.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.shr_badger");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public shr_createic _icons = null;
    // item view -> its badge panel
    public HashMap<Object, B4XViewWrapper> _badges = null;
public String  _class_globals() throws Exception{
_icons = new shr_createic();
_badges = new HashMap<Object, B4XViewWrapper>();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_icons._initialize(ba);
return "";
}
// shows count on the item's badge, creating the badge the first time
public String  styleButton(B4XViewWrapper _v,int _count,String _tipo,int _color) throws Exception{
B4XViewWrapper _host = _v;
// The badge is 20 dip square, with its left edge 24 dip in from the right side (a 4 dip gap) and 4
// dip from the top. For a width of 200 dip, x is 176 dip.
int _x = _v.getWidth()-__c.DipToCurrent((int) (24));
int _y = __c.DipToCurrent((int) (4));
// An existing badge only gets the new text and tipo; its colour and position stay as first
// created.
if (_badges.containsKey(_v.getObject())) { 
_icons._replaceicon(_badges.get(_v.getObject()),BA.NumberToString(_count),_tipo);
return "";
 };
// A view that cannot hold children gets the badge in its parent, offset by the view's left and
// top.
if (!(_v.getObject() instanceof android.view.ViewGroup)) { 
_host = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((android.view.View) _v.getObject()).getParent());
_x = _x+_v.getLeft();
_y = _y+_v.getTop();
 };
// Keyed by the view object, not the wrapper, so a new wrapper of the same view finds the same
// badge.
_badges.put(_v.getObject(),_icons._createicon(_host,_x,_y,__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)),BA.NumberToString(_count),_tipo,_color));
return "";
}
public String  resetButton(B4XViewWrapper _v) throws Exception{
if (_badges.containsKey(_v.getObject())) { 
// The badge is removed from the map and its panel is handed to _removeicon.
_icons._removeicon(_badges.remove(_v.getObject()));};
return "";
}
// the count the item's badge shows, 0 without a badge
public int  getItemIndex(B4XViewWrapper _v) throws Exception{
return _badges.containsKey(_v.getObject()) ? _icons._getbadgevalue(_badges.get(_v.getObject())) : 0;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
