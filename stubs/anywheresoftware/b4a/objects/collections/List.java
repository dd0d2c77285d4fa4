// Replacement for B4A's List (anywheresoftware.b4a.objects.collections): a small replacement written for this project.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * Only some of B4A's List members are here; RemoveAt, Clear, Set, InsertAt and IndexOf, which
 * B4A's List has, are absent.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List other) { getObject().addAll(other.getObject()); }
    public Object Get(int index) { return getObject().get(index); }
    public int getSize() { return getObject().size(); }
    public void Sort(boolean ascending) { sort(null, ascending); }
    // sorts items of a B4X type by the value of one of its fields
    public void SortType(String field, boolean ascending) { sort(field, ascending); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sort(String field, boolean asc) {
        getObject().sort((a, b) -> {
            Object x = value(a, field), y = value(b, field);
            int c = x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : ((Comparable) x).compareTo(y);
            return asc ? c : -c;
        });
    }

    private static Object value(Object o, String field) {
        try { return field == null ? o : o.getClass().getField(field).get(o); }
        catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }
}
