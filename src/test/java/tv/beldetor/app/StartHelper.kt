package tv.beldetor.app

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.aop.check.processor.MethodCallCache
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcore.internal.DiskResponseCache
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.module.websocket.WebService
import com.prilanor.android.social.share.ShareManager
import com.tencent.mm.opensdk.channel.a.a as Checksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import androidx.core.content.FileProvider
import app.http2.HttpDispatcher
import app.social.login.LoginProviderRegistry
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Field
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlin.random.Random
import w4.AuthProviderRegistry
import tv.beldetor.app.wxapi.WXEntryActivity

/** What the start tests share: a clean signed-out app and ways to follow the screens it opens. */
object StartHelper {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Signed out, consent not given, storage permissions held, and the app at the backend stand-in. */
    fun reset() {
        // Answers the last test's requests still had on the way land now, not over this test's state.
        Thread.sleep(300)
        // Their work for the last test's screens (a late answer laying out its views) can fail in this test's
        // environment: that failure is the last test's, so it is passed over here.
        repeat(3) { runCatching { idle() } }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AccountService.clear()
        AppInitializer.setAgreePrivacyDialog(false)
        // The app reads its host once a process (ApiFactory), so every test points it at the one stand-in.
        ConfigService.setHost(StandInBackend.baseUrl)
        StandInBackend.call("DELETE", "_stub/config")
        // The app keeps answers on disk (config/app for 10 s) in one process-wide cache: an earlier test's
        // config would stand in for this test's backend.
        synchronized(DiskResponseCache::class.java) { DiskResponseCache.cacheInstances.values.forEach { it.delete() } }
        // The navigator is static: the last test's screens are not this one's, and as the clock
        // starts again each test, a start of the class it started would look like a double tap.
        // The last test's screens still observe the app's process-wide events: end them first.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        val stack = AppNavigator.instance.host.stack
        synchronized(stack) {
            stack.activities.clear()
            stack.activityKeys.clear()
        }
        stack.launcher.lastActivityClass = null
        // and a click guard's last call of the last test would look like a fast second tap
        MethodCallCache.methodTimes.clear()
        // FileProvider keeps each authority's roots process-wide, and every test has its own data folders: roots
        // kept from the last test's folders refuse this test's files.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // (sockets) The socket client is one per sandbox, the main looper is reset each test: the connect an earlier
        // test's sign-in posted there (AccountLoggedInOnLifecycle.connectSocket) was dropped with it and left its guard
        // set, so no later sign-in connected; and the client's flag still told of that user's socket, closed by the
        // sign-out above. The client is not made here.
        socketConnectGuard()?.let { (account, connecting) ->
            connecting.setBoolean(account, false)
            SocketClient.getInstance().connected = false
        }
        // ShareManager keeps each platform's share handler process-wide, set up with the platform keys of the test that
        // shared first (none where that test ran no initThird, and the Douyin share then started nothing).
        ShareManager.platformProviders.clear()
        // So do the sign-in registries (each provider is set up once, with the platform configs of its first use): a
        // Douyin sign-in before any initThird (PersonalApiTest's) left a provider with no key, and later sign-ins
        // started nothing.
        listOf(LoginProviderRegistry::class.java, AuthProviderRegistry::class.java).forEach {
            (it.getDeclaredField("providers").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }

    /**
     * Ends the test's screens while its environment stands (a test's `@After`): the work already due runs while they
     * stand, then they are destroyed, newest first, which cancels their loads, and the answers still on the way land
     * now. Robolectric's set-up of the next test idles the main looper before its Application and ActivityThread stand
     * (`createInstrumentation`'s `runOnMainSync`): an answer posted there resumed the last test's open page, and laying
     * out its text found no app (`LineBreakConfig`); a post there can find no app or ActivityThread.
     */
    fun end() {
        idle()
        opened.asReversed().forEach { it.close() }
        opened.clear()
        waitUntil { (HttpDispatcher.executor as ThreadPoolExecutor).activeCount == 0 }
        // Then until no other thread (an image decode, a coroutine's step off the main thread) has posted to the main
        // looper for 0.3 s (at most 3 s): such a post landing in the next test's set-up runs there with no app.
        var quiet = 0
        val until = System.currentTimeMillis() + 3_000
        while (quiet < 15 && System.currentTimeMillis() < until) {
            quiet = if (shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        idle()
    }

    /** A user the stand-in knows, signed in by phone and SMS code; invited by another user when [invited]. */
    fun signedInUser(invited: Boolean = true): Muser {
        val inviter = if (invited) StandInBackend.signIn(newPhone()).getString("inviteCode") else null
        val user = StandInBackend.signIn(newPhone(), inviter)
        return Muser(
            id = user.getString("id"), userNo = user.getInt("userNo"), name = user.getString("name"),
            mobilePhoneNumber = user.getString("mobilePhoneNumber"), sessionToken = user.getString("sessionToken"),
            hasBeInvited = user.getBoolean("hasBeInvited"),
        )
    }

    /** Consent given and [signedInUser] signed in on this app, as after a sign-in on an earlier launch. */
    fun signedInApp(): Muser {
        AppInitializer.setAgreePrivacyDialog(true)
        return signedInUser().also { AccountService.update(it) }
    }

    /**
     * Lets the sign-in's socket connect end (once the client is made): it fetches the user's info and updates the
     * account with it, which would land over a change the test makes to the account next.
     */
    fun awaitSignInFetch() {
        idle()
        waitUntil { socketConnectGuard()?.let { (account, connecting) -> connecting.getBoolean(account) } != true }
    }

    /**
     * The process-wide socket client's account link (`AccountLoggedInOnLifecycle`) and its connect guard (`connecting`),
     * if the client is made.
     */
    private fun socketConnectGuard(): Pair<Any, Field>? =
        (SocketClient::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as SocketClient?)?.let {
            val account = (SocketClient::class.java.getDeclaredField("accountLifecycle\$delegate").apply { isAccessible = true }.get(it) as Lazy<*>).value!!
            account to account.javaClass.getDeclaredField("connecting").apply { isAccessible = true }
        }

    /**
     * The app after a start with its web service (the socket's), [signIn] done, and the user's socket standing; an
     * [AboutActivity] hosts the test's view models.
     */
    fun socketHost(signIn: () -> Unit = { signedInApp() }): AboutActivity {
        reset()
        WebService().onStart()
        idle()
        signIn()
        waitUntil { SocketClient.getInstance().connected }
        return open(AboutActivity::class.java)
    }

    /** Rights given on the stand-in by a redeem code ([rights]: its module, days and what it grants), redeemed by the user of [token]. */
    fun redeem(rights: String, token: String? = AccountService.user.sessionToken) {
        val code = "RC" + newPhone()
        StandInBackend.call("PUT", "_stub/redeem_code", "code=$code&$rights")
        StandInBackend.call("POST", "1.0/orders/exchange_code", "code=$code", token)
    }

    /** A number no test has used yet. */
    fun newPhone() = "139" + (10_000_000 + Random.nextInt(90_000_000))

    /** WeChat installed; its certificate is not the one the SDK knows, so the SDK only logs that it refuses to register. */
    fun installWechat() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature("00"))
        })
    }

