package tv.beldetor.app

import android.app.Activity
import android.content.Intent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

/**
 * An activity's result as a device keeps it: Robolectric's shadow keeps it only in the shadow, so the
 * pages' own read-back of it (ActivityBase.getResultPair, through Activity's fields) saw none.
 */
@Implements(Activity::class)
class ShadowResultActivity : ShadowActivity() {
    @RealObject
    lateinit var real: Activity

    @Implementation
    override fun setResult(resultCode: Int, data: Intent?) {
        super.setResult(resultCode, data)
        ReflectionHelpers.setField(real, "mResultCode", resultCode)
        ReflectionHelpers.setField(real, "mResultData", data)
    }
}
