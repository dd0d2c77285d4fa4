// Replacement for B4A's ObjectWrapper (anywheresoftware.b4a): a small replacement written for this project.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T o);

    T getObjectOrNull();
}
