/*
 * Starts activities from a plain context or a ViewComponent, checking each launch in turn: flag
 * normalization, target-class resolution, a 400 ms repeat guard and an optional LaunchCallback.
 * For an explicit intent, startActivity builds a LaunchSession and lets onBeforeStart veto it. It
 * then sends the intent through launchIntent, applies any WindowAnimator transition via
 * applyWindowAnimation, marks the session expired and calls onStarted. The instance fields
 * lastLaunchTime and lastActivityClass persist between calls and change only after a successful
 * explicit launch, so the repeat guard only sees launches made through the same launcher instance.
 */
package com.prilanor.android.app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.annotation.WindowAnimResolver;
import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.callback.PlatformCheck;

public final class ActivityLauncher {
    public static final Logcat logger = new Logcat(ActivityLauncher.class.getSimpleName(), null);

    /**
     * Time and target class of the last successful explicit launch; together they drive the 400 ms
     * repeat guard in startActivity.
     */
    public long lastLaunchTime = System.currentTimeMillis();
    public Class<? extends Activity> lastActivityClass;

    /**
     * Snapshot of one explicit launch handed to LaunchCallback; every field is final except
     * expired, which startActivity sets to true right after the intent has been sent.
     */
    public static class LaunchSession {
        @NonNull
        public final Context context;

        @Nullable
        public final ViewComponent component;

        @Nullable
        public final Class<? extends Activity> fromClass;

        @NonNull
        public final Class<? extends Activity> toClass;

        @NonNull
        public final Intent intent;

        public final int requestCode;

        @Nullable
        public final Bundle options;

        @Nullable
        public final LaunchCallback callback;

        public boolean expired;

        public LaunchSession(@NonNull Context context, @Nullable ViewComponent component, @Nullable Class<? extends Activity> fromClass, @NonNull Class<? extends Activity> toClass, @NonNull Intent intent, int requestCode, @Nullable Bundle options, @Nullable LaunchCallback callback) {
            this.context = context;
            this.component = component;
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.intent = intent;
            // Any negative request code collapses to -1, e.g. -5 becomes -1, so later code sees a
            // single value for no result.
            this.requestCode = requestCode < 0?-1:requestCode;
            this.options = options;
            this.callback = callback;
        }
    }

    /**
     * onBeforeStart returning false cancels the launch and startActivity returns false; onStarted
     * runs only after the intent was sent and the session marked expired.
     */
    public interface LaunchCallback {

        boolean onBeforeStart(@NonNull LaunchSession launchSession);

        void onStarted(@NonNull LaunchSession launchSession);
    }

    /**
     * Reads the WindowAnimator annotation on activityClass and overrides the pending transition of
     * the component's activity. Returns false only when the annotation is absent, and true
     * otherwise, even when no override was applied.
     */
    @SuppressLint("ResourceType")
    public static boolean applyWindowAnimation(@NonNull ViewComponent component, @NonNull Class<? extends Activity> activityClass){

        WindowAnimator annotation = activityClass.getAnnotation(WindowAnimator.class);
        WindowAnimResolver.AnimResPair animResPair;
        if (annotation == null) {
            animResPair = null;
        } else {
            int[] anims = new int[2];
            Class<?> transitionClass = annotation.transition();
            // a custom transition class takes precedence over the annotation's own entry/exit values
            if (WindowAnimator.DefaultTrans.class != transitionClass) {
                try {
                    WindowAnimator.AnimTransition transition = (WindowAnimator.AnimTransition) ReflectType.fromClass(annotation.transition())
                            .newInstance();
                    anims[0] = transition.entry();
                    anims[1] = transition.exit();
                } catch (Exception e) {
                    // If the transition class cannot be instantiated, the error is logged and both
                    // resources stay 0, which later maps to app_fake_anim.
                    WindowAnimResolver.logger.log(LoggerLevel.ERROR, e);
                }
            } else {
                // A zero entry or exit value falls back to the res of entryA or exitA.
                anims[0] = annotation.entry() == 0 ? annotation.entryA().res : annotation.entry();
                anims[1] = annotation.exit() == 0 ? annotation.exitA().res : annotation.exit();
            }
            animResPair = new WindowAnimResolver.AnimResPair(anims[0], anims[1]);
        }

        if(animResPair == null){
            return false;
        }

        // When the component's activity is itself of the annotated class, only its exit resource
        // is used; otherwise the annotated class is the one entering and only its entry resource
        // is used. A negative resource skips the override and 0 becomes app_fake_anim, e.g.
        // exitRes -1 leaves the transition untouched while exitRes 0 sets app_fake_anim for both
        // directions.
        if(activityClass.isInstance(component.getTheActivity())){
            if(animResPair.exitRes >= 0){
                component.getTheActivity().overridePendingTransition(R.anim.app_fake_anim, animResPair.exitRes <= 0 ? R.anim.app_fake_anim : animResPair.exitRes);
            }
        }else{
            if(animResPair.entryRes >= 0){
                component.getTheActivity().overridePendingTransition(animResPair.entryRes <= 0 ? R.anim.app_fake_anim : animResPair.entryRes, R.anim.app_fake_anim);
            }
        }
        return true;
    }

