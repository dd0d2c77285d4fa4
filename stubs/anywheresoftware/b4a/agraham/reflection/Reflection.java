// Replacement for agraham's Reflection library (anywheresoftware.b4a.agraham.reflection): a small replacement
// written for this project, on java.lang.reflect. Members are looked up along Target's class hierarchy (private ones
// too); parameter types are named as B4A names them ("java.lang.int", "java.lang.boolean", "android.content.Intent").
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;
import android.view.View;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) { return ba.context; }
    public Object GetField(String field) throws Exception { return field(Target.getClass(), field).get(Target); }
    public Object GetStaticField(String className, String field) throws Exception { return field(Class.forName(className), field).get(null); }
    public Object RunMethod(String method) throws Exception { return run(method, new Class<?>[0], new Object[0]); }

    // one argument given as text, converted to the named type
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = type(type);
        Object v = t.isPrimitive() ? MethodType.methodType(t).wrap().returnType().getMethod("valueOf", String.class).invoke(null, arg) : arg;
        return run(method, new Class<?>[]{t}, new Object[]{v});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] t = new Class<?>[types.length];
        for (int i = 0; i < t.length; i++) t[i] = type(types[i]);
        return run(method, t, args);
    }

    // the sub gets (view, action, x, y, MotionEvent); its boolean result tells whether the touch was consumed
    public void SetOnTouchListener(BA ba, String sub) {
        ((View) Target).setOnTouchListener((v, e) ->
                Boolean.TRUE.equals(ba.raiseEvent2(v, false, sub.toLowerCase(), false, v, e.getAction(), e.getX(), e.getY(), e)));
    }

    private Object run(String name, Class<?>[] types, Object[] args) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.trySetAccessible();
                return m.invoke(Target, args);
            } catch (NoSuchMethodException e) { /* look in the superclass */ }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.trySetAccessible();
                return f;
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        throw new NoSuchFieldException(name);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        for (Class<?> p : new Class<?>[]{boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class})
            if (name.equals("java.lang." + p.getName())) return p;
        return Class.forName(name);
    }
}
