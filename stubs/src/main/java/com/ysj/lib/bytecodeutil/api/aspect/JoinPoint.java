// Stand-in for the bytecode-weaving runtime "bytecodeutil" (com.ysj.lib.bytecodeutil), which no
// registry serves. The woven click listeners of the app call it by hand: put records the target and
// arguments of a call under the call's descriptor, get hands them to the aspect, remove drops them.
package com.ysj.lib.bytecodeutil.api.aspect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JoinPoint {
    private static final Map<String, JoinPoint> points = new ConcurrentHashMap<>();

    public final String key;
    public final Object target;
    public final Object[] args;

    private JoinPoint(String key, Object target, Object[] args) {
        this.key = key;
        this.target = target;
        this.args = args == null ? new Object[0] : args;
    }

    public static void put(String key, Object target, Object[] args) {
        points.put(key, new JoinPoint(key, target, args));
    }

    public static JoinPoint get(String key) {
        return points.get(key);
    }

    public static void remove(String key) {
        points.remove(key);
    }

    public Object getTarget() {
        return target;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public JoinPoint clone() {
        return new JoinPoint(key, target, args.clone());
    }
}