    /** The WeChat app's answer to a sign-in or bind: it opens PACKAGE.wxapi.WXEntryActivity with the auth code. */
    fun wechatAnswer(code: String): Intent {
        val resp = SendAuth.Resp().apply {
            errCode = 0
            this.code = code
            state = "state"
        }
        val content = "weixin://sendresp?appid="
        return Intent(app, WXEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra(ConstantsAPI.CHECK_SUM, Checksum.a(content, Build.SDK_INT, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
    }

    /** Runs [block] in a main-thread coroutine and waits, the looper idling, for its result (its failure is thrown). */
    fun <T> await(block: suspend () -> T): T {
        val scope = MainScope()
        try {
            val job = scope.async { runCatching { block() } }
            waitUntil { job.isCompleted }
            return job.getCompleted().getOrThrow()
        } finally {
            scope.cancel()
        }
    }

    /** The user's tap on a row of [list] (or a layer of a layout): down and up on [item], as the lists' click binders read them. */
    fun tapRow(list: View, item: View) {
        val at = IntArray(2).also { item.getLocationOnScreen(it) }
        val origin = IntArray(2).also { list.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + item.width / 2f, at[1] + item.height / 2f, 0).apply {
                offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            })
        }
        idle()
    }

    /** Lets [seconds] of the app's clock pass, over 0.4 s of real time each, so the backend's answers arrive meanwhile as on a device. */
    fun idle(seconds: Long = 0) {
        repeat((seconds * 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (requests to the backend answer on other threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The showing dialog that holds a view of that id. */
    fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** The dialog with that view, once the app has shown it (a tap's work may go on off the main thread first). */
    fun awaitDialog(id: Int): Dialog {
        waitUntil { dialogWith(id) != null }
        return dialogWith(id)!!
    }

    /** Waits for the app to start an activity (the splash goes on when the backend has answered); then [started]. */
    fun awaitStarted(): List<Class<*>> {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        idle()
        return started()
    }

    /** The activity classes started since the last call, in order. */
    fun started(): List<Class<*>> {
        val list = ArrayList<Class<*>>()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            intent.component?.className?.let { list += Class.forName(it) }
        }
        return list
    }

    /** Starts the activity the intent names, as Android would, and returns it. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { opened += it }.setup().get()

    private val opened = ArrayList<ActivityController<*>>()

    /** Starts the last activity of that class that the app asked for. */
    fun <T : Activity> follow(cls: Class<T>): T {
        var found: Intent? = null
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.className == cls.name) found = intent
        }
        return open(cls, requireNotNull(found) { "${cls.simpleName} was not started" })
    }

    /** [follow], once the app has asked for an activity (a start that waits on a request). */
    fun <T : Activity> followOnceStarted(cls: Class<T>): T {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return follow(cls)
    }
}
