// Stand-in for the bytecode-weaving runtime "bytecodeutil" (com.ysj.lib.bytecodeutil), which no
// registry serves. A CallingPoint is the method an aspect guards: the aspect reads its annotations
// and, when it lets the call through, call() runs the method by reflection.
package com.ysj.lib.bytecodeutil.api.aspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CallingPoint {
    /** The instance the method runs on; null for a static method. */
    public Object caller;
    public Class<?> owner;
    public String name;
    public Class<?>[] types;
    public Object[] args;
    private Method method;

    private CallingPoint() {
    }

    /** caller is the owning Class when isStatic, else the instance. */
    public static CallingPoint newInstance(Object caller, boolean isStatic, String name, Class<?>[] types, Object[] args) {
        CallingPoint point = new CallingPoint();
        point.owner = isStatic ? (Class<?>) caller : caller.getClass();
        point.caller = isStatic ? null : caller;
        point.name = name;
        point.types = types == null ? new Class<?>[0] : types;
        point.args = args == null ? new Object[0] : args;
        return point;
    }

    public Method getMethod() {
        if (method == null) {
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                try {
                    method = c.getDeclaredMethod(name, types);
                    method.setAccessible(true);
                    break;
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (method == null) {
                throw new IllegalStateException("no method " + name + " in " + owner.getName());
            }
        }
        return method;
    }

    public <A extends Annotation> A annotation(Class<A> type) {
        return getMethod().getAnnotation(type);
    }

    public Object call() {
        try {
            return getMethod().invoke(caller, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CallingPoint clone() {
        CallingPoint copy = new CallingPoint();
        copy.caller = caller;
        copy.owner = owner;
        copy.name = name;
        copy.types = types;
        copy.args = args.clone();
        copy.method = method;
        return copy;
    }

    /** The point is not used after this; its references are dropped. */
    public void release() {
        caller = null;
        args = new Object[0];
    }
}
