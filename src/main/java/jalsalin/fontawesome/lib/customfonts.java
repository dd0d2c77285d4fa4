/*
 * Loads one typeface from the app's assets and applies it to views. _initialize must run first: it
 * sets up the runtime, creates the shared typeface and CSBuilder wrappers through class_globals,
 * then fills the typeface. The three panel methods walk a panel's children by index. They set the
 * font directly on text views and on list-view row templates, rebuild spinner items as styled
 * text, and recurse into nested view groups with the same arguments. They differ only in which
 * views a tag admits or excludes. The activity-title method reuses the same CSBuilder to style the
 * title text.
 */
package jalsalin.fontawesome.lib;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customfonts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is filled once from this class by reflection
     * during the first instance's setup and then passed to each later BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only when this instance has none, but reruns class_globals on every
     * call, so calling _initialize again replaces the typeface and CSBuilder wrappers with fresh
     * ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsalin.fontawesome.lib.customfonts");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode the globals are set by a direct reflective call; otherwise the runtime
        // raises the class_globals sub.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", customfonts.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _customfontsttf = null;
    public anywheresoftware.b4a.objects.CSBuilder _cs = null;
    /**
     * Runs from innerInitialize; until then _customfontsttf and _cs are null, so every other
     * method depends on _initialize having been called.
     */
    public String  _class_globals() throws Exception{
_customfontsttf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_cs = new anywheresoftware.b4a.objects.CSBuilder();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
innerInitialize(_ba);
// Reads the font file named by _filename from the assets folder into the shared wrapper that every
// styling method reads.
_customfontsttf.setObject((android.graphics.Typeface)(__c.Typeface.LoadFromAssets(_filename)));
return "";
}
/**
 * Hands out the wrapper loaded by _initialize; nothing is set here.
 */
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _setcustomfonts() throws Exception{
return _customfontsttf;
}
/**
 * Applies the typeface only to spinners, text views and list views whose tag equals _tag ignoring
 * case, so the tag "Title" matches "title". Any view group is walked whatever its own tag, so
 * matches are found at any depth.
 */
public String  _setcustomfontsbytag(anywheresoftware.b4a.objects.PanelWrapper _panelname,String _tag) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _n = 0;
int _i = 0;
int _x = 0;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_n = 0;
_i = 0;
_n = _panelname.getSize();
{
final int step18 = 1;
// For an empty panel _n is 0 and the limit is -1, so the loop body never runs.
final int limit18 = (int) ((_n-1));
_i = 0 ;
for (;_i <= limit18 ;_i = _i + step18 ) {
_cv.setObject((android.view.View)(_panelname.Get(_i)));
// The tag is compared lower-cased on both sides in every tag condition below.
String _tagstring = BA.ObjectToString(_cv.getTag());
// picks the index of the first condition that is true
switch (BA.switchObjectToInt(true,
(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()),
(_cv.getObjectOrNull() instanceof android.widget.TextView) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()),
(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()),
_cv.getObjectOrNull() instanceof android.view.ViewGroup,
(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.BALayout) && (_tagstring.toLowerCase()).equals(_tag.toLowerCase()))) {
// Spinner items are copied out before Clear, because clearing drops them. With three items the
// list holds three entries, and three single-item AddAll calls put them back in the same order.
case 0: {
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_spn.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
{
final int step25 = 1;
final int limit25 = (int) (_spn.getSize()-1);
_x = 0 ;
for (;_x <= limit25 ;_x = _x + step25 ) {
_lst.Add(_spn.GetItem(_x));
 }
};
_spn.Clear();
// re-add every item styled with the custom typeface
{
final int step28 = 1;
final int limit28 = (int) (_lst.getSize()-1);
_x = 0 ;
for (;_x <= limit28 ;_x = _x + step28 ) {
// Initialize resets _cs for each item, so every entry gets its own typeface span, which PopAll
// closes.
_spn.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cs.Initialize().Typeface((android.graphics.Typeface)(_customfontsttf.getObject())).Append(BA.ObjectToCharSequence(_lst.Get(_x))).PopAll().getObject())}));
 }
};
 break; }
case 1: {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
_lbl.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 break; }
case 2: {
// All five row templates get the font, so single-line, two-line and bitmap rows all show it.
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_listview.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cv.getObject()));
_listview.getSingleLineLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 break; }
// Wraps the child view group as a panel and recurses with the same tag. Spinners and list views
// are view groups too, so those whose tag does not match land here and have their children walked.
case 3: {
_setcustomfontsbytag((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())),_tag);
 break; }
