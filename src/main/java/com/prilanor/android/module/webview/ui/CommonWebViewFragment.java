/*
 * Shows a web page in a WebView hosted inside a pull-to-refresh container, under a title bar with
 * an options button. onPreCreate reads the URL, title and session from the launch extras.
 * onSetupView then builds the PageLoader and the options dialog, wires the wrapper's host handler,
 * lifecycle observer, monitor and JavaScript interface, and starts the first load.
 * WebClientListener writes page events back into the fragment's title and url fields and drives
 * the loading indicator, the error overlay and full-screen video. PageLoader.reload is the one
 * load path: setup, pull-to-refresh, login events, network retry and the options dialog all call
 * it.
 */
package com.prilanor.android.module.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.base.LocalFragmentBase;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.databinding.FragWebViewBinding;
import com.prilanor.android.module.webview.helper.WebSession;
import com.prilanor.android.module.webview.widget.DialogWebOptions;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.webview.WebViewOption;
import com.prilanor.android.webview.WebViewWrapper;

import lib.core.kit.module.webview.client.WebJsInterface;
import lib.core.kit.module.webview.client.WebViewMonitor;
import lib.core.kit.util.AppInfoUtils;
import lib.core.kit.view.helper.ViewHelper;
import lib.core.kit.view.refresh.OnRefreshListener;
import lib.core.kit.web.WebError;
import lib.core.kit.web.WebViewHostBinder;
import lib.core.kit.web.WebViewHostHandler;
import lib.core.kit.web.WebViewLifecycleObserver;

public class CommonWebViewFragment extends LocalFragmentBase implements OnRefreshListener {

    /**
     * Starts as the login service singleton; pageLoader.reload reads login state through it.
     */
    @AutoWired
    public LoginAPI loginApi = LoginService.INSTANCE;

    /**
     * Starts as the account service singleton; reload takes the user id and session token from it.
     */
    @AutoWired
    public AccountAPI accountApi = AccountService.INSTANCE;

    /**
     * 网页的标题，加载时会被网页标题更新
     */
    public String title;

    /**
     * 网页链接
     */
    public String url;

    public DialogWebOptions webOptionsDialog;

    /**
     * Taken from the extras, or built from the title and URL when the extras lack one.
     */
    public WebSession webSession;

    /**
     * Non-null exactly while a full-screen view from the page is attached to videoFullView.
     */
    public View customView;

    /**
     * Set together with customView; onHideCustomView tells it the view was hidden.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Stays null until onSetupView creates it, so reload cannot run before setup.
     */
    public PageLoader pageLoader;

    /**
     * Bound in onViewCreated; every view access below depends on it.
     */
    public FragWebViewBinding binding;

    public CommonWebViewFragment() {
        // 确保配置服务已初始化
        ConfigService service = ConfigService.INSTANCE;
        this.title = "";
        this.url = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_web_view;
    }