    public final boolean startActivity(@Nullable Context context, @Nullable ViewComponent component, int requestCode, @NonNull Intent intent, @Nullable Bundle options, @Nullable LaunchCallback callback) {
        // A component's activity takes precedence over the passed context.
        context = null == component ? context : component.getTheActivity();

        // 不能强制在context新开activity  android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
        if (!PlatformCheck.isAvailable() || !(context instanceof Activity)) {
            // NEW_TASK is not added when NEW_TASK is already set.
            if (!DataKits.containBit(intent.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // Once NEW_TASK is present, whether added above or set by the caller, the request code
        // drops to -1 so no result is requested.
        if(DataKits.containBit(intent.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK)){
            requestCode = -1;
        }

        // Without an explicit component, an intent with an action is launched as-is, with no
        // session, callback, repeat guard or animation; an intent with neither component nor
        // action is rejected.
        ComponentName componentName = intent.getComponent();
        if(null == componentName){
            if(!TextUtils.isEmpty(intent.getAction())){
                launchIntent(context, component, intent, requestCode, options);
                logger.log(LoggerLevel.ERROR, "打开一个非明确活动的意图：" + intent);
                return true;
            }else{
                logger.log(LoggerLevel.ERROR, "无有效的意图参数: " + intent);
                return false;
            }
        }

        final Class<?> toClass;
        try {
            toClass = Class.forName(componentName.getClassName());
        } catch (ClassNotFoundException e) {

            logger.log(LoggerLevel.ERROR, e);

            // A class name that cannot be loaded is still launched, but the call reports false and
            // skips the callback, repeat guard and animation.
            launchIntent(context, component, intent, requestCode, options);

            return false;
        }

        Class<? extends Activity> fromClass = null;

        if(null != component){
            fromClass = component.getTheActivity().getClass();
        }

        if (!Activity.class.isAssignableFrom(toClass)) {
            logger.log(LoggerLevel.ERROR, "活动必须继承自 " + Activity.class.getName());
            return false;
        }
        Class<? extends Activity> activityClass = toClass.asSubclass(Activity.class);

        // Repeat guard: the same target class as the last success within 400 ms is refused. E.g. a
        // success at t=1000 means a retry at 1300 (diff 300) is refused and one at 1400 (diff 400)
        // is allowed; refusals do not move lastLaunchTime.
        final long curTime = System.currentTimeMillis();
        if (null != lastActivityClass && lastActivityClass.getName().equals(toClass.getName())) {
            if (curTime - lastLaunchTime < 400) { // 防暴力点击
                logger.log(LoggerLevel.ERROR, "打开活动 " + activityClass.getSimpleName() + " 过于频繁.");
                return false;
            }
        }

        LaunchSession launchSession = new LaunchSession(context, component, fromClass, activityClass, intent, requestCode, options, callback);
        if (launchSession.expired) {
            throw new IllegalStateException("不能重复执行已经过期的会话");
        }

        boolean result = false;
        if(null == callback || callback.onBeforeStart(launchSession)){
            // onBeforeStart can set expired on the session; the launch then aborts with
            // IllegalStateException, thrown outside the try so it reaches the caller instead of
            // becoming false.
            if (launchSession.expired) {
                throw new IllegalStateException("不能重复执行已经过期的会话");
            }
            try {
                launchIntent(launchSession.context, launchSession.component, launchSession.intent, launchSession.requestCode, launchSession.options);

                // The animation is applied only when the resolved context also implements
                // ViewComponent.
                if(context instanceof ViewComponent){
                    applyWindowAnimation((ViewComponent) context, launchSession.toClass);
                }

                launchSession.expired = true;
                if (null != callback){
                    callback.onStarted(launchSession);
                }

                result = true;
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            }
        }

        if (!result) {
            logger.log(LoggerLevel.ERROR, "打开活动 " + activityClass.getSimpleName() + " 失败");
            return false;
        }

        // The guard state moves only here, after a successful launch.
        lastLaunchTime = curTime;
        lastActivityClass = activityClass;
        return true;
    }

    /**
     * Routes by caller: the component's startActivityForResult first, then an Activity context's
     * startActivityForResult (Android treats a negative requestCode as no result wanted), else a
     * plain startActivity that ignores requestCode. With a null component, context must be
     * non-null.
     */
    public static void launchIntent(@Nullable Context context, @Nullable ViewComponent component, @NonNull Intent intent, int requestCode, @Nullable Bundle options){
        if(null != component){
            component.startActivityForResult(intent, requestCode, options);
        }else{
            if(context instanceof Activity){
                ((Activity)context).startActivityForResult(intent, requestCode, options);

            }else{
                context.startActivity(intent, options);
            }
        }
    }
}
