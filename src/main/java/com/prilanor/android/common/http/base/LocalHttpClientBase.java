/*
 * Sets up an HTTP client together with process-wide network settings. The first construction
 * stores the Application and fills shared static state once: the User-Agent used by HTTP requests,
 * Glide image loads and the Exo player, the JSON engine, a disabled global cache, interceptors and
 * the fixed client-info fields. Every construction then resolves the channel if it is unset and
 * calls init with the single error handler, host switcher and debug config. The nested handler
 * adds cache settings, session token, client info and an auth hash in onPreRequest, and maps error
 * codes to logout, redirects or toasts.
 */
package com.prilanor.android.common.http.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http2.HttpDispatcher;
import app.http2.HttpGlobalConfig;
import app.image2.GlideRequestBuilder;
import app.image2.RequestHeaders;
import app.util.AndroidKits;
import app.util.AppVersion;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.common.R;
import com.prilanor.android.common.helper.DeviceIds;
import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.json.JsonEngineFactory;
import com.prilanor.android.file.FileWorkspace;
import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.httpcommon.BHBHostSwitcher;
import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcommon.HttpClientHandler;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.TypedValueParser;
import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.main.service.CommonService;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.PlayerRegistry;
import com.prilanor.android.player.exo.SharedConfig;
import com.google.gson.JsonObject;

import codec.HashUtils;
import app.imagetool.DebugFlags;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Interceptor;

import tv.beldetor.app.AppInitializer;

public class LocalHttpClientBase extends HttpClientBase {

    /**
     * These services are static so that the static nested HttpErrorHandler can reach them.
     */
    @AutoWired
    public static transient ConfigAPI configApi = ConfigService.INSTANCE;

    @AutoWired
    public static transient AccountAPI accountApi = AccountService.INSTANCE;

    @AutoWired
    public static transient CommonAPI commonApi = CommonService.INSTANCE;

    @AutoWired
    public static transient InitializerAPI initializerApi = AppInitializer.INSTANCE;

    /**
     * Set by the first constructor; the handler reads it, so a client must be constructed before
     * any request runs.
     */
    public static Application application;
    private final Logcat logcat = new Logcat(getClass().getSimpleName(), null);
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    public static final HttpErrorHandler errorHandler = new HttpErrorHandler();

    public LocalHttpClientBase(@NonNull Context context, Handler handler) {
        // Without a caller's handler, answers are delivered on the main thread (uiHandler).
        super(context, handler != null ? handler : uiHandler, "");
        // The null check makes this block run for the first instance only.
        if (application == null) {
            application = (Application) context.getApplicationContext();

            // For version name 1.2.0, this gives "beldetor/1.2.0".
            String userAgent = "beldetor/" + AppVersion.getVersionName(application);
            HttpGlobalConfig httpGlobalConfig = new HttpGlobalConfig();
            // OkHttpExecutor appends config.baseUrl to the User-Agent it sends
            httpGlobalConfig.params.baseUrl = userAgent;
            CacheStrategy cacheStrategy = CacheStrategy.Disable;
            // The cache is disabled globally, using that strategy's own default expiry.
            httpGlobalConfig.cacheStrategy = new CacheConfig(cacheStrategy, cacheStrategy.defaultExpiredInMs, false);
            ArrayList<Interceptor> interceptors = commonApi.getOkHttpInterceptors();
            // Interceptors are set only when the list is non-empty; otherwise the config's default
            // list stays.
            if (!DataKits.isEmpty(interceptors)) {
                httpGlobalConfig.params.interceptors = interceptors;
            }
            HttpRequest.globalConfig = httpGlobalConfig;

            TypedValueParser.jsonEngine = JsonEngineFactory.create(JsonEngineFactory.Type.FASTJSON);

            RequestHeaders requestHeaders = new RequestHeaders();
            // Image requests send RequestHeaders.userAgent followed by the app's agent string.
            requestHeaders.headers.put("User-Agent", RequestHeaders.userAgent + userAgent);
            GlideRequestBuilder.sharedDefaults = requestHeaders;

            SharedConfig sharedConfig = new SharedConfig();
            sharedConfig.value = userAgent;
            ExoMediaPlayer.sharedConfig = sharedConfig;
            // Reading the holder's static field loads and initializes the player registry now, and
            // fails fast if it is null.
            Objects.requireNonNull(PlayerRegistry.Holder.instance);

            // These fields are set once; requestTime and deviceId are added per request in
            // onPreRequest.
            clientInfo.addProperty("appVersion", AppVersion.getVersionName(application));
            clientInfo.addProperty("osVersion", android.os.Build.VERSION.RELEASE);
            clientInfo.addProperty("platform", "android");
            // Sent as true only when the flavor equals "Beta".
            clientInfo.addProperty("beta", TextUtils.equals(DebugFlags.getFlavor(), "Beta"));
        }
        // The channel is resolved once and kept in a static field for all instances.
        if (TextUtils.isEmpty(channel)) {
            channel = configApi.getChannel(application);
        }
        // Unlike the block above, init and the two debug settings below run on every construction.
        init(application, errorHandler, hostSwitcher, (DebugConfig) configApi.getDebugConfig());
        HttpDispatcher.debug = AndroidKits.isDebuggable(context);
        HttpDispatcher.logLevel = DebugFlags.getValue("httpLogLevel");
    }

