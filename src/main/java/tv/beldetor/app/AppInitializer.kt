/*
 * Runs the app's startup: it wires navigation, preferences, debug flags and crash handling, then
 * starts analytics, deep links, push, crash reporters and sharing configs. syncSetup runs on the
 * main thread of the main process and ends with preInit, which pre-registers the push and crash
 * providers. setup installs the uncaught-exception handler in any process and starts push once
 * privacy consent is stored. initThird does the remaining third-party starts, reusing providers
 * already in PushRegistry.providers and LogHolder.REGISTRY under the same class-name keys.
 * Meta-data and decoded channel values in DebugFlags feed getUMConfig and socialPlatformConfigs,
 * and every step goes through executeTask so one failure does not stop the rest.
 */
package tv.beldetor.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.annotation.MainThread
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.annotation.AnyProcess
import com.prilanor.android.annotation.MainProcess
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.module.moblink.api.MobLinkService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.componentization.createProxy
import com.prilanor.android.crash.umeng.UmengCrash
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Future
import com.prilanor.android.data.SafeRunnable
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerConfig
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.FilePrinter
import com.prilanor.android.logcat.printer.file.FileWriterConfig
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.DebugAPI
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.MobLinkAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.WebSocketAPI
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.websocket.WebService
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.tencent.mmkv.MMKV
import third.push.um.UMPush

import app.callback.AppConfig
import app.callback.ComponentAction
import crash.ExceptionInitializer
import crash.LogHolder
import crypto.SecretCodec
import app.imagetool.DebugFlags
import app.imagetool.UriForwarder
import app.file.FileKits
import app.social.login.LoginProviderRegistry
import app.logfile.LogExecutor
import app.logfile.ProcessNameHelper
import app.logcat.LogcatProcessManager
import logprinter.ConsolePrinter
import notification.NotificationHelper
import push.PushCallback
import push.PushProvider
import push.PushRegistry
import share.ShareConfigHolder
import app.storage.MultiProcessStore
import app.util.AppProcess
import app.util.CrashHandler
import app.util.AppVersion as VersionUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

import org.json.JSONObject

import tv.beldetor.app.splash.PrivacyDialog
import tv.beldetor.app.splash.SplashActivity

/**
 * 启动时配置
 */
@Service
object AppInitializer : InitializerAPI {
    /**
     * Local broadcast action that buildNotification sends each time it runs, before it checks
     * whether it has to build a notification.
     */
    private const val ACTION_PUSH = "action_push_received"

    /**
     * Compared in readRawDebugInfo with the decimal serial number of the first signing
     * certificate, and also appended into the decode seed, so changing it affects both checks.
     */
    private const val APK_SIGN_NO = "1235187227"

    @AutoWired
    @Transient
    private var statisticsAPI: StatisticsAPI = StatisticsService
    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = AccountService
    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService
    @AutoWired
    @Transient
    @JvmField
    var commonAPI: CommonAPI = CommonService
    @AutoWired
    @Transient
    private var loginAPI: LoginAPI = LoginService
    @AutoWired
    @Transient
    private var mobLinkAPI: MobLinkAPI = MobLinkService()
    /**
     * Unlike the other fields, the default DebugAPI comes from createProxy rather than a concrete
     * class.
     */
    @AutoWired
    @Transient
    internal var debugAPI: DebugAPI = createProxy(DebugAPI::class.java)
    @AutoWired
    @Transient
    private var webSocketAPI: WebSocketAPI = WebService()
    /**
     * Source of the Application that the application getter below reads on every access.
     */
    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()
    /**
     * Logger shared by this object and its nested classes, tagged with the object's simple class
     * name.
     */
    internal val logcat = Logcat(javaClass.simpleName, null)

    /**
     * Set by initDeepLink after its first run, so later calls from syncSetup or initThird skip the
     * init and the consent submission.
     */
    private var initedMoblink = false

    internal val application: Application get() = applicationAPI.application

    /**
     * Calls run at once on the calling thread, with the action wrapped in LoggingSafeRunnable,
     * whose onException logs at ERROR level; callers go on to their next task when one fails.
     */
    @JvmStatic
    @JvmName("runTask")
    fun executeTask(action: () -> Unit) {
        LoggingSafeRunnable(Runnable { action() }).run()
    }