    @Override
    public void onPreCreate(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreCreate(context, savedInstanceState);
        // A missing key yields null, which replaces the empty-string default; reload treats null
        // and empty alike and exits.
        url = (String) extras.bundle.getSerializable("key_url");
        title = (String) extras.bundle.getSerializable("key_title");
        webSession = (WebSession) extras.bundle.getSerializable("key_config");
        if (webSession == null) {
            // The fallback session uses the title for both of its first two arguments and leaves
            // the fourth empty.
            webSession = new WebSession(title, title, url, "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragWebViewBinding.bind(view);
    }

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean apply) {
        super.onPageVisibilityChanged(visible, apply);
        // The web content is resumed when the page becomes visible and paused when it is hidden.
        if (visible) {
            ((WebViewWrapper) binding.webView.getOriginView()).onResume();
        } else {
            ((WebViewWrapper) binding.webView.getOriginView()).onPause();
        }
    }

    @Override
    public void onStartup(boolean init) {
        super.onStartup(init);
        // 登录退出刷新页面
        loginApi.getLoginEvent().observe(this, login -> {
            // Every login event, login or logout, reloads the page so the user-agent suffix and
            // session header reflect the current user.
            pageLoader.reload();
        });
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        binding.titleBar.setTitle(title);
        binding.titleBar.rightView.setVisibility(View.VISIBLE);
        binding.titleBar.showRight();
        int optionsIcon = R.mipmap.view_options_dark;
        ViewHelper.setCompoundDrawables(binding.titleBar.rightText, optionsIcon, 0, 0, 0);
        binding.titleBar.rightText.setText("");
        // A resource id of zero or below means there is no icon, and the right area is hidden.
        if (optionsIcon <= 0) {
            binding.titleBar.hideRight();
        } else {
            binding.titleBar.showRight();
        }
        // Back navigation stays enabled unless the key_back_able parameter is false.
        webSession.setBackable(getBooleanParam("key_back_able", true));
        if (!webSession.isBackable()) {
            binding.titleBar.backView.setVisibility(View.GONE);
        }
        pageLoader = new PageLoader();
        webOptionsDialog = new DialogWebOptions(this, pageLoader);
        // Sharing falls back to the launch URL when the session carries no share URL.
        if (TextUtils.isEmpty(webSession.getShareUrl())) {
            webSession.setShareUrl(url);
        }

        // 配置WebView相关参数
        WebViewWrapper wrapper = (WebViewWrapper) binding.webView.getOriginView();
        WebViewHostHandler hostHandler = new WebViewHostHandler(this, wrapper);
        // The handler is stored on the wrapper so the wrapper can reach the fragment through it.
        wrapper.hostHandler = hostHandler;
        // Constructed only for what its constructor does with the fragment and wrapper; the
        // instance is not kept.
        new WebViewHostBinder(this, wrapper);
        WebViewLifecycleObserver wbClient = new WebViewLifecycleObserver(wrapper);
        // The same observer is passed in both argument positions of registerLifecycle.
        registerLifecycle(wbClient, wbClient);

        ((WebViewWrapper) binding.webView.getOriginView()).setDebugMode(true);
        ((WebViewWrapper) binding.webView.getOriginView()).setStrictMode(false);
        // Pages are cached under the app's "web" directory, while the cache mode set below makes
        // loads go to the network instead of the cache.
        String cacheDir = AppFileProvider.get("web");
        ((WebViewWrapper) binding.webView.getOriginView()).options.put(WebViewOption.CacheDir, cacheDir);
        ((WebViewWrapper) binding.webView.getOriginView()).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebViewWrapper) binding.webView.getOriginView()).getSettings().setTextZoom(100);
        binding.webView.setOnRefreshListener(this);

