package tv.beldetor.app.splash

import com.prilanor.android.data.ValueCallback
import java.io.Serializable

/**
 * Receives the privacy dialog's answer: consent runs the first start step, a refusal leaves the app.
 */
internal class SplashDialogCallback(
    private val next: Runnable,
    private val activity: SplashActivity,
) : ValueCallback<Serializable?> {
    override fun onComplete(result: Serializable?) {
        if (result == true) {
            next.run()
        } else {
            activity.applicationApi.exit()
        }
    }
}
