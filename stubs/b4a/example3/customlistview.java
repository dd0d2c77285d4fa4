// Replacement for the B4X library xCustomListView (b4a.example3.customlistview): a small replacement written for this
// project. A vertical list of item panels in a ScrollView filling the designer's base panel; each item is the
// caller's panel inside a wrapper BALayout; a click on an item raises <event>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class customlistview {
    public int _defaulttextbackgroundcolor;
    private BA ba;
    private String event;
    private PanelWrapper base;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();
    private int divider;

    private static B4XViewWrapper wrap(Object o) {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o);
    }

    // events go to the callback's own BA when it is a B4X class
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = callback instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) callback).ba : ba;
        event = eventName.toLowerCase();
        return "";
    }

    /**
     * The label and the designer properties in props are ignored here, so the divider is always a
     * 2dip gap with no colour of its own and items show no pressed colour, unlike xCustomListView,
     * which takes its divider size, divider colour and pressed colour from those properties.
     */
    public String _designercreateview(PanelWrapper base, LabelWrapper lbl, Map props) {
        this.base = base;
        divider = Common.DipToCurrent(2);
        ScrollView sv = new ScrollView(base.getObject().getContext());
        items = new LinearLayout(sv.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, MATCH_PARENT, WRAP_CONTENT);
        base.AddView(sv, 0, 0, MATCH_PARENT, MATCH_PARENT);
        return "";
    }

    private void insert(int index, B4XViewWrapper pnl, int height, Object value) {
        View v = (View) pnl.getObject();
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        PanelWrapper p = new PanelWrapper();
        p.setObject(new BALayout(v.getContext()));
        p.AddView(v, 0, 0, MATCH_PARENT, height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, height);
        lp.bottomMargin = divider;
        View item = p.getObject();
        item.setOnClickListener(x -> {
            int i = items.indexOfChild(x);
            ba.raiseEvent2(this, false, event + "_itemclick", false, i, values.get(i));
        });
        items.addView(item, index, lp);
        values.add(index, value);
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        insert(values.size(), pnl, pnl.getHeight(), value);
        return "";
    }

    public String _replaceat(int index, B4XViewWrapper pnl, int itemHeight, Object value) {
        items.removeViewAt(index);
        values.remove(index);
        insert(index, pnl, itemHeight, value);
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    public int _getsize() { return values.size(); }
    public Object _getvalue(int index) { return values.get(index); }
    public B4XViewWrapper _getpanel(int index) { return wrap(((ViewGroup) items.getChildAt(index)).getChildAt(0)); }
    public B4XViewWrapper _asview() { return wrap(base.getObject()); }
    public float _getdividersize() { return divider; }

    // the index of the item that holds the view
    public int _getitemfromview(B4XViewWrapper view) {
        View v = (View) view.getObject();
        while (v.getParent() != items) v = (View) v.getParent();
        return items.indexOfChild(v);
    }
}
