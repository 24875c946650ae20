/*
 * Splash screen that sends the app at launch to login, to invite-code binding or to the first
 * page. onSetupView registers toHome on a three-stage ConditionTrigger and goes straight to toHome
 * when the first page is already running. Otherwise it shows PrivacyDialog unless privacy was
 * already agreed, in which case it runs SplashStepTask step 0 at once. launchWorkflow, entered
 * from the permission callbacks, prepares the workspace and services, fetches config and checks
 * for updates before posting toHome, with a three-second fallback.
 */
package tv.beldetor.app.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.component.cancelDelayed
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.concurrent.TaskExecutor
import com.prilanor.android.data.ConditionTrigger
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.WebSocketAPI
import com.prilanor.android.module.api.showLogin
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.websocket.WebService
import com.prilanor.android.shanjian.ui.update.CallbackInvoker
import com.prilanor.android.shanjian.ui.update.checkUpdate
import app.callback.ServiceLauncher
import app.callback.ServiceStarter
import app.callback.ViewComponentKits
import app.util.AndroidKits
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.CoreApplication
import tv.beldetor.app.databinding.ActivitySplashBinding

/**
 *
 * 闪屏页
 *
 */
@WindowAnimator
class SplashActivity : LocalActivityBase(),
    LocalPermissionManager.PermissionCallback {

    companion object {
        // 需要申请的权限在此阶段处理
        const val STAGE_PERMISSION = 0

        /** The request code of the permission stage's request (LocalPermissionManager asks with 0). */
        @JvmField
        val requestCode = 0
    }

    @AutoWired
    @Transient
    @JvmField
    var webSocketApi: WebSocketAPI = WebService()

    @AutoWired
    @Transient
    @JvmField
    var loginApi: LoginAPI = LoginService

    @AutoWired
    @Transient
    @JvmField
    var statisticsApi: StatisticsAPI = StatisticsService

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    @JvmField
    var initializerApi: InitializerAPI = AppInitializer

    @AutoWired
    @Transient
    @JvmField
    var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    /**
     * The trigger is built with stages 0, 1 and 2, and toHome is registered on it in
     * onSetupView.
     */
    private val stageTrigger = ConditionTrigger(
        STAGE_PERMISSION, // 0
        STAGE_PERMISSION + 1, // 1
        STAGE_PERMISSION + 2, // 2
    )

    /**
     * The first toHome run sets this, so any later post of the same runnable does nothing;
     * onPerformCreate clears it.
     */
    private var launched = false

    init {
        setViewProvider(ViewBindingLazy(ActivitySplashBinding::class.java))
    }

    override fun onPerformNewIntent(intent: Intent) {
        super.onPerformNewIntent(intent)
        // Stores the new intent so that later getIntent calls see the latest launch rather than
        // the first one.
        setIntent(intent)
    }

    override fun onPerformPause() {
        super.onPerformPause()
        handler.pause()
    }

    override fun onPerformResume() {
        super.onPerformResume()
        handler.resume()
    }

    override fun onPerformCreate(savedInstanceState: Bundle?) {
        super.onPerformCreate(savedInstanceState)
        val begin = System.currentTimeMillis()
        applyFlags(0, 0, 1048576, 512, 65536)
        launched = false
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        logger.start()
        handler.resume()

        // Registered before the warm-start return, so toHome is attached to the trigger on every
        // path.
        stageTrigger.register(toHome)

        // 热启动, 应用没有被杀死
        if (AppNavigator.isActivityRunning(AppNavigator.getFirstPageClass())) {
            postVisible(toHome) //直接进入首页
            return
        }

        // Step 0 continues the launch, either run at once or passed to SplashDialogCallback, which
        // is chained onto the dialog.
        val toHome = SplashStepTask(this, 0)
        if (!initializerApi.isAgreePrivacyDialog()) {
            showDialog(PrivacyDialog::class.java, null).then(SplashDialogCallback(toHome, this))
        } else {
            toHome.run()
        }

    }

    @SuppressLint("MissingPermission")
    @UiThread
    fun initWorkspace() {
        try {
            // The hasInit check stops a repeat launch from registering another AppFileProvider,
            // and exceptions are only logged.
            if (!WorkspaceManager.hasInit(AppFileProvider::class.java)) {
                WorkspaceManager.init(
                    AppFileProvider(
                        applicationApi.application
                    )
                )
            }
            logger.printCost("initConfig")
        } catch (e: Exception) {
            logger.print(LoggerLevel.ERROR, e)
        }
    }

    @UiThread
    fun initUi() {
        logger.warn("initUI()...")
        if (AppNavigator.isActivityRunning(AppNavigator.getFirstPageClass())) {
            finishSelf(null)
            return
        }

        try {
            // 更新用户信息
            if (accountApi.isLogin) {
                accountApi.getUser(this, null)
            }
        } catch (e: Exception) {
            logger.print(LoggerLevel.ERROR, e)
        }
    }

    // 主入口启动流程
    @UiThread
    fun launchWorkflow() {
        // Both permission callbacks end up here, and once STAGE_PERMISSION has been triggered this
        // returns early, so the body runs at most once per trigger.
        if (stageTrigger.isPrepared(STAGE_PERMISSION)) {
            return
        }

        stageTrigger.trigger(STAGE_PERMISSION)

        if (AndroidKits.isDebuggable(this)) {
            LocalToast.show(appContext, "已经启动")
        }

        logger.error("STAGE_PERMISSION")

        initWorkspace()

        // Runs when the config request completes. It cancels the pending fallback and unregisters
        // the trigger, then posts toHome only after checkUpdate calls back, and it does nothing
        // while the activity is finishing.
        val checkUpdate2Home = {
            if (!isFinishing) {
                cancelDelayed(toHome)
                stageTrigger.unRegister()
                checkUpdate(this) {
                    postVisible(toHome)
                }
            }
        }

        // init service
        ServiceStarter.startServices(
            appContext, true,
            ServiceLauncher(MediaStoreService::class.java)
        )
        // Step 1 is handed to TaskExecutor instead of running inline in this UI-thread method.
        TaskExecutor.execute(SplashStepTask(this, 1))

        webSocketApi
            .onStart()

        configApi.getConfig(appContext, CallbackInvoker(checkUpdate2Home, 1))

        // Fallback: if config has not answered within 3000 ms, toHome runs anyway, and launched
        // makes the later of the two runs a no-op.
        postDelay(toHome, 3 * 1000)
    }

    private val toHome = object : Runnable {
        override fun run() {
            if (launched) {
                return
            }

            launched = true
            // Drops any still-queued delayed copy of this runnable, such as the three-second
            // fallback.
            handler.removeCallbacks(this)

            // One target is chosen. Login is shown when the user is not logged in. Invite-code
            // binding is shown when config requires it and the user still needs it. Otherwise the
            // first page is started without animation.
            if (!accountApi.isLogin) {
                // 没有登录
                showLogin(loginApi, this@SplashActivity, true)
            } else if (accountApi.isLogin && configApi.config.isNeedBindInviteCode && accountApi.user.isNeedInvited()) {
                // 用户必须绑定邀请码且尚未绑定
                loginApi.bindInvocationCode(this@SplashActivity, null)
                appendFinish(loginApi.invocationActivity())
            } else {
                val intent = Intent(appContext, AppNavigator.getFirstPageClass())
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                dispatchActivity(intent, null)
            }

            // If the first page is already running, the splash closes now; otherwise the first
            // page's class is passed to appendFinish.
            if (AppNavigator.isActivityRunning(AppNavigator.getFirstPageClass())) {
                finishSelf(null)
            } else {
                appendFinish(AppNavigator.getFirstPageClass())
            }


            statisticsApi
                .postIfAppLaunch(appContext)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onGranted(vararg permissions: LocalPermissionManager.Permission) {
        if (!stageTrigger.isPrepared(STAGE_PERMISSION)) {
            launchWorkflow()
        }
    }

    override fun onDenied(vararg permissions: LocalPermissionManager.Permission) {
        // A denial does not block the launch: the handler is resumed and launchWorkflow runs, and
        // its own stage check prevents a second run.
        handler.resume()
        launchWorkflow()
    }
}
