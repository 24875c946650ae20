package tv.beldetor.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the start tests share: a clean signed-out app and ways to follow the screens it opens. */
object StartHelper {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Signed out, consent not given, storage permissions held, and the backend at [host]. */
    fun reset(host: String = "http://127.0.0.1:9/") {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AccountService.clear()
        AppInitializer.setAgreePrivacyDialog(false)
        ConfigService.setHost(host)
    }

    fun signedInUser(invited: Boolean = true) = Muser(
        id = "u-1", userNo = 1, name = "用户0001", mobilePhoneNumber = "13800000001",
        sessionToken = "token-1", hasBeInvited = invited,
    )

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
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
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** Starts the last activity of that class that the app asked for. */
    fun <T : Activity> follow(cls: Class<T>): T {
        var found: Intent? = null
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.className == cls.name) found = intent
        }
        return open(cls, requireNotNull(found) { "${cls.simpleName} was not started" })
    }
}
