/*
 * Adapts the analytics listener interface to the Umeng SDK by turning each callback into the
 * matching MobclickAgent or UMConfigure call. preInit only pre-registers the app key and channel.
 * init does the full setup and stores the application context that the event, page, pause, error
 * and exit calls pass to the SDK, so those calls rely on init having run. Both setup methods
 * expect the given Config to be a PlatformConfig.
 */
package com.prilanor.android.analysis.umeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import analytics.AnalyticsListener;

import app.imagetool.DebugFlags;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@DoNotStrip
public class UmengProvider implements AnalyticsListener {
    private Logcat logcat;
    /**
     * Assigned only in init; preInit leaves it null.
     */
    private Context context;

    public UmengProvider() {
        logcat = new Logcat(getClass().getSimpleName(), null);
    }

    @Override
    public void init(@NonNull Application context, @NonNull Config config) {
        this.context = context;
        // This cast sits outside the try below, so a config of another type throws out of init
        // instead of being logged here.
        PlatformConfig config_ = (PlatformConfig) config;
        try {
            UMConfigure.setLogEnabled(DebugFlags.enabled);
            UMConfigure.init(context, config_.getAppKey(), DebugFlags.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, config_.getAppSecret());
            // Runs only if UMConfigure.init returned normally. With debug flags off, it silences
            // this provider's own logging from then on.
            if (!DebugFlags.enabled) {
                logcat.setActive(false);
            }
            //不捕获未处理的异常
            MobclickAgent.setCatchUncaughtExceptions(false);
            //手动统计页面
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            // Any exception thrown by the SDK calls in this block is logged rather than rethrown,
            // so a failed setup leaves the provider in place.
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            logcat.log(LoggerLevel.ERROR, "Umeng服务启动成功");
        } catch (Exception e) {
            logcat.log(LoggerLevel.ERROR, e);
        }
    }

    @Override
    public void preInit(@NonNull Context context, @NonNull Config config) {
        PlatformConfig config_ = (PlatformConfig) config;
        UMConfigure.preInit(context, config_.getAppKey(), DebugFlags.getChannel());
    }

    @Override
    public void onPostEvent(@NonNull String type, @NonNull String id, @Nullable String desc) {
        logcat.log(LoggerLevel.ERROR, "onPostEvent: " + type);
        // A null or empty description sends the bare event id. Otherwise the description goes
        // along as the event's second argument.
        if (TextUtils.isEmpty(desc)) {
            MobclickAgent.onEvent(context, type);
        } else {
            MobclickAgent.onEvent(context, type, desc);
        }
    }

    @Override
    public void onPostEvent(@NonNull String event, @NonNull String label, @Nullable Map<String, Serializable> kvs) {
        logcat.log(LoggerLevel.ERROR, "onPostEvent: " + event);
        // Null values are dropped before sending, so {a=1, b=null} goes out as {a=1}. A null map
        // sends the bare event instead.
        if (kvs != null) {
            Map<String, Object> data = new HashMap<>(kvs.size());
            for (String key : kvs.keySet()) {
                Object temp = kvs.get(key);
                if (temp != null) {
                    data.put(key, temp);
                }
            }
            MobclickAgent.onEventObject(context, event, data);
        } else {
            MobclickAgent.onEvent(context, event);
        }
    }

    @Override
    public void onPageStart(@NonNull Context context, @NonNull String page) {
        logcat.log(LoggerLevel.ERROR, "onPageStart: " + page);
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(@NonNull Context context, @NonNull String page) {
        logcat.log(LoggerLevel.ERROR, "onPageEnd: " + page);
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onPause(@NonNull Context context) {
        logcat.log(LoggerLevel.ERROR, "onPause: " + context);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(@NonNull Context context) {
        logcat.log(LoggerLevel.ERROR, "onResume: " + context);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPostException(@NonNull Throwable e) {
        logcat.log(LoggerLevel.ERROR, "onPostException: " + e);
        MobclickAgent.reportError(context, e);
    }

    @Override
    public void onPostError(@NonNull String info) {
        logcat.log(LoggerLevel.ERROR, "onPostError: " + info);
        MobclickAgent.reportError(context, info);
    }

    @Override
    public void onAppExit() {
        logcat.log(LoggerLevel.ERROR, "onAppExit");
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Launch and low-memory notices are ignored by this provider.
     */
    @Override
    public void onLaunch() {}

    @Override
    public void onLowMem() {}
}