case 4: {
_setcustomfontsbytag((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())),_tag);
 break; }
}
;
 }
};
return "";
}
public String  _setcustomfontstoactivitytitle(anywheresoftware.b4a.objects.ActivityWrapper _thisactivity) throws Exception{
// Wraps the current title in a span of the custom typeface and writes it back, so the title text
// is kept and only its font changes.
_thisactivity.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(_customfontsttf.getObject())).Append(_thisactivity.getTitle()).PopAll().getObject()));
return "";
}
/**
 * Same walk as the tag version but with no tag test: each spinner, text view and list view is
 * restyled, and each other view group is recursed into.
 */
public String  _setcustomfontstoallviews(anywheresoftware.b4a.objects.PanelWrapper _panelname) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _n = 0;
int _i = 0;
int _x = 0;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_n = 0;
_i = 0;
_n = _panelname.getSize();
{
final int step9 = 1;
final int limit9 = (int) ((_n-1));
_i = 0 ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_cv.setObject((android.view.View)(_panelname.Get(_i)));
// picks the index of the first condition that is true
switch (BA.switchObjectToInt(true,
_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner,
_cv.getObjectOrNull() instanceof android.widget.TextView,
_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView,
_cv.getObjectOrNull() instanceof android.view.ViewGroup)) {
case 0: {
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_spn.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
{
final int step17 = 1;
final int limit17 = (int) (_spn.getSize()-1);
_x = 0 ;
for (;_x <= limit17 ;_x = _x + step17 ) {
_lst.Add(_spn.GetItem(_x));
 }
};
_spn.Clear();
// re-add every item styled with the custom typeface
{
final int step20 = 1;
final int limit20 = (int) (_lst.getSize()-1);
_x = 0 ;
for (;_x <= limit20 ;_x = _x + step20 ) {
_spn.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cs.Initialize().Typeface((android.graphics.Typeface)(_customfontsttf.getObject())).Append(BA.ObjectToCharSequence(_lst.Get(_x))).PopAll().getObject())}));
 }
};
 break; }
case 1: {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
_lbl.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 break; }
case 2: {
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_listview.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cv.getObject()));
_listview.getSingleLineLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 break; }
// Child view groups are wrapped as panels and walked the same way, so nested layouts of any depth
// are covered.
case 3: {
_setcustomfontstoallviews((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())));
 break; }
}
;
 }
};
return "";
}
/**
 * Styles views except those whose tag equals _exceptbytag ignoring case, and passes the exclusion
 * down into nested groups. A group carrying the excluded tag is still walked, so its children are
 * styled unless they carry the tag themselves.
 */
public String  _setcustomfontstoallviewsexcept(anywheresoftware.b4a.objects.PanelWrapper _panelname,String _exceptbytag) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _n = 0;
int _i = 0;
int _x = 0;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_n = 0;
_i = 0;
_n = _panelname.getSize();
{
final int step9 = 1;
final int limit9 = (int) ((_n-1));
_i = 0 ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_cv.setObject((android.view.View)(_panelname.Get(_i)));
String _tagstring = BA.ObjectToString(_cv.getTag());
// picks the index of the first condition that is true
switch (BA.switchObjectToInt(true,
(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) && !(_tagstring.toLowerCase()).equals(_exceptbytag.toLowerCase()),
_cv.getObjectOrNull() instanceof android.widget.TextView,
_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView,
(_cv.getObjectOrNull() instanceof android.view.ViewGroup) && !(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner))) {
// A spinner with the excluded tag matches no case, because the first condition is false and the
// last rules out spinners. It is therefore left as is and not walked.
case 0: {
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_spn.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
{
final int step26 = 1;
final int limit26 = (int) (_spn.getSize()-1);
_x = 0 ;
for (;_x <= limit26 ;_x = _x + step26 ) {
_lst.Add(_spn.GetItem(_x));
 }
};
_spn.Clear();
// re-add every item styled with the custom typeface
{
final int step29 = 1;
final int limit29 = (int) (_lst.getSize()-1);
_x = 0 ;
for (;_x <= limit29 ;_x = _x + step29 ) {
_spn.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cs.Initialize().Typeface((android.graphics.Typeface)(_customfontsttf.getObject())).Append(BA.ObjectToCharSequence(_lst.Get(_x))).PopAll().getObject())}));
 }
};
 break; }
// Every text view lands here whatever its tag; the tag test inside decides whether the font is
// applied.
case 1: {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
if (!(_tagstring.toLowerCase()).equals(_exceptbytag.toLowerCase())) { 
_lbl.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 };
 break; }
// A list view with the excluded tag still takes this case, so it is neither restyled nor walked as
// a group.
case 2: {
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_listview.setObject((anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView)(_cv.getObject()));
if (!(_tagstring.toLowerCase()).equals(_exceptbytag.toLowerCase())) { 
_listview.getSingleLineLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesLayout().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().Label.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
_listview.getTwoLinesAndBitmap().SecondLabel.setTypeface((android.graphics.Typeface)(_customfontsttf.getObject()));
 };
 break; }
case 3: {
_setcustomfontstoallviewsexcept((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())),_exceptbytag);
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
