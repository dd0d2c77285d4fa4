// Replacement for B4A's AbsObjectWrapper (anywheresoftware.b4a): a small replacement written for this project.
// Base of every wrapper: holds the wrapped Android/Java object.
package anywheresoftware.b4a;

import java.util.Objects;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null) throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() { return object; }

    public void setObject(T o) { object = o; }

    public boolean IsInitialized() { return object != null; }

    @SuppressWarnings("unchecked")
    public static ObjectWrapper ConvertToWrapper(ObjectWrapper w, Object o) {
        w.setObject(o);
        return w;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectWrapper && Objects.equals(object, ((ObjectWrapper<?>) o).getObjectOrNull());
    }

    @Override
    public int hashCode() { return Objects.hashCode(object); }

    @Override
    public String toString() { return object == null ? "not initialized" : object.toString(); }
}
