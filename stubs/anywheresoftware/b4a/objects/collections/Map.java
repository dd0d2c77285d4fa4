// Replacement for B4A's Map (anywheresoftware.b4a.objects.collections): a small replacement written for this project.
// Wraps a LinkedHashMap, so GetKeyAt/GetValueAt follow insertion order.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Remove and Clear, which B4A's Map has, are absent in this stub.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<>()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object defaultValue) { return getObject().getOrDefault(key, defaultValue); }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public int getSize() { return getObject().size(); }
    public Object GetKeyAt(int index) { return at(getObject().keySet(), index); }
    public Object GetValueAt(int index) { return at(getObject().values(), index); }

    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new ArrayList<>(getObject().keySet()));
        return l;
    }

    private static Object at(java.util.Collection<Object> c, int index) {
        for (Object o : c) if (index-- == 0) return o;
        throw new IndexOutOfBoundsException();
    }
}
