/*
 * Hosts a web page inside a fragment. onPreload reads the url, title and session arguments, and
 * onSetupView binds the layout. onLazyLoad then sets up the title bar, file choosers, cache, debug
 * flag and JavaScript bridge before the first load. Every load goes through
 * WebOptionsCallback.applyOptions, which refreshes the user agent and session header and loads the
 * current url; pull-to-refresh, the login event, the error view's retry and the end of onLazyLoad
 * all call it. WebMonitor receives page callbacks, keeps url and title in step with navigation,
 * drives the progress bar and error state, and swaps a full-screen custom view in and out.
 */
package app.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.base2.EmptyPresenterHost;
import app.callback.ViewComponentKits;
import app.util.AppVersion;
import app.webview.bridge.MultiFileChooser;
import app.webview.bridge.SingleFileChooser;
import app.webview.bridge.WebResourceError;
import app.webview.bridge.WebViewLifecycle;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.databinding.FragWebViewBinding;
import com.prilanor.android.module.webview.helper.WebSession;
import com.prilanor.android.module.webview.widget.DialogWebOptions;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.webview.WebViewOption;
import com.prilanor.android.webview.WebViewWrapper;

import java.util.Objects;

import refresh.RefreshListener;

import webview.bridge.BaseWebViewClient;
import webview.bridge.JsInterface;

public class WebViewFragment extends EmptyPresenterHost implements RefreshListener {

    public static final int DEFAULT_STATE = 0;

    @AutoWired
    public transient LoginAPI loginApi;

    @AutoWired
    public transient AccountAPI accountApi;

    @AutoWired
    public transient ConfigAPI configApi;

    /**
     * Set in onSetupView; the other view methods read the layout through it and rely on that
     * binding having happened.
     */
    public FragWebViewBinding binding;

    public String title;// 本地标题

    public String url;// 初始url

    /**
     * After onPreload this is not null, because onPreload builds one from the title and url when
     * no config argument is passed.
     */
    public WebSession session;// web配置参数

    /**
     * Created in onLazyLoad and null until then, which is why the login observer checks it before
     * use.
     */
    public WebOptionsCallback callback;

    public DialogWebOptions options;

