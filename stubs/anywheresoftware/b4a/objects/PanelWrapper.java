// Replacement for B4A's PanelWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps a ViewGroup (a BALayout when created here): children at absolute positions, layouts loaded from XML,
// Click and Touch(action, x, y) events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutValues;
import java.util.ArrayList;

/**
 * Children get absolute BALayout params; LoadLayout and GetAllViewsRecursive walk descendants
 * through Layouts, the latter into a list fixed when it is called.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
    @Override
    View make(Context c) { return new BALayout(c); }

    @Override
    void hook(BA ba, String ev) {
        super.hook(ba, ev);
        if (has(ba, ev + "_touch")) getObject().setOnTouchListener((v, e) -> {
            ba.raiseEvent2(v, false, ev + "_touch", false, e.getAction(), e.getX(), e.getY());
            return true;
        });
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public LayoutValues LoadLayout(String layout, BA ba) throws Exception { return Layouts.load(getObject(), layout, ba); }
    public Object Get(int index) { return getObject().getChildAt(index); }
    public int getSize() { return getObject().getChildCount(); }
    public void RemoveAllViews() { getObject().removeAllViews(); }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public BA.IterableList GetAllViewsRecursive() {
        ArrayList<View> all = new ArrayList<>();
        Layouts.addDescendants(getObject(), all);
        return new BA.IterableList() {
            public Object Get(int index) { return all.get(index); }
            public int getSize() { return all.size(); }
        };
    }

    /**
     * The duration is ignored and the elevation is set at once, unlike B4A, which animates it.
     */
    public void SetElevationAnimated(int duration, float elevation) { getObject().setElevation(elevation); }
}
