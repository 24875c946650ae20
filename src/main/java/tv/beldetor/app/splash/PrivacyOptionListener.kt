package tv.beldetor.app.splash

import android.view.View
import tv.beldetor.app.AppInitializer

/**
 * The privacy dialog's two buttons: option 0 agrees and stores the consent, option 1 declines.
 * The dialog completes with the answer.
 */
internal class PrivacyOptionListener(private val dialog: PrivacyDialog, private val option: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val agreed = option == 0
        if (agreed) {
            AppInitializer.setAgreePrivacyDialog(true)
        }
        dialog.complete(agreed)
    }
}
