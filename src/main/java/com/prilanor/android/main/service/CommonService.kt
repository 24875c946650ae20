/*
 * Routes a URL string for a view component and reports the outcome through a ComponentFuture. URLs
 * with the custom scheme go to the first matching Router handler. http/https URLs open in a web
 * view, and anything else fails. In every branch the returned future either fails directly or
 * watches an inner future that carries the result. The object also sends web view calls on to
 * webViewAPI. It installs an app by downloading it into a temp path, with a progress dialog driven
 * by DownloadListener.
 */
package com.prilanor.android.main.service

import android.net.Uri
import android.text.TextUtils
import callback.ComponentExceptionCallback
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.WebViewAPI
import com.prilanor.android.module.webview.WebViewService
import app.downloader.DownloadManager
import okhttp3.Interceptor
import route.Router
import app.util.AndroidKits
import java.io.Serializable

@Service
internal object CommonService : CommonAPI {
    private const val common_scheme = "beldetor"

    @JvmStatic
    private val logcat = Logcat(CommonService::class.java.simpleName, null)

    /**
     * Starts as WebViewService. Every web view call in this object goes through this field.
     */
    @AutoWired
    private var webViewAPI: WebViewAPI = WebViewService

    /**
     * The result is cancelled when the component is unavailable and fails on an empty or
     * unsupported URL. Otherwise it follows the routing future or the web view future.
     */
    override fun <T : Serializable> forwardUri(component: ViewComponent, url: String?): ComponentFuture<T> {
        val future = ComponentFuture.DefaultComponentFuture<T>()
        if (!component.isAvailable) {
            future.cancel()
            return future.future()
        }
        // The raw URL is logged only when the app is debuggable.
        if (AndroidKits.isDebuggable(component.appContext)) {
            logcat.error("url scheme--->$url")
        }
        if (TextUtils.isEmpty(url)) {
            future.onException(IllegalArgumentException("uri为空"))
            return future.future()
        }
        val checkUrl = url!!.trim()
        // The scheme is compared by exact, case-sensitive equality. A URL without a scheme parses
        // to a null scheme and falls to the web branch.
        if (common_scheme == Uri.parse(checkUrl).scheme) {
            // complete carries the routing outcome, and handleFuture watches it and carries the
            // error callback. Each branch below ends by linking the two.
            val handleFuture = ComponentFuture.DefaultComponentFuture<T>()
            val scheme = UrlScheme(checkUrl)
            val complete = ComponentFuture.DefaultComponentFuture<T>()
            if (!scheme.verified()) {
                complete.onException(IllegalArgumentException("非法的UrlScheme: $checkUrl"))
                handleFuture.watch(complete.future())
            } else {
                try {
                    var handler: Router? = null
                    var handled = false
                    // Handlers are tried in registry order and the first match wins. Comparing
                    // with true treats a null answer as "cannot handle".
                    for (i in Router.handlers.iterator()) {
                        if (i.canHandle(scheme) == true) {
                            handler = i
                            break
                        }
                    }
                    if (handler == null) {
                        complete.onException(IllegalArgumentException("找不到合适的UrlScheme解析器"))
                        handleFuture.watch(complete.future())
                    } else {
                        // A null route counts as unhandled and fails with the handler in the
                        // message.
                        val route = handler.buildRoute(component, scheme)
                        if (route == null) {
                            complete.onException(IllegalArgumentException("未处理的UrlScheme: $handler"))
                            handleFuture.watch(complete.future())
                        } else {
                            if (route.action != null) {
                                route.action?.run()
                                // the action may clear itself while running
                                handled = route.action != null
                                if (!handled) {
                                    complete.onException(IllegalArgumentException("执行特定行为失败: $checkUrl"))
                                    handleFuture.watch(complete.future())
                                } else {
                                    handleFuture.watch(complete.future())
                                }
                            } else {
                                handleFuture.watch(complete.future())
                            }
                        }
                    }
                } catch (e: Exception) {
                    complete.onException(e)
                    handleFuture.watch(complete.future())
                }
            }
            // Only failures in the custom-scheme branch reach ComponentExceptionCallback. Empty or
            // non-http URLs fail without it.
            handleFuture.future().exception(ComponentExceptionCallback(component))
            future.watch(handleFuture.future())
        } else {
            var isHttpUri = false
            // A whitespace-only URL trims to empty here, stays non-http and fails below.
            if (!TextUtils.isEmpty(checkUrl)) {
                val uri = Uri.parse(checkUrl)
                val scheme = uri.scheme
                // Only the lowercase schemes "http" and "https" are accepted.
                if ("http" == scheme || "https" == scheme) {
                    isHttpUri = true
                }
            }
            if (!isHttpUri) {
                future.onException(IllegalArgumentException("不合法链接"))
                return future.future()
            } else {
                // An empty title is passed for URLs opened this way.
                future.watch(forwardWebViewFuture(component, checkUrl, ""))
            }
        }
        return future.future()
    }

    /**
     * The future from open is discarded, so callers get no result.
     */
    override fun forwardWebView(component: ViewComponent, url: String, title: String?) {
        webViewAPI.open<Serializable>(component, url, title)
    }

    override fun <T : Serializable> forwardWebViewFuture(component: ViewComponent, url: String, title: String?): ComponentFuture<T> {
        return webViewAPI.open<T>(component, url, title)
    }

    /**
     * Starts empty. Since this is a singleton object, every caller shares this one mutable list.
     */
    override val okHttpInterceptors = arrayListOf<Interceptor>()

    /**
     * An empty URL returns silently without creating a dialog. The dialog is created here, but the
     * listener shows it only when the download starts.
     */
    override fun installApp(component: ViewComponent, downloadUrl: String) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return
        }
        val path = AppFileProvider.get("temp")
        val dialog = DefaultProgressDialog.create(component)
        DownloadManager.create(component.appContext).submitBatch(path, DownloadListener(dialog, component) , downloadUrl)
    }
}
