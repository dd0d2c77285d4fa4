/*
 * Loads an icon font and a name-to-code table from the library's jar, turns icon names or numbers
 * into characters, and applies the font to views. _initialize must run before anything else: it
 * sets up the runtime, creates the loader, typeface and map through class_globals, then fills the
 * typeface and map through the loader. The two panel methods walk a panel's children by index, set
 * the typeface on text views and list-view row templates, and recurse into nested view groups.
 */
package jalsalin.fontawesome.lib;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fontawesome extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is made once per instance and the sub table once per class, while class_globals
     * reruns on every call and resets the loader, typeface and map.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsalin.fontawesome.lib.fontawesome");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fontawesome.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public jalsalin.fontawesome.lib.jarfileloader _loader = null;
    public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fontawesomettf = null;
    /**
     * Name-to-hex table read by _getfontawesomeiconbyname and filled in _initialize.
     */
    public anywheresoftware.b4a.objects.collections.Map _fontsmap = null;
    public String  _class_globals() throws Exception{
_loader = new jalsalin.fontawesome.lib.jarfileloader();
_fontawesomettf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_fontsmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _fontawesometypeface() throws Exception{
return _fontawesomettf;
}
public String  _getfontawesomeiconbyname(String _unicodename) throws Exception{
// the map holds the hexadecimal code point for each icon name
try {
// Lower-cases the name, reads its hex string from the map and parses it in base 16; a value of
// "f015" gives 61461, which is returned as that single character. If anything in the lookup or
// parse throws, the exception is stored on ba and "?" is returned instead.
return BA.ObjectToString(__c.Chr(__c.Bit.ParseInt(BA.ObjectToString(_fontsmap.Get((Object)(_unicodename.toLowerCase()))),(int) (16))));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
return "?";
 }
}
public char  _getfontawesomeiconbynumber(int _unicodenumber) throws Exception{
// Negative numbers are made positive first, so -61461 and 61461 give the same character.
return __c.Chr(__c.Abs(_unicodenumber));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The loader is initialized with False before the two loads below, which both go through it.
_loader._initialize(ba,__c.False);
_fontawesomettf = _loader._loadtypefacefromjar("fontawesome-webfont.ttf");
_fontsmap.Initialize();
// The map returned by the loader replaces the one just initialized, so icon lookups read the
// loaded table.
_fontsmap = _loader._loadmapfromjar("fontawesome.map");
return "";
}
/**
 * Sets the icon font on text views and list views whose tag equals _tag ignoring case. Every view
 * group is walked whatever its own tag, and spinners get no item restyling.
 */
public String  _setfontawesometypefacebytag(anywheresoftware.b4a.objects.PanelWrapper _panelname,String _tag) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _n = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_n = 0;
_i = 0;
_n = _panelname.getSize();
{
final int step44 = 1;
final int limit44 = (int) ((_n-1));
_i = 0 ;
for (;_i <= limit44 ;_i = _i + step44 ) {
_cv.setObject((android.view.View)(_panelname.Get(_i)));
String _tagstring = BA.ObjectToString(_cv.getTag());
// picks the index of the first condition that is true
switch (BA.switchObjectToInt(true,
(_cv.getObjectOrNull() instanceof android.widget.TextView) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()),
(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()),
_cv.getObjectOrNull() instanceof android.view.ViewGroup,
_cv.getObjectOrNull() instanceof anywheresoftware.b4a.BALayout)) {
case 0: {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
_lbl.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
 break; }
case 1: {
// All five row templates get the font, so every list row style can show icons.
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_listview.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cv.getObject()));
_listview.getSingleLineLayout().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesLayout().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesLayout().SecondLabel.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
 break; }
// Wraps the child view group as a panel and recurses with the same tag, so tagged views at any
// depth are reached.
case 2: {
_setfontawesometypefacebytag((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())),_tag);
 break; }
case 3: {
_setfontawesometypefacebytag((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())),_tag);
 break; }
}
;
 }
};
return "";
}
/**
 * Sets the icon font on every text view and list view under the panel, recursing into each other
 * view group.
 */
public String  _setfontawesometypefacetoallviews(anywheresoftware.b4a.objects.PanelWrapper _panelname) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _n = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_n = 0;
_i = 0;
_n = _panelname.getSize();
{
final int step13 = 1;
final int limit13 = (int) ((_n-1));
_i = 0 ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_cv.setObject((android.view.View)(_panelname.Get(_i)));
// picks the index of the first condition that is true
switch (BA.switchObjectToInt(true,
_cv.getObjectOrNull() instanceof android.widget.TextView,
_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView,
_cv.getObjectOrNull() instanceof android.view.ViewGroup)) {
case 0: {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
_lbl.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
 break; }
case 1: {
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_listview.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cv.getObject()));
_listview.getSingleLineLayout().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesLayout().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesLayout().SecondLabel.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
_listview.getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_fontawesomettf.getObject()));
 break; }
case 2: {
_setfontawesometypefacetoallviews((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())));
 break; }
}
;
 }
};
return "";
}
/**
 * Records the sender and reports SubNotFound for every name, so no sub is dispatched through this
 * method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
