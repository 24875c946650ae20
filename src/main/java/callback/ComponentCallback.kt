package callback

import android.app.Activity
import android.content.Intent
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.videostream.service.VideoStreamService

/**
 * The launching page's hook for the video stream's return transition: the stream page's result
 * ("position", "entity") goes to the mapper, which maps the exit element to that item.
 * once and tag are accepted but not kept (as SaveStateCallback's).
 */
class ComponentCallback(
    once: Boolean,
    component: ViewComponent,
    tag: Any?,
    private val mapper: VideoStreamService.SharedElementMapper
) : ComponentLifecycle() {

    override fun onSetResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        @Suppress("DEPRECATION")
        mapper.select(data.getIntExtra("position", -1), data.getSerializableExtra("entity") as? VideoStreamEntity)
    }
}
