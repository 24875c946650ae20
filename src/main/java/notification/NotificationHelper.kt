package notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

/** The app's notification manager and the one notification builder that push messages reuse. */
object NotificationHelper {

    @JvmField
    var notificationManager: NotificationManager? = null

    private var builder: NotificationCompat.Builder? = null

    @JvmStatic
    fun getBuilder(context: Context): NotificationCompat.Builder {
        return builder ?: NotificationCompat.Builder(context.applicationContext, "upush_default").also { builder = it }
    }
}
