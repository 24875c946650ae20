/*
 * Static helpers for fetching an identifier from a bound system service, reading a class's generic
 * superclass arguments, checking whether an HTTP method carries a body, reporting a repeated Rx
 * subscription, and turning floats into ints by ceiling or rounding.
 */
package app.mvp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import app.openid.OpenIdClient;
import io.reactivex.plugins.RxJavaPlugins;
import app.sdk.SdkConfig;

import io.reactivex.exceptions.ProtocolViolationException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CommonUtils {

    /**
     * Returns the identifier, or an empty string when the service is not connected after binding
     * or the remote call throws. Throws if the SDK is not initialized or if called on the main
     * thread, since this may block for up to three seconds.
     */
    public static String getOUID(Context context) {
        if (!SdkConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        OpenIdClient supportService = OpenIdClient.Holder.INSTANCE;
        Context appContext = context.getApplicationContext();
        // Locking the shared client lets only one thread bind and wait at a time.
        synchronized (supportService) {
            if (Looper.myLooper() == Looper.getMainLooper())
                throw new IllegalStateException("Cannot run on MainThread");
            String string;
            if (supportService.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid",
                        "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // Flag 1 is Context.BIND_AUTO_CREATE. After a successful bind the thread waits at
                // most 3000 ms on the lock; an interrupt is only logged. If binding is refused
                // there is no wait, and the null check below decides the result.
                if (appContext.bindService(intent, supportService.connection, 1)) {
                    synchronized (supportService.lock) {
                        try {
                            supportService.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (supportService.service == null) return "";
                try {
                    string = supportService.getId(appContext, "OUID");
                    return string;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            try {
                string = supportService.getId(appContext, "OUID");
            } catch (RemoteException e) {
                e.printStackTrace();
                string = "";
            }
            return string;
        }
    }

    /**
     * 获取继承类泛型参数
     *
     * @param o 继承类
     * @return 返回泛型类，没有时返回null
     */
    public static Class<?>[] getGenericClasses(Object o) {
        Class<?> aClass = o.getClass();
        Type superclass = aClass.getGenericSuperclass();

        // Walks up the superclass chain until a parameterized superclass appears, returning null
        // on reaching Object or running out.
        while (!(superclass instanceof ParameterizedType)) {
            aClass = aClass.getSuperclass();
            if (aClass == null || aClass == Object.class)
                return null;
            superclass = aClass.getGenericSuperclass();
        }

        Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
        Class<?>[] classes = new Class[types.length];

        for (int i = 0; i < types.length; i++) {
            // Arguments that are not plain classes stay null; for example, Foo extends
            // Base<String, List<Integer>> gives [String.class, null].
            if (types[i] instanceof Class<?>)
                classes[i] = (Class<?>) types[i];
        }

        return classes;
    }

    /**
     * Comparison is case sensitive, so any method other than exact GET or HEAD, including
     * lowercase get, counts as having a body.
     */
    public static boolean requiresBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Hands the error to RxJavaPlugins.onError, the global Rx error hook, instead of throwing it
     * here.
     */
    public static void reportDuplicateSubscription(Class<?> aClass) {
        RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + aClass.getName() + " multiple times. Please create a fresh instance of " + aClass.getName() + " and subscribe that to the target source instead."));
    }

    /**
     * The offset keeps the sum positive so the int cast truncates up to the ceiling; for example,
     * 2.3 gives 16387.29..., cast to 16387, minus 16384 is 3, while 2.0 gives 16386.99... and
     * stays 2. Valid for values above -16384.
     */
    public static int ceilFloat(float f) {
        return (int) (f + 16384.999999999996) - 16384;
    }

    public static int roundFloat(float f) {
        // Adding one half before the shift and truncation rounds to nearest, with halves rounding
        // up. For example, 2.7 gives 3 and -2.3 gives -2.
        return (int) (f + 16384.5) - 16384;
    }

    /**
     * When a and b are equal, or either is NaN, a is returned.
     */
    public static float min(float a, float b) {
        return (a > b) ? b : a;
    }

}