    /**
     * Main-process startup, run in this order: stored account and config data, navigation hooks,
     * workspace, device id, debug flags and meta-data, the signed debug file, the environment
     * switch, Beta-only debug tooling, consent-gated deep links, and finally preInit.
     */
    @JvmStatic
    @MainThread
    @MainProcess
    fun syncSetup(initialized: Boolean) {
        // Stored account and config data are read before anything below queries configAPI, such as
        // the getChannel check.
        accountAPI.read()
        configAPI.read()
        // AppActivityLifecycle is registered both as a host callback and as the stack's launch
        // listener.
        AppNavigator.instance.host.callbacks.add(AppActivityLifecycle)
        AppNavigator.instance.host.stack.launchListener = AppActivityLifecycle
        // MainFrameActivity is the first page (the one push clicks and notification intents
        // target) and SplashActivity is the start page.
        AppNavigator.instance.pageClasses = object : AppNavigator.PageClassProvider() {
            override fun getFirstPageClass(): Class<out ActivityBase> {
                return MainFrameActivity::class.java
            }

            override fun getStartPageClass(): Class<out ActivityBase> {
                return SplashActivity::class.java
            }
        }
        // A workspace failure is logged and setup goes on; init() makes the same
        // WorkspaceManager.init call.
        try {
            WorkspaceManager.init(arrayOf(AppFileProvider(application)))
        } catch (e: Exception) {
            logcat.log(LoggerLevel.ERROR, e)
        }

        // The device id is generated only when the key is missing, so it stays the same across
        // launches until preferences are cleared.
        if (!AppConfig.instance.preferences.contains("sp_device_uuid")) {
            AppConfig.putPreference("sp_device_uuid", UUID.randomUUID().toString())
        }

        val applicationInfo = application.applicationInfo
        // True only when the installed build carries FLAG_DEBUGGABLE.
        DebugFlags.enabled =
            applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        //读取AndroidManifest里面的necessary meta-data
        try {
            val packageName = application.packageName
            // Meta-data is copied into DebugFlags.metaValues, which later backs every
            // DebugFlags.getMeta lookup for app keys and ids.
            val appInfo = application.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

            // appInfo.metaData is null when the manifest declares no meta-data. The keySet call
            // then throws, the catch swallows it, and DebugFlags.metaValues stays empty, so every
            // later getMetaValue lookup misses.
            for (key in appInfo.metaData.keySet()) {
                // Values are stored as text, so an integer meta-data value 42 becomes "42" and a
                // null value becomes "".
                DebugFlags.metaValues[key] = appInfo.metaData.get(key)?.toString() ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //读取加密的Raw debug文件
        readRawDebugInfo()

        // Runs after readRawDebugInfo, so DebugFlags.channelValues is already filled or left
        // unchanged by then.
        debugAPI.trySwitchHttpEnv()
        // URIs forwarded through DebugFlags are handed to commonAPI.forwardUri with the source
        // component.
        DebugFlags.forwarder = object : UriForwarder {
            override fun forwardUri(from: ViewComponent, uri: String?) {
                commonAPI.forwardUri<java.io.Serializable>(from, uri)
            }
        }
        // Debug tooling starts only for the "Beta" channel, and the privacy monitor is registered
        // only while consent is not yet stored.
        if (configAPI.getChannel(application) == "Beta") {
            executeTask {
                debugAPI.init(application)
                if (!isAgreePrivacyDialog()) {
                    debugAPI.registerPrivacyMonitorCallback()
                }
            }
        }

        // Deep links start here only after consent; initedMoblink keeps initThird from starting
        // them a second time.
        if (isAgreePrivacyDialog()) {
            executeTask { initDeepLink() }
        }
        preInit()
    }

    /**
     * Checks the signer, reads the asset t.sec, decodes it with a seed built from the asset seed,
     * APK_SIGN_NO, the package name and the version code, and stores the decoded key:value pairs
     * in DebugFlags.channelValues. Any failure is logged and swallowed.
     */
    private fun readRawDebugInfo() {
        val assets = application.assets
        var input: InputStream? = null
        try {
            // Only the first signature is checked; a null signatures array throws here and ends in
            // the catch.
            val apkContent = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_SIGNATURES).signatures!![0]
            val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(apkContent.toByteArray())) as X509Certificate
            val realSigNo = cert.serialNumber.toString()
            // The decoded debug configuration is read only when the signing certificate's serial
            // number, printed in decimal, equals APK_SIGN_NO; any other signer throws here and
            // lands in the catch, so DebugFlags.channelValues stays as it was.
            if (APK_SIGN_NO != realSigNo) {
                throw RuntimeException("Invalid signNumber")
            }
            input = assets.open("t.sec")
            // t.sec is read in 4 KB chunks into os until read returns -1; a null stream also
            // yields -1 and ends the loop.
            val temp = ByteArray(1024 * 4)
            var b = 0
            val os = ByteArrayOutputStream()
            while (input?.read(temp).also { b = it ?: -1 } != -1) {
                os.write(temp, 0, b)
            }
            val localSign = FileKits.readStreamToString(assets.open("seed"))
            // Changing any part of the seed, such as bumping the version code, gives a different
            // seed for the same t.sec bytes.
            val seed = localSign + APK_SIGN_NO + application.applicationInfo.packageName + VersionUtils.getVersionCode(application)
            val decodeContent = SecretCodec.decode(os.toByteArray(), seed)
            val builder = StringBuilder().apply { append(String(decodeContent)) }
            // The first and last characters are dropped and the rest is split on commas, so the
            // text {a:1, b:2} gives the pieces "a:1" and " b:2".
            val json = builder.substring(1, builder.length - 1).split(",")
            for (s in json) {
                val index = s.trim().indexOf(":")
                // Each piece is split at its first colon after trimming: " b:2" stores
                // channelValues["b"] = "2", while pieces with no colon or a leading colon are
                // skipped.
                if (index > 0) {
                    val ss = arrayOf("", "")
                    ss[0] = s.trim().substring(0, index)
                    ss[1] = s.trim().substring(index + 1)
                    DebugFlags.channelValues[ss[0]] = ss[1]
                }
            }
        } catch (e: Exception) {
            // Nothing is rethrown, so syncSetup goes on whether the signer check, the asset reads
            // or decoding failed.
            e.printStackTrace()
            Log.e("ID", Log.getStackTraceString(e))
        } finally {
            try {
                // Only the t.sec stream is closed here, and a failure to close is just printed.
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    @MainProcess
    fun asyncSetup(initialized: Boolean) {
    }

    /**
     * Runs in any process: the crash handler gets the application and AppCrashMonitor as its
     * filter before it becomes the default uncaught-exception handler, and push starts only once
     * consent is stored.
     */
    @JvmStatic
    @AnyProcess
    fun setup(initialized: Boolean) {
        val application = AppInitializer.application
        val monitor = AppCrashMonitor
        val crashHandler = CrashHandler.INSTANCE
        crashHandler.application = application
        crashHandler.filter = monitor
        Thread.setDefaultUncaughtExceptionHandler(crashHandler.handler)
        // setup also posted a task to the main looper here; that task's class (a merged lambda
        // of the release build) is not in the tree, so nothing is posted.

        executeTask {
            if (isAgreePrivacyDialog()) {
                //初始化第三方sdk push
                initPush()
            }
        }
    }

    /**
     * Passes true as the privacy result; syncSetup calls it only after isAgreePrivacyDialog
     * returns true.
     */
    internal fun initDeepLink() {
        if (!initedMoblink) {
            mobLinkAPI.init()
            mobLinkAPI.submitPrivacyResult(true)
            initedMoblink = true
        }
    }

    /**
     * Reads the multi-process store, so every process sees the same answer; it is false until
     * setAgreePrivacyDialog stores a value.
     */
    override fun isAgreePrivacyDialog(): Boolean {
        return MultiProcessStore.openStore()
            .decodeBool("sp_dp_privacy_dialog", false)
    }

    /** Stores the user's answer to the privacy dialog, which isAgreePrivacyDialog reads. */
    fun setAgreePrivacyDialog(agree: Boolean) {
        MultiProcessStore.openStore().encode("sp_dp_privacy_dialog", agree)
    }

    /**
     * The cast is unchecked: callers get whatever Future the dialog returns, treated as
     * Future<Boolean>.
     */
    override fun showPrivacyDialog(component: ViewComponent): Future<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return component.showDialog(PrivacyDialog::class.java, null) as Future<Boolean>
    }

    override fun initAnalysis() {
        // The config names the analytics provider class through its provider tag and carries the
        // meta-data app key and secret.
        Analysis.init(application, true, false, getUMConfig("com.prilanor.android.analysis.umeng.UmengProvider"))
    }

    override fun initMedia() {
        logcat.e("initMedia()....")
        // Caps the videoCache area at 200 * 1024 * 1024 = 209,715,200 bytes, with the other
        // arguments passed as given.
        AppFileProvider.instance().limit("videoCache", 200 * 1024 * 1024L, 0.5f, AppFileProvider.NonUidFileFilter())
    }

    override fun initNecessary() {
        logcat.e("initNecessary()....")
    }

    /**
     * Each block is its own executeTask, so a failure in analytics, deep links, push, crash
     * reporters, MMKV or share configs does not stop the blocks after it.
     */
    override fun initThird() {
        logcat.e("initThird()....")
        executeTask {
            initAnalysis()
        }

        executeTask {
            initDeepLink()
        }
        executeTask {
            initPush()
            val application = AppInitializer.application
            try {
                // The try covers the whole loop, so an exception from one provider's onAppStart
                // skips the providers after it.
                for (entry in PushRegistry.providers.entries) {
                    entry.value.onAppStart(application)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        executeTask {
            val application = AppInitializer.application
            val config = getUMConfig("")
            val names = arrayOf(
                "com.prilanor.android.bugly.Bugly",
                "com.prilanor.android.crash.umeng.UmengCrash",
                "com.prilanor.android.firebase.crash.FirebaseCrash"
            )
            // Each crash reporter name is tried in turn: a missing class fails newInstance or
            // forName, is logged as not found, and the loop goes on to the next name.
            for (name in names) {
                try {
                    val providers = LogHolder.REGISTRY
                    if (!providers.containsKey(name)) {
                        // asSubclass rejects classes that are not ExceptionInitializer, and
                        // newInstance needs a public no-argument constructor.
                        val provider = Class.forName(name).asSubclass(ExceptionInitializer::class.java).newInstance()
                        provider.init(application, config)
                        providers[name] = provider
                    } else {
                        // A provider that preInit already registered, such as UmengCrash, is
                        // initialised again rather than replaced by a new instance.
                        providers[name]!!.init(application, config)
                    }
                } catch (e: Exception) {
                    LogHolder.LOGGER.log(LoggerLevel.ERROR, "服务没找到: $name")
                }
            }
        }
        executeTask {
            MMKV.initialize(application.applicationContext)
        }
        executeTask {
            val configs = socialPlatformConfigs
            ShareManager.configs = configs
            // ShareManager and ShareConfigHolder share one array, while LoginProviderRegistry gets
            // a copy of the array that still holds the same config objects.
            LoginProviderRegistry.defaultConfigs = configs.copyOf()
            ShareConfigHolder.configs = configs
        }
    }

    /**
     * Registers UMPush and UmengCrash under the same keys that initPush and initThird look up, so
     * their later init calls reuse these instances.
     */
    private fun preInit() {
        executeTask {
            val application = AppInitializer.application
            val config = getUMConfig("", true)
            try {
                // UMPush is referenced directly here, while initPush loads the same class by name.
                val provider = UMPush::class.java.asSubclass(PushProvider::class.java).newInstance()
                provider.preInit(application, config)
                PushRegistry.providers["third.push.um.UMPush"] = provider
            } catch (e: Exception) {
                PushRegistry.logcat.log(LoggerLevel.ERROR, "服务没找到: third.push.um.UMPush")
            }
        }
        executeTask {
            val config = getUMConfig("")
            Analysis.preInit(application, config)
        }
        executeTask {
            val application = AppInitializer.application
            val config = getUMConfig("")
            try {
                val provider = UmengCrash::class.java.asSubclass(ExceptionInitializer::class.java).newInstance()
                provider.preInit(application, config)
                LogHolder.REGISTRY["com.prilanor.android.crash.umeng.UmengCrash"] = provider
            } catch (e: Exception) {
                LogHolder.LOGGER.log(LoggerLevel.ERROR, "服务没找到: com.prilanor.android.crash.umeng.UmengCrash")
            }
        }
    }

    /**
     * Both push providers get one shared PushMessageReceiver and the push variant of the config; a
     * provider whose class is missing is logged and skipped.
     */
    internal fun initPush() {
        val application = AppInitializer.application
        val umConfig = getUMConfig("", true)
        val callback = PushMessageReceiver()
        val names = arrayOf("com.prilanor.android.firebase.push.FirebasePush", "third.push.um.UMPush")
        for (name in names) {
            try {
                val providers = PushRegistry.providers
                if (!providers.containsKey(name)) {
                    // A provider created here is stored only after its init returns, so a provider
                    // whose init throws is not registered.
                    val provider = Class.forName(name).asSubclass(PushProvider::class.java).newInstance()
                    provider.init(application, umConfig, callback)
                    providers[name] = provider
                } else {
                    providers[name]!!.init(application, umConfig, callback)
                }
            } catch (e: Exception) {
                PushRegistry.logcat.log(LoggerLevel.ERROR, "服务没找到: $name")
            }
        }
    }

    /**
     * Runs only in the main process; console and regular logging follow the debuggable flag, while
     * the file printer always writes WARN and above.
     */
    private fun initLogSystem() {
        if (!AppProcess.isMainProcess(application)) {
            return
        }

        var debuggable = false
        val applicationInfo: ApplicationInfo? = application.applicationInfo
        if (applicationInfo != null) {
            debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }
        val config = LoggerConfig().apply {
            this.prefix = "logger"
            this.consoleEnabled = debuggable
            this.logEnabled = debuggable
            this.printers = listOf(
                ConsolePrinter(detailEnabled = debuggable),
                FilePrinter(FileWriterConfig().apply {
                    writeEnabled = true
                    minLevel = LoggerLevel.WARN
                })
            )
            this.stackDepth = 50
        }
        // the logger may only be configured once
        require(!Logcat.prepared) { "cant replay prepare Logger，only config once" }
        // config, defaultLogger and the prepared flag are set in this order after the require
        // check; a second call throws there, init() catches it, and the WorkspaceManager step of
        // that init call is skipped.
        Logcat.config = config
        Logcat.defaultLogger = Logcat(config.prefix ?: "logger", null)
        Logcat.prepared = true

        // currentUser is filled with the process name only if it is empty, and the process list is
        // read on LogExecutor's thread, not the caller's.
        val monitor = mLogcatMonitor
        val application = AppInitializer.application
        if (monitor.currentUser == null) {
            monitor.currentUser = ProcessNameHelper.getProcessName(application)
        }
        LogExecutor.get().execute { monitor.parseProcessList(Runtime.getRuntime().exec("ps")) }
    }

    /**
     * Created once on first use, with access synchronized across threads.
     */
    private val mLogcatMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LogcatProcessManager(null, LoggerLevel.WARN, 0)
    }

    /**
     * A getter that builds new config objects on every read; ShareConfigHolder.tags must be set
     * first or the !! throws.
     */
    internal val socialPlatformConfigs: Array<Config>
        get() {

            val wechatConfig = PlatformConfig().apply {
                setProviderTags(
                    ShareManager.getShareClassName(Platform.Wechat),
                    ShareManager.getShareClassName(Platform.WechatCircle),
                    LoginProviderRegistry.loginClassNames[Platform.Wechat]
                )
                // Platform ids and keys all come from the manifest meta-data copied by syncSetup,
                // so they are empty if that copy has not run or failed.
                appId = DebugFlags.getMeta("wechatAppId")
            }
            val tikTokConfig = PlatformConfig().apply {
                setProviderTags(
                    ShareManager.getShareClassName(Platform.TIKTOK),
                    ShareConfigHolder.tags!![Platform.TIKTOK]
                )
                appKey = DebugFlags.getMeta("TiktokAppKey")
            }
            val kuaiShouConfig = PlatformConfig().apply {
                setProviderTags(
                    ShareManager.getShareClassName(Platform.KuaiShou),
                    ShareConfigHolder.tags!![Platform.KuaiShou]
                )
                appId = DebugFlags.getMeta("KuaiShouAppId")
                appKey = DebugFlags.getMeta("KuaiShouAppSecret")
            }
            // The result has exactly three entries: WeChat, TikTok and KuaiShou.
            return arrayOf<Config>(wechatConfig, tikTokConfig, kuaiShouConfig)
        }

    class PushMessageReceiver : PushCallback() {

        /**
         * Acts only when the message has a non-empty extra object and a body. It brings the app's
         * first task to the front, reads goUrl from extra, and either restarts the app and waits
         * for MainFrameActivity or forwards goUrl to the visible activity.
         */
        @RequiresPermission(allOf = [Manifest.permission.REORDER_TASKS])
        override fun onMessageClick(msg: JSONObject?, isCache: Boolean) {
            if (msg != null) {
                val map = LinkedHashMap<String, String>()
                val extra = msg.optJSONObject("extra")
                val body = msg.optJSONObject("body")
                if (extra != null) {
                    val iterator = extra.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        map[key] = extra.optString(key)
                    }
                }
                // An extra of {"goUrl":"x"} plus any body passes this check; a message with a body
                // but an empty extra does nothing.
                if (map.isNotEmpty() && body != null) {
                    logcat.e("onPushMessageClick--->$isCache")
                    // 首先拉起app
                    if (AppProcess.isAppRunning(application)) {
                        // The task list stays empty when the activity service is missing, and then
                        // nothing is brought to the front.
                        var list = Collections.emptyList<ActivityManager.AppTask>()
                        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.run {
                            list = appTasks
                        }
                        if (!DataKits.isEmpty(list)) {
                            list[0].moveToFront()
                        }
                    }

                    // With no goUrl the method returns after bringing the app forward.
                    val goUrl = map["goUrl"] ?: ""
                    if (TextUtils.isEmpty(goUrl)) {
                        return
                    }
                    var needRestart = false
                    AppNavigator.instance.run {
                        // The process can be alive with no activities on the stack; in that case
                        // the app is restarted.
                        if (host.stack.activities.size <= 0) {
                            AppProcess.restartApp(application)
                            needRestart = true
                        }
                    }

                    // After a restart goUrl is handed to a listener on MainFrameActivity instead,
                    // since no activity exists yet to forward from.
                    if (needRestart) {
                        // 此时注册监听，等待_mainFrame主页面启动成功,就可以跳到指定页面了
                        val action = ComponentAction(goUrl)
                        AppNavigator.registerListener(MainFrameActivity::class.java, action, 2)
                    } else {
                        AppNavigator.getVisibleActivity()?.let { commonAPI.forwardUri<java.io.Serializable>(it, goUrl) }
                    }
                }
            }
        }

        /**
         * Always sends the ACTION_PUSH broadcast, returns a given notification unchanged, and
         * otherwise builds one from body.title and body.text with a launch PendingIntent and, on
         * Android 8 or later, the upush_default channel.
         */
        @SuppressLint("WrongConstant")
        override fun buildNotification(msg: JSONObject, notification: Notification?): Notification {
            val manager = BroadcastManager.getInstance(application)
            LocalBroadcastManager.getInstance(manager.application)
                .sendBroadcast(Intent(ACTION_PUSH))

            var n = notification

            val body = msg.optJSONObject("body")

            if (n == null) {
                val title = body?.optString("title") ?: ""
                val content = body?.optString("text") ?: ""
                if (VersionUtils.isAtLeastAndroid8()) {
                    val channelId = "upush_default"
                    // The channel's display name is the DebugFlags channel, or the package name
                    // when that is empty.
                    val channelName = DebugFlags.getChannel()

                    val channel = NotificationChannel(
                        if (TextUtils.isEmpty(channelId)) "miscellaneous" else channelId,
                        if (TextUtils.isEmpty(channelName)) application.packageName else channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    // The notification manager is fetched once and cached in NotificationHelper
                    // for later calls.
                    if (NotificationHelper.notificationManager == null) {
                        NotificationHelper.notificationManager =
                            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    }
                    NotificationHelper.notificationManager!!.createNotificationChannel(channel)
                }

                // The builder is set up over several getBuilder calls and built from a final one,
                // so these settings reach the notification only if getBuilder returns the same
                // builder each time.
                NotificationHelper.getBuilder(application)
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(application.resources, R.mipmap.icon_app_big_noti))
                    .setSmallIcon(R.mipmap.icon_app_noti)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setTicker(title)
                    .setContentText(content)
                    .setShowWhen(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                val pendingIntent: PendingIntent
                // While the app is running, the intent targets the first page class as a launcher
                // intent; otherwise it is the package's launch intent, which can be null and makes
                // the !! below throw.
                val intent =
                        if (AppProcess.isAppRunning(application))
                            Intent(Intent.ACTION_MAIN).apply {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                component =
                                        ComponentName(application, AppNavigator.getFirstPageClass())
                            }
                        else
                            application.packageManager.getLaunchIntentForPackage(application.packageName)

                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                // Request code 0 with FLAG_UPDATE_CURRENT means notifications built here share one
                // PendingIntent slot, and later builds replace its contents.
                pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                NotificationHelper.getBuilder(application)
                    .setContentIntent(pendingIntent)

                if (VersionUtils.isAtLeastAndroid8()) {
                    NotificationHelper.getBuilder(application).setChannelId("upush_default")
                }
                n = NotificationHelper.getBuilder(application).build()
            }

            return n!!
        }

        /**
         * Logs the token, calls installDevice, and records a push_id event; a null token is sent
         * as "".
         */
        override fun onRegister(isSuccess: Boolean, deviceToken: String?) {
            logcat.e("onPushRegister deviceToken--->$deviceToken")
            loginAPI.installDevice(true)
            // An empty map is passed to onExtras.
            val map = HashMap<String, String>(1)
            statisticsAPI.tracker().onExtras(map)
            statisticsAPI.tracker().onEvent("push_id", deviceToken ?: "")
        }
    }

    /**
     * Logs only non-null exceptions, at ERROR level, through the object's shared logger.
     */
    class LoggingSafeRunnable(runnable: Runnable) : SafeRunnable(runnable) {

        override fun onException(e: Exception?) {
            if (e != null) {
                logcat.log(LoggerLevel.ERROR, e)
            }
        }
    }

    /**
     * The provider name is stored as the config's tag and the keys come from meta-data; preInit
     * and initPush pass isPush = true, while analytics and crash reporters get the base config.
     */
    internal fun getUMConfig(providerName: String, isPush: Boolean = false): Config {
        return PlatformConfig().apply {
            setProviderTags(providerName)
            appKey = DebugFlags.getMeta("umengAppKey")
            appSecret = DebugFlags.getMeta("umengMsgSecret")
            // The third-party push config takes four meta-data values, each assigned to the field
            // shown beside it.
            if (isPush) {
                val thirdConfig = this.UMPushThirdConfig()
                thirdConfig.appId = DebugFlags.getMeta("miPushAppId")
                thirdConfig.appKey = DebugFlags.getMeta("miPushAppKey")
                thirdConfig.appSecret = DebugFlags.getMeta("oppoPushAppKey")
                thirdConfig.channel = DebugFlags.getMeta("oppoPushSecret")
                setUMPushThirdConfig(thirdConfig)
            }
        }
    }

    /**
     * The log system is set up first; if any step throws, the steps after it are skipped and the
     * error is logged.
     */
    @JvmStatic
    fun init() {
        try {
            initLogSystem()
            WorkspaceManager.init(arrayOf(AppFileProvider(application)))
            DebugFlags.tempDir = AppFileProvider.get("temp")
        } catch (e: Exception) {
            logcat.log(LoggerLevel.ERROR, e)
        }
    }
}
