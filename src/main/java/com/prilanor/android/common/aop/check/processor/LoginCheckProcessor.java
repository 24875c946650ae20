package com.prilanor.android.common.aop.check.processor;

import android.content.Context;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.media.content.MediaStoreService;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.api.LoginHelperKt;
import com.prilanor.android.module.api.WebSocketAPI;
import com.prilanor.android.module.websocket.WebService;
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import app.callback.ServiceLauncher;
import app.callback.ServiceStarter;

import org.jetbrains.annotations.NotNull;

import tv.beldetor.app.AppInitializer;

public final class LoginCheckProcessor {

    @NotNull
    public static final LoginCheckProcessor INSTANCE = new LoginCheckProcessor();

    @NotNull
    public static final Logcat logger = new Logcat(INSTANCE.getClass().getSimpleName(), null);

    @AutoWired
    public static transient InitializerAPI initializerAPI = AppInitializer.INSTANCE;

    @AutoWired
    public static transient AccountAPI accountAPI = AccountService.INSTANCE;

    @AutoWired
    public static transient LoginAPI loginAPI = LoginService.INSTANCE;

    @AutoWired
    public static transient WebSocketAPI webSocketAPI = new WebService();

    /**
     * Returns true when the call is blocked and false when the user is already logged in, so
     * callers proceed only on false.
     */
    public boolean checkLogin(@NotNull JoinPoint point, @NotNull CallingPoint callingPoint) {
        if (accountAPI.isLogin()) {
            return false;
        }
        ActivityBase topActivity = AppNavigator.getTopActivity();
        String loginState;
        // Privacy consent is checked before login, so a user who has not agreed sees the privacy
        // dialog instead of the login flow.
        if (!initializerAPI.isAgreePrivacyDialog()) {
            loginState = "未同意隐私政策";
            // Agreeing starts the components, as CallbackDispatcher's kind 1 does; a lambda here keeps
            // this check free of the screens that dispatcher's other kinds name.
            initializerAPI.showPrivacyDialog(topActivity).then(agreed -> {
                if (Boolean.TRUE.equals(agreed)) INSTANCE.initComponent(topActivity);
            });
        } else {
            loginState = "未登录";
            LoginHelperKt.activeLogin(loginAPI, topActivity, false, null, 6, null);
        }
        // Logs which gate stopped the call and the method that was intercepted.
        logger.warn(loginState + " 拦截：" + callingPoint.getMethod());
        return true;
    }

    /**
     * Starts the media service and the web socket, runs the initializer's worker steps off the
     * calling thread, then starts login.
     */
    public final void initComponent(ViewComponent mContext){
        Context appContext = mContext.getAppContext();

        ServiceStarter.startServices(appContext, true, new ServiceLauncher(MediaStoreService.class));

        webSocketAPI.onStart();

        // The initializer's worker steps run on TaskExecutor (as the splash page runs them), so
        // they may finish after activeLogin below has been called.
        TaskExecutor.execute(() -> {
            initializerAPI.initNecessary();
            initializerAPI.initThird();
            initializerAPI.initMedia();
        });

        // 登录初始化操作
        LoginHelperKt.activeLogin(loginAPI, mContext, false, null, 6, null);
    }
}
