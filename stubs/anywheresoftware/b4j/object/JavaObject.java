// Replacement for B4A's JavaObject (anywheresoftware.b4j.object): a small replacement written for this project,
// on java.lang.reflect. A wrapped Class (InitializeStatic) means its static members. Methods and constructors are
// picked by name and arguments: boxed values fit primitive parameters (exact types first, then numeric conversion)
// and a String fits an enum parameter by the constant's name ("ROUND", "NFD").
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * B4A's JavaObject also has SetField, RunMethodJO and CreateEvent, which this stub lacks.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeContext(BA ba) { setObject(ba.context); return this; }
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException { setObject(Class.forName(className)); return this; }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (int loose = 0; loose < 2; loose++)
            for (Constructor<?> k : Class.forName(className).getDeclaredConstructors()) {
                Object[] v = fit(k.getParameterTypes(), a, loose == 1);
                if (v != null) { k.trySetAccessible(); setObject(call(() -> k.newInstance(v))); return this; }
            }
        throw new NoSuchMethodException(className + ".<init>");
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object o = getObject(), target = o instanceof Class ? null : o;
        Object[] a = args == null ? new Object[0] : args;
        ArrayList<Method> ms = new ArrayList<>();
        for (Class<?> c = type(o); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals(method)) ms.add(m);
        for (int loose = 0; loose < 2; loose++)
            for (Method m : ms) {
                Object[] v = fit(m.getParameterTypes(), a, loose == 1);
                if (v != null) { m.trySetAccessible(); return call(() -> m.invoke(target, v)); }
            }
        throw new NoSuchMethodException(method);
    }

    public Object GetField(String field) throws Exception {
        Object o = getObject();
        for (Class<?> c = type(o); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.trySetAccessible();
                return f.get(o instanceof Class ? null : o);
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        throw new NoSuchFieldException(field);
    }

    private static Class<?> type(Object o) { return o instanceof Class ? (Class<?>) o : o.getClass(); }

    private interface Call { Object run() throws Exception; }

    private static Object call(Call c) throws Exception {
        try { return c.run(); }
        catch (InvocationTargetException e) { throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e; }
    }

    // the arguments converted to the parameter types, or null when they do not fit
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] fit(Class<?>[] p, Object[] a, boolean loose) {
        if (p.length != a.length) return null;
        Object[] r = a.clone();
        for (int i = 0; i < p.length; i++) {
            Class<?> t = p[i].isPrimitive() ? MethodType.methodType(p[i]).wrap().returnType() : p[i];
            if (a[i] == null ? !p[i].isPrimitive() : t.isInstance(a[i])) continue;
            if (a[i] instanceof String && t.isEnum()) r[i] = Enum.valueOf((Class) t, (String) a[i]);
            else if (loose && a[i] instanceof Number && p[i].isPrimitive() && Number.class.isAssignableFrom(t)) r[i] = number((Number) a[i], p[i]);
            else return null;
        }
        return r;
    }

    private static Object number(Number n, Class<?> p) {
        return p == int.class ? (Object) n.intValue() : p == long.class ? (Object) n.longValue() : p == float.class ? (Object) n.floatValue()
                : p == double.class ? (Object) n.doubleValue() : p == short.class ? (Object) n.shortValue() : (Object) n.byteValue();
    }
}
