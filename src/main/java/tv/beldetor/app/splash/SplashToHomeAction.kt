/*
 * Function object whose invocation posts toHome through the activity.
 */
package tv.beldetor.app.splash

internal class SplashToHomeAction(
    private val activity: SplashActivity,
    private val toHome: Runnable,
) : () -> Unit {
    override fun invoke() {
        activity.post(toHome)
    }
}