    /**
     * Set together with customView by onShowCustomView; onReady calls it when it closes the
     * full-screen view.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    public View customView;

    public WebViewFragment() {
        loginApi = LoginService.INSTANCE;
        accountApi = AccountService.INSTANCE;
        configApi = ConfigService.INSTANCE;
        // Title and url start empty rather than null until onPreload reads the arguments.
        title = "";
        url = "";
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_web_view;
    }

    @Override
    public void onRefresh(View view, Mode mode) {
        WebViewWrapper wrapper = (WebViewWrapper) view;
        // Only the Start mode of a refresh reloads the page; other modes are ignored.
        if (mode == Mode.Start) {
            callback.applyOptions();
        }
    }

    @Override
    public void onBinding(boolean visible) {
        super.onBinding(visible);
        loginApi.getLoginEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The event keeps its last sign-in or sign-out: a page opened after one hears it before onLazyLoad
                // has set the callback (and loads the page itself).
                if (callback == null) {
                    return;
                }
                callback.applyOptions();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        binding.titleBar.setTitle(title);
        binding.titleBar.setDriverLineVisible(true);
        binding.titleBar.showRightOption();
        binding.titleBar.setOptions(R.mipmap.view_options_dark);
        // 是否返回监听
        Boolean backable = getArgument("key_back_able", session.isBackable());
        session.setBackable(backable);
        if (!session.isBackable()) {
            binding.titleBar.getLeftBack().setVisibility(View.GONE);
        }
        // The callback has to exist before the options dialog, which receives it, and before the
        // refresh listener and the login observer can reach it.
        callback = new WebOptionsCallback();
        options = new DialogWebOptions(this, callback);

        // Sharing falls back to the initial url when the session names no share url.
        if (TextUtils.isEmpty(session.getShareUrl())) {
            session.setShareUrl(url);
        }

        // requireNonNull fails here at once rather than on the many later casts of getOriginView.
        WebViewWrapper originView = (WebViewWrapper) binding.webView.getOriginView();
        Objects.requireNonNull(originView);

        // 设置文件选择器
        originView.fileChooser = new SingleFileChooser(this, originView);
        new MultiFileChooser(this, originView);

        WebViewLifecycle lifecycle = new WebViewLifecycle(originView);
        addCallback(lifecycle, lifecycle);

        ((WebViewWrapper) binding.webView.getOriginView()).setDebugMode((getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 默认关闭模式
        ((WebViewWrapper) binding.webView.getOriginView()).setStrictMode(false);
        ((WebViewWrapper) binding.webView.getOriginView()).appendOption(WebViewOption.CacheDir, AppFileProvider.get("web"));
        ((WebViewWrapper) binding.webView.getOriginView()).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebViewWrapper) binding.webView.getOriginView()).getSettings().setTextZoom(100);

        // From here on, pull-to-refresh reaches onRefresh. The settings above are already in
        // place: debug mode follows the app's debuggable flag, the HTTP cache is bypassed and text
        // zoom is fixed at 100 percent.
        binding.webView.setOnRefreshListener(this);
        ((WebViewWrapper) binding.webView.getOriginView()).setWebViewMonitor(new WebMonitor(this));
        ((WebViewWrapper) binding.webView.getOriginView()).addJavascriptInterface(new JsInterface(this, session), "beldetor");
        // The first load runs only after the settings, the monitor and the JavaScript bridge are
        // attached, so the page has them from its first request.
        callback.applyOptions();
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        // Any of these arguments may be absent. Only session gets a fallback, and it is built from
        // the title and url read just above, so these reads must come first.
        url = getArgument("key_url");
        title = getArgument("key_title");
        session = getArgument("key_config");
        if (session == null) {
            session = new WebSession(title, title, url, "");
        }
    }

    @Override
    public void onSetupView(@NonNull View contentView, Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        binding = FragWebViewBinding.bind(contentView);

        // The page is laid out again when the soft keyboard shows or hides.
        binding.softKeyboardLayout.setSoftKeyboardListener(visible -> postUI(() -> binding.getRoot().requestLayout()));
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUser) {
        super.onVisibilityChanged(visible, fromUser);
        // The web view is paused while the fragment is hidden and resumed when it shows again.
        if (visible) {
            ((WebViewWrapper) binding.webView.getOriginView()).onResume();
        } else {
            ((WebViewWrapper) binding.webView.getOriginView()).onPause();
        }
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    public class WebMonitor extends BaseWebViewClient {

        public WebMonitor(ViewComponent viewComponent) {
            super(viewComponent);
        }

        @Override
        public void onReady() {
            // Does nothing unless a full-screen custom view is showing. Otherwise it undoes
            // onShowCustomView step by step, then lays out the web view again 100 ms later, once
            // the window has left immersive mode.
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            binding.videoFullView.removeView(customView);
            customView = null;
            binding.videoFullView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            binding.webView.setVisibility(View.VISIBLE);
            ViewUtils.setImmersive(getWindow(), false, false);
            postDelay(() -> binding.webView.requestLayout(), 100);
        }

        @Override
        public void prepare() {
            // Stops the loading indicator and the refresh spinner, then shows the state group with
            // its network state view.
            hideLoading();
            binding.webView.finishRefresh();

            binding.vgStates.setVisibility(View.VISIBLE);
            // Retrying loads the page again, as the options callback does.
            binding.stateView.setNetworkState(v -> callback.applyOptions());
            if (binding.reloading.getVisibility() == View.VISIBLE) {
                binding.reloading.hideAnimator.start();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stores the url of the page that finished, so a later applyOptions reloads the page
            // the user is on instead of the initial one.
            WebViewFragment.this.url = url;
            hideLoading();
        }

        @Override
        public void onProgressChanged(WebView view, final int progress) {
            postUI(() -> {
                // The bar is shown on every update and hidden again once loading reaches 100; the
                // content is revealed only when the page finished without an error.
                binding.loadProgressBar.setVisibility(View.VISIBLE);
                binding.loadProgressBar.setProgress(progress);
                if (progress == 100) {
                    binding.loadProgressBar.setVisibility(View.GONE);
                    if (!((WebViewWrapper) binding.webView.getOriginView()).hasError) {
                        binding.webView.showContent();
                        binding.vgStates.setVisibility(View.GONE);
                        hideLoading();
                    }
                }
            });
        }

        @Override
        public void onResourceError(@NonNull WebResourceError error) {
            hideLoading();

            postUI(() -> {
                binding.loadProgressBar.setVisibility(View.GONE);
                // For example, code -2 gives a toast of the network prompt followed by "C--2",
                // because the negative code is appended after "C-".
                int errorCode = error.errorCode;
                // Only these WebView error codes count as a network failure, and only a failure of
                // the main frame shows the error state; failed sub-resources just hide the bar.
                if (-2 == errorCode || -6 == errorCode || -11 == errorCode || -7 == errorCode || -8 == errorCode) {
                    showToast(getString(R.string.prompt_network_unavailable) + "C-" + error.errorCode);
                    WebResourceRequest request = error.request;
                    // Below M the failing url is compared with the view's current url. From M on,
                    // the request's own main-frame flag decides, and a null request counts as not
                    // the main frame.
                    boolean mainFrame = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            ? error.failingUrl.equals(((WebViewWrapper) binding.webView.getOriginView()).getUrl())
                            : request != null && request.isForMainFrame();
                    if (mainFrame) {
                        logger.print(LoggerLevel.ERROR, "onReceivedError.." + error.failingUrl + "\n"
                                + ((WebViewWrapper) binding.webView.getOriginView()).getUrl());
                        onMainFrameError();
                    }
                }
            });
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            // Blank titles and titles starting with "http", such as a url shown as the title, are
            // ignored, so the bar keeps the last real title.
            if (!TextUtils.isEmpty(title.trim()) && !title.trim().startsWith("http")) {
                WebViewFragment.this.title = title;
                // The url is refreshed from the view, and the text under the title shows only the
                // host part of it.
                WebViewFragment.this.url = view.getUrl();
                postUI(() -> {
                    binding.tvMeta.setText(Uri.parse(url).getHost());
                    binding.titleBar.setTitle(title);
                    session.setShareTitle(title);
                    session.setShareText(title);
                });
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            // The web view is hidden first. A second custom view, arriving while one is already
            // showing, is refused through its own callback.
            binding.webView.setVisibility(View.INVISIBLE);
            if (WebViewFragment.this.customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            ViewUtils.setImmersive(getWindow(), true, false);
            binding.videoFullView.addView(view);
            // Keeping both the view and its callback lets onReady take the full-screen view down
            // and tell the page it is hidden.
            WebViewFragment.this.customView = view;
            WebViewFragment.this.customViewCallback = customViewCallback;
            binding.videoFullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCustomViewHidden() {
            // Closing the custom view ends this screen.
            finish();
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // The url is recorded only when the superclass lets the web view load it, so urls
            // handled elsewhere do not become the page to reload.
            boolean override = super.shouldOverrideUrl(view, url);
            if (!override) {
                WebViewFragment.this.url = url;
            }
            return override;
        }
    }

    public class WebOptionsCallback implements DialogWebOptions.OptionsCallback {

        @Override
        public void applyOptions() {
            // The user agent suffix is rebuilt on every load, so a login or logout changes it;
            // with version name v and user id 42 it reads "clientapp/v/42", and with an empty id
            // "clientapp/v/null". After the url checks, the wrapper options are applied, the url
            // is loaded and a script then reloads the current page.
            String append = "clientapp/" + AppVersion.getVersionName(getAppContext()) + "/" + (TextUtils.isEmpty(accountApi.getUser().getId()) ? "null" : accountApi.getUser().getId());
            ((WebViewWrapper) binding.webView.getOriginView()).appendOption(WebViewOption.UserAgentAppend, append);

            // Without a url there is nothing to load, so the user is told and the screen closes.
            if (TextUtils.isEmpty(url)) {
                showToast("访问资源不存在");
                performFinish();
                return;
            }
            // A url without a host gets no token header.
            String host = Uri.parse(url).getHost();
            // the session token is only sent to the service's own domain and its subdomains
            if (!TextUtils.isEmpty(host) && (host.equals("service.example") || host.endsWith(".service.example"))) {
                ((WebViewWrapper) binding.webView.getOriginView()).setHeaders(new KeyValuePair<>("X-SESSION-TOKEN", accountApi.getUser().getSessionToken()));
            }
            ((WebViewWrapper) binding.webView.getOriginView()).applyOptions();
            ((WebViewWrapper) binding.webView.getOriginView()).loadUrl(url);
            ((WebViewWrapper) binding.webView.getOriginView()).loadUrl("javascript:window.location.reload(true)");
        }
    }

}
