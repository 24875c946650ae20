/*
 * Hooks app-wide activity and launch callbacks into one object that times cold start, gates page
 * launches, keeps page statistics and sends a logged-in user back to the first page on dispatch.
 * Its collaborators are @AutoWired fields that start out pointing at the concrete services. Every
 * callback that uses one asserts it is non-null, so a field set to null throws there. Launch
 * gating runs in onBeforeStart, where a false result stops the launch, while the start and stop
 * callbacks pair up the statistics calls.
 */
package tv.beldetor.app

import android.os.Bundle
import app.annotation.LabelReader
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.app.core.ActivityLauncher
import com.prilanor.android.app.core.ApplicationBase
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.WebViewAPI
import com.prilanor.android.module.api.login
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.webview.WebViewService

object AppActivityLifecycle : ActivityCallback.ActivityCallbackAdapter(),
    ActivityLauncher.LaunchCallback {

    @AutoWired
    private var application: ApplicationAPI? = CoreApplication.getInstance()


    @AutoWired
    private var statisticsApi: StatisticsAPI? = StatisticsService

    @AutoWired
    private var accountApi: AccountAPI? = AccountService

    @AutoWired
    private var loginApi: LoginAPI? = LoginService

    @AutoWired
    private var webViewApi: WebViewAPI? = WebViewService

    private val logger = Logcat(javaClass.simpleName, null)

    /**
     * Logs startup time only when the start page is being created and the first page isn't running
     * yet, so returning to the start page later is not timed.
     */
    override fun onActivityPreCreate(activity: ActivityBase) {
        if (AppNavigator.getStartPageClass().isInstance(activity) && !AppNavigator.isActivityRunning(
                AppNavigator.getFirstPageClass()
            )
        ) {
            // Split into seconds and leftover milliseconds without padding: 2050 gives 2s50ms.
            val starttime = ApplicationBase.getDuration()
            logger.error("启动耗时--->[${starttime / 1000}s${starttime % 1000}ms]")
        }
    }

    override fun onBeforeStart(session: ActivityLauncher.LaunchSession): Boolean {
        // Falls back to the visible activity when the session carries none; it is used only as the
        // page to open the login from.
        val component = session.component ?: AppNavigator.getVisibleActivity()
        var beforeStart = true
        // Relaunching the start page or the first page while an instance of it is already running
        // is blocked.
        val isStart1 =
            session.toClass == AppNavigator.getStartPageClass() && AppNavigator.isActivityRunning(
                AppNavigator.getStartPageClass()
            )
        val isStart2 =
            session.toClass == AppNavigator.getFirstPageClass() && AppNavigator.isActivityRunning(
                AppNavigator.getFirstPageClass()
            )
        if (isStart1 || isStart2) {
            beforeStart = false
        }
        // A page labeled SIGN may not be launched from another instance of itself.
        if (LabelReader.hasLabels(session.toClass, "SIGN") && session.fromClass == session.toClass) {
            beforeStart = false
        }

        if (LabelReader.hasLabels(session.toClass, "USER") || LabelReader.hasLabels(session.toClass, "VIP")) {
            if (!accountApi!!.isLogin) {
                // A "USER" or "VIP" page needs a login; the login call's result decides whether
                // the launch goes ahead, and it overrides the earlier blocks.
                // With no page to open the login from, the launch does not go ahead.
                beforeStart = component?.let { loginApi!!.login(it) } ?: false
            }
        }
        return beforeStart
    }

    override fun onStarted(session: ActivityLauncher.LaunchSession) {
    }

    override fun onActivityResumed(activity: ActivityBase) {
    }

    override fun onActivityStarted(activity: ActivityBase) {
        if (activity !is PagerActivity) {
            // A page counts from start to stop; pager activities are skipped.
            statisticsApi!!.onResume(activity)
        }
    }

    override fun onActivitySaveInstance(activity: ActivityBase, outState: Bundle?) {
    }

    override fun onActivityRestore(activity: ActivityBase, savedInstanceState: Bundle?) {
    }

    /**
     * Returns at once if the application reports that it has exited.
     */
    override fun onActivityDispatch(activityClazz: Class<out ActivityBase>) {
        if (application!!.isExited) {
            return
        }
        // Holds when the user is logged in, the target is not the start page, the web view page or
        // the first page, and the first page isn't running.
        val loginFilter = accountApi!!.isLogin && activityClazz !== AppNavigator.getStartPageClass() && (activityClazz !== webViewApi!!.activity() && activityClazz !== AppNavigator.getFirstPageClass() &&
                !AppNavigator.isActivityRunning(AppNavigator.getFirstPageClass()))

        // Holds when neither the target nor the current top activity is the login's invocation
        // page, so a login in progress is left alone.
        val topFilter =
            activityClazz !== loginApi!!.invocationActivity() && AppNavigator.getTopActivity()?.javaClass !== loginApi!!.invocationActivity();

        // Example: a logged-in user, no first page running, and some other page dispatched with no
        // login page on top: the stack is popped back to the first page.
        if (loginFilter && topFilter) {
            AppNavigator.popToFirstPage()
        }
    }

    /**
     * Mirrors onActivityStarted: the same non-pager pages that got onResume get onPause here.
     */
    override fun onActivityStopped(activity: ActivityBase) {
        if (activity !is PagerActivity) {
            statisticsApi!!.onPause(activity)
        }
    }
}
