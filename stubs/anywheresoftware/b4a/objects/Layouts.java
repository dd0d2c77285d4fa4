// Part of the replacement for B4A's layout loading (anywheresoftware.b4a.objects), written for this project.
// Inflates res/layout/<name lower case>.xml (root <merge>) into a ViewGroup and binds each new view with an id to
// the field _<id lower case> of the BA's event target, with the id as the view's event name.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

final class Layouts {
    static LayoutValues load(ViewGroup g, String name, BA ba) throws Exception {
        Context c = g.getContext();
        int first = g.getChildCount();
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName()), g, true);
        ArrayList<View> views = new ArrayList<>();
        for (int i = first; i < g.getChildCount(); i++) {
            views.add(g.getChildAt(i));
            addDescendants(g.getChildAt(i), views);
        }
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        if (target != null) for (View v : views) if (v.getId() != View.NO_ID) bind(target, v, ba);
        return LayoutValues.getCurrent(c);
    }

    static void addDescendants(View v, ArrayList<View> out) {
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(g.getChildAt(i));
            addDescendants(g.getChildAt(i), out);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(Object target, View v, BA ba) throws Exception {
        String name;
        try {
            name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
        } catch (Resources.NotFoundException e) {
            return;
        }
        Field f = null;
        for (Class<?> k = target.getClass(); f == null && k != null; k = k.getSuperclass())
            try {
                f = k.getDeclaredField("_" + name);
            } catch (NoSuchFieldException e) {
                // not declared here
            }
        if (f == null) { // B4A raises a designer view's events without a field too
            ViewWrapper w = v instanceof ViewGroup ? new PanelWrapper() : new ConcreteViewWrapper();
            w.setObject(v);
            w.innerInitialize(ba, name, true);
            return;
        }
        f.setAccessible(true);
        Class<?> k = f.getType();
        if (AbsObjectWrapper.class.isAssignableFrom(k)) {
            AbsObjectWrapper<View> w = (AbsObjectWrapper<View>) k.getDeclaredConstructor().newInstance();
            w.setObject(v);
            f.set(target, w);
            try {
                k.getMethod("innerInitialize", BA.class, String.class, boolean.class).invoke(w, ba, name, true);
            } catch (NoSuchMethodException e) {
                // a wrapper without events
            }
            return;
        }
        Method create;
        try {
            create = k.getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class);
        } catch (NoSuchMethodException e) {
            if (k.isInstance(v)) f.set(target, v);
            return;
        }
        // a B4X custom view: the XML view is its base panel, its android:tag the properties (key=value;...)
        Object o = k.getDeclaredConstructor().newInstance();
        f.set(target, o);
        k.getMethod("_initialize", BA.class, Object.class, String.class).invoke(o, ba, target, name);
        PanelWrapper base = new PanelWrapper();
        base.setObject((ViewGroup) v);
        LabelWrapper label = new LabelWrapper();
        label.setObject(new TextView(v.getContext()));
        Map props = new Map();
        props.Initialize();
        if (v.getTag() instanceof String)
            for (String kv : ((String) v.getTag()).split(";")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) props.Put(p[0].trim(), value(p[1].trim()));
            }
        create.invoke(o, base, label, props);
    }

    // true/false as Boolean, numbers (also 0xAARRGGBB colours) as numbers, anything else as text
    private static Object value(String s) {
        if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
        try {
            return (int) (long) Long.decode(s);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e2) {
                return s;
            }
        }
    }
}
