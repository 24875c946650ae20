/*
 * Fans analytics calls out to provider objects loaded by class name, so a provider whose class is
 * missing from the build is logged and skipped. init or preInit must run first to fill the shared
 * provider map. Every later call loops over that map and forwards to each provider. A static
 * on/off switch, toggled by close and open, is checked at the start of each dispatching method;
 * while it is off, those methods return at once or hand back an empty callback.
 */
package com.prilanor.android.analysis.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.analysis.umeng.UmengProvider;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.third.common.Config;

import analytics.PairKeys;
import analytics.AnalyticsListener;
import analytics.EventCallback;
import analytics.EmptyCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点统计的入口，使用请持续关注相关provider中的配置。
 */
@DoNotStrip
public class Analysis {
    private final static Logcat LOGCAT = new Logcat(Analysis.class.getSimpleName(), null);
    /**
     * Global on/off flag that starts on. It is read before every dispatch and changed only by
     * close and open.
     */
    private final static ObjectBox<Boolean> SWITCH = new ObjectBox<>(true);

    public final static String ENGINE_MTA = "com.prilanor.android.analysis.mta.MtaProvider";
    public final static String ENGINE_TCA = "com.prilanor.android.analysis.tca.TcaProvider";
    public final static String ENGINE_UMENG = "com.prilanor.android.analysis.umeng.UmengProvider";
    public final static String ENGINE_GIO = "com.prilanor.android.analysis.gio.GioProvider";
    public final static String ENGINE_FIREBASE = "com.prilanor.android.firebase.analysis.FirebaseAnalysisProvider";
    public final static String ENGINE_SENSOR = "com.prilanor.android.analysis.sensor.SensorProvider";
    public final static String ENGINE_TENJIN = "com.prilanor.android.analysis.tenjin.TenjinProvider";

    /**
     * Providers are keyed by class name, so storing the same name again replaces the earlier
     * instance. Because this is a HashMap, iteration order is not the order in which providers
     * were added.
     */
    private static final Map<String, AnalyticsListener> PROVIDERS = new HashMap<>(5);

    public static void init(@NonNull Application context, boolean debuggable, boolean isGoogle, Config... configs) {
        // With debuggable false and isGoogle true the list holds six names (MTA, TCA, GIO,
        // Firebase, Tenjin, Sensor). With both flags true it holds seven.
        ArrayList<String> providers = new ArrayList<>(8);
        providers.add(ENGINE_MTA);
        providers.add(ENGINE_TCA);
        if (debuggable) {
            providers.add(ENGINE_UMENG);
        }
        providers.add(ENGINE_GIO);
        providers.add(ENGINE_FIREBASE);
        providers.add(ENGINE_TENJIN);
        if (isGoogle) {
            providers.add(ENGINE_SENSOR);
        }

        for (String provider : providers) {
            try {
                // forName fails if the class is absent, and asSubclass fails if it does not
                // implement AnalyticsListener. Both failures land in the catch below, as does any
                // exception from the provider's own init.
                Class<? extends AnalyticsListener> analyticsCls = Class.forName(provider).asSubclass(AnalyticsListener.class);
                AnalyticsListener analytics = analyticsCls.newInstance();
                // Each provider gets the config that Config.getConfig matches to its class name.
                // The provider is stored only if init returns normally.
                analytics.init(context, Config.getConfig(provider, configs));
                PROVIDERS.put(provider, analytics);
            } catch (Exception e) {
                e.printStackTrace();
                LOGCAT.log(LoggerLevel.ERROR, PairKeys.joinChecked("服务没有找到：", provider, LOGCAT));
            }
        }
    }

    public static void preInit(Context context, Config config) {
        try {
            // The instance is built from the class literal, so the Umeng provider must be compiled
            // in. It is stored under the same key that init uses, so a later init with debuggable
            // true replaces it.
            Class<? extends AnalyticsListener> analyticsCls = UmengProvider.class
                    .asSubclass(AnalyticsListener.class);
            AnalyticsListener analytics = analyticsCls.newInstance();
            analytics.preInit(context, config);
            PROVIDERS.put(ENGINE_UMENG, analytics);
        } catch (Exception e) {
            e.printStackTrace();
            LOGCAT.log(LoggerLevel.ERROR, "服务没有找到：" + ENGINE_UMENG);
        }
    }

    public static void launch() {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            listener.onLaunch();
        }
    }

    /**
     * Returns the first provider in map iteration order that implements EventCallback. Returns the
     * shared empty callback when the switch is off or no provider qualifies.
     */
    public static EventCallback getTracker() {
        if (!SWITCH.unbox()) return EventCallback.EMPTY;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            if (listener instanceof EventCallback) {
                return (EventCallback) listener;
            }
        }
        return EventCallback.EMPTY;
    }

    public static EmptyCallback getTenjin() {
        if (!SWITCH.unbox()) return EmptyCallback.EMPTY;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            if (listener instanceof EmptyCallback) {
                return (EmptyCallback) listener;
            }
        }

        return EmptyCallback.EMPTY;
    }

    /**
     * A null or empty page name makes every provider get onResume instead of a named page start.
     */
    public static void onPageStart(@NonNull Context context, String pageName) {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            if (!TextUtils.isEmpty(pageName)) {
                listener.onPageStart(context, pageName);
            } else {
                listener.onResume(context);
            }
        }
    }

    public static void onLowMem() {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            listener.onLowMem();
        }
    }

    /**
     * Mirrors onPageStart: without a page name, each provider gets onPause.
     */
    public static void onPageEnd(@NonNull Context context, String pageName) {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            if (!TextUtils.isEmpty(pageName)) {
                listener.onPageEnd(context, pageName);
            } else {
                listener.onPause(context);
            }
        }
    }

    public static void postEvent(String eventId, String label) {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            // The event id goes in as both type and id, and the label becomes the description.
            listener.onPostEvent(eventId, eventId, label);
        }
    }

    public static void postEvent(String eventId, Map<String, Serializable> kvs) {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            listener.onPostEvent(eventId, eventId, kvs);
        }
    }

    @Deprecated
    public static void postError(String info, Throwable throwable) {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            // An empty info string reports the throwable. Otherwise only the text is reported.
            if (TextUtils.isEmpty(info)) {
                listener.onPostException(throwable);
            } else {
                listener.onPostError(info);
            }
        }
    }

    public static void destroy() {
        if (!SWITCH.unbox()) return;
        for (AnalyticsListener listener : PROVIDERS.values()) {
            listener.onAppExit();
        }
    }

    public static void close() {
        // Only the flag changes. The providers stay in the map and receive calls again after open.
        SWITCH.reset(false);
    }

    public static void open() {
        SWITCH.reset(true);
    }
}