        // One listener instance receives every page callback; the JavaScript interface is exposed
        // to pages under the name "beldetor".
        WebClientListener clientListener = new WebClientListener(this);
        ((WebViewWrapper) binding.webView.getOriginView()).setWebViewMonitor(clientListener);
        ((WebViewWrapper) binding.webView.getOriginView()).addJavascriptInterface(new WebJsInterface(this, webSession), "beldetor");
        pageLoader.reload();
    }

    /**
     * Only the Start mode of a drag reloads; every other mode is ignored.
     */
    public void handleDragMode(Mode mode) {
        if (mode == Mode.Start) {
            pageLoader.reload();
        }
    }

    public class WebClientListener extends WebViewMonitor {

        public WebClientListener(ViewComponent parent) {
            super(parent);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title.trim()) && !title.trim().startsWith("http")) {
                CommonWebViewFragment.this.title = title;
                CommonWebViewFragment.this.runOnUi(() -> CommonWebViewFragment.this.binding.titleBar.setTitle(title));
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // reload loads this field, so a later refresh reloads the last finished page rather
            // than the launch URL.
            CommonWebViewFragment.this.url = url;
            CommonWebViewFragment.this.dismissLoading();
        }

        @Override
        public void onPageVisible(WebView webView, String view) {
            // Finishing, becoming visible and reaching 100 percent progress each hide the
            // indicator, so whichever comes first ends it.
            CommonWebViewFragment.this.dismissLoading();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            CommonWebViewFragment.this.runOnUi(() -> {
                if (newProgress >= 100) {
                    CommonWebViewFragment.this.dismissLoading();
                }
            });
        }

        @Override
        public void onReceivedError(@NonNull WebError e) {
            CommonWebViewFragment.this.dismissLoading();
            // An error keeps the WebView in place and shows the state overlay above it.
            CommonWebViewFragment.this.runOnUi(() -> CommonWebViewFragment.this.binding.vgStates.setVisibility(View.VISIBLE));
        }

        @Override
        public void onNetworkUnavailable() {
            CommonWebViewFragment.this.dismissLoading();
            CommonWebViewFragment.this.binding.webView.completeRefresh();
            CommonWebViewFragment.this.binding.vgStates.setVisibility(View.VISIBLE);
            // The retry action hides the overlay and goes through the normal reload path.
            CommonWebViewFragment.this.binding.stateView.setNetworkState(() -> {
                CommonWebViewFragment.this.binding.vgStates.setVisibility(View.GONE);
                CommonWebViewFragment.this.pageLoader.reload();
            });
            // The reload animation is restarted only when its view is currently visible.
            if (CommonWebViewFragment.this.binding.reloading.getVisibility() == View.VISIBLE) {
                CommonWebViewFragment.this.binding.reloading.animator.start();
            }
        }

        @Override
        public void onCloseWindow() {
            CommonWebViewFragment.this.finish();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the parent class handles the URL itself (returns true), the fragment's url
            // stays unchanged; otherwise the URL becomes the page the fragment tracks.
            boolean super_url = super.shouldOverrideUrlLoading(view, url);
            if (!super_url) {
                CommonWebViewFragment.this.url = url;
            }
            return super_url;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            CommonWebViewFragment.this.binding.webView.setVisibility(View.INVISIBLE);
            // Only one full-screen view is kept; a second request is ended at once through its own
            // callback.
            if (CommonWebViewFragment.this.customView != null) {
                // 已有全屏视图，直接结束新的视图
                callback.onCustomViewHidden();
                return;
            }
            ViewHelper.setFullScreen(CommonWebViewFragment.this.getWindow(), true, false);
            CommonWebViewFragment.this.binding.videoFullView.addView(view);
            // Both the view and its callback are stored so onHideCustomView can undo this later.
            CommonWebViewFragment.this.customView = view;
            CommonWebViewFragment.this.customViewCallback = callback;
            CommonWebViewFragment.this.binding.videoFullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // A hide request with no full-screen view shown does nothing.
            if (CommonWebViewFragment.this.customView == null) {
                return;
            }
            CommonWebViewFragment.this.customView.setVisibility(View.GONE);
            CommonWebViewFragment.this.binding.videoFullView.removeView(CommonWebViewFragment.this.customView);
            CommonWebViewFragment.this.customView = null;
            CommonWebViewFragment.this.binding.videoFullView.setVisibility(View.GONE);
            // The page is notified only after the view has been detached and the field cleared.
            CommonWebViewFragment.this.customViewCallback.onCustomViewHidden();
            CommonWebViewFragment.this.binding.webView.setVisibility(View.VISIBLE);
            ViewHelper.setFullScreen(CommonWebViewFragment.this.getWindow(), false, false);
            // The WebView is asked for a new layout 100 ms later, once the window has left full
            // screen.
            CommonWebViewFragment.this.postDelayed(() -> CommonWebViewFragment.this.binding.webView.requestLayout(), 100);
        }
    }

    @Override
    public void onRefresh(View view, Mode mode) {
        handleDragMode(mode);
    }

    /**
     * Implements the options dialog's callback so that the dialog's reload uses this same path.
     */
    public class PageLoader implements DialogWebOptions.OptionCallback {
        @Override
        public void reload() {
            // Builds the user-agent suffix: with version name V and user id 42 it is
            // "beldetor/V/42", and an empty id gives "beldetor/V/null".
            String diff = "beldetor/" + AppInfoUtils.getVersionName(getAppContext()) + "/" + (TextUtils.isEmpty(accountApi.getUser().getId()) ? "null" : accountApi.getUser().getId());
            // UA
            ((WebViewWrapper) binding.webView.getOriginView()).options.put(WebViewOption.UserAgentAppend, diff);
            // A null or empty url shows a toast and exits the page without loading; the user-agent
            // option has already been set by then.
            if (TextUtils.isEmpty(url)) {
                showToast("访问资源不存在");
                exit();
                return;
            }
            // Uri.parse gives no host for relative or malformed URLs, which the emptiness check
            // then skips.
            String host = Uri.parse(url).getHost();
            // Matches "portal.example" exactly or any subdomain such as "m.portal.example", but
            // not "xportal.example".
            if (!TextUtils.isEmpty(host) && (host.equals("portal.example") || host.endsWith(".portal.example"))) {
                // Only requests to these hosts get the X-SESSION-TOKEN header carrying the current
                // user's session token.
                KeyValuePair<String, String> pair = new KeyValuePair<>("X-SESSION-TOKEN", accountApi.getUser().getSessionToken());
                ((WebViewWrapper) binding.webView.getOriginView()).setHeaders(pair);
            }
            ((WebViewWrapper) binding.webView.getOriginView()).applySettings();
            ((WebViewWrapper) binding.webView.getOriginView()).loadUrl(url);
            //刷新
            ((WebViewWrapper) binding.webView.getOriginView()).loadUrl("javascript:window.location.reload(true)");
        }
    }
}