    @DoNotStrip
    public static class HttpErrorHandler implements HttpClientHandler {

        private static final Logcat LOGCAT = new Logcat(HttpErrorHandler.class.getSimpleName(), null);

        @AutoWired
        private transient LoginAPI loginAPI = LoginService.INSTANCE;

        @AutoWired
        private transient CommonAPI commonAPI = CommonService.INSTANCE;

        /**
         * When this is null, onPreRequest turns the cache off for each request.
         */
        private final FileWorkspace fileWorkspace = WorkspaceManager.get(AppFileProvider.class);

        private HttpErrorHandler() {
        }

        @Override
        public void onHandleError(@NonNull ClientError error) {
            // Java's % keeps the sign, so -10007 becomes -7 and 10406 becomes 406; a non-zero
            // server origin code replaces the result.
            int code = error.getCode() % 10000;
            code = error.getServerOriginCode() != 0 ? error.getServerOriginCode() : code;
            switch (code) {
                case -7: {
                    // A logged-in user is logged out first, and the redirect runs in the logout
                    // callback.
                    if (accountApi.isLogin()) {
                        loginAPI.logout(unused -> {
                            commonAPI.forwardUri(AppNavigator.getVisibleActivity(), configApi.getConfig().getServiceStopJumpLink());
                        });
                    } else {
                        commonAPI.forwardUri(AppNavigator.getVisibleActivity(), configApi.getConfig().getServiceStopJumpLink());
                    }
                    break;
                }
                case 100:
                case 101: {
                    //异处登录
                    if (!error.isHandled()) {
                        loginAPI.logout(null);
                        ViewComponent visibleActivity = AppNavigator.getVisibleActivity();
                        if (null != visibleActivity) {
                            visibleActivity.showToast(application.getString(R.string.account_login_state_change_login_again));
                        }
                    }
                    break;
                }
                case 406: {
                    //登录过期
                    loginAPI.alertLogout(error);
                    break;
                }
                default: {
                    // Any other unhandled error is shown as a toast with its pretty message.
                    if (!error.isHandled()) {
                        LocalToast.show(application, error.getPrettyMsg());
                    }
                    break;
                }
            }
        }

        @Override
        public void onPreRequest(@NonNull HttpRequest request) {
            // An exception while building headers is printed and not rethrown, so the request
            // keeps the headers set up to that point.
            try {
                if (fileWorkspace != null) {
                    // Caching uses the workspace's "http" directory and its maximum size.
                    request.setCache(true, 1, fileWorkspace.getCacheMaxSize(), fileWorkspace.getDir("http").getAbsolutePath());
                } else {
                    request.setCache(false, 1, 0L, null);
                }
                request.headers.headers.put("referer", application.getPackageName());
                request.headers.headers.put("origin", application.getPackageName());
                boolean hasToken = !TextUtils.isEmpty(accountApi.getUser().getSessionToken());
                // 禁止提交token字段
                boolean isAllow = !request.hasTag("disallow_session_token");
                // 登录后，每次请求提交当前token
                if (hasToken && isAllow) {
                    String sessionToken = accountApi.getUser().getSessionToken();
                    request.headers.headers.put("bhb-session-token", sessionToken);
                }
                long requestTime = System.currentTimeMillis();
                // The same requestTime goes into the client info and into the auth hash below, so
                // the two headers match.
                clientInfo.addProperty("requestTime", String.valueOf(requestTime));
                // The device id is added only after the privacy dialog is agreed; once added it
                // stays in the shared clientInfo.
                if (initializerApi.isAgreePrivacyDialog()) {
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceIds.getDeviceId(application);
                    }
                    clientInfo.addProperty("deviceId", deviceId);
                }
                // The shared clientInfo is sent as a JSON string.
                request.headers.headers.put("bhb-client-info", clientInfo.toString());
                // Hashes a constant prefix, the package name and requestTime.
                String s = HashUtils.hash("<API_AUTH_SALT>" + application.getPackageName() + requestTime, false);
                request.headers.headers.put("bhb-api-auth", s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostResponse(@NonNull HttpResponse response) {

        }
    }

    /**
     * Passed to init on every construction.
     */
    public static final BHBHostSwitcher hostSwitcher = new ApiHostSwitcher();

    /**
     * Shared by every request; onPreRequest updates it before each send.
     */
    public static final JsonObject clientInfo = new JsonObject();

    public static String channel;

    /**
     * Filled on first use by DeviceIds.getDeviceId and then reused.
     */
    public static String deviceId;
}
