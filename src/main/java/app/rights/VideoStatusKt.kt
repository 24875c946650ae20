/*
 * Classifies video records by their status string and builds updated copies from a create-video
 * event, one copy for success and one for failure.
 */
package app.rights

import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.graphic.model.MVideo

inline val MVideo.isCompleted: Boolean
    get() = status == "completed"

inline val MVideo.isActive: Boolean
    get() {
        // Any status outside these nine strings counts as inactive.
        return status == "pending" ||
            status == "queueing" ||
            status == "completed" ||
            status == "fail" ||
            status == "reviewFail" ||
            status == "reject" ||
            status == "review" ||
            status == "appeal" ||
            status == "appealReject"
    }

/**
 * Takes the media fields from the event and forces status to completed; other fields, such as
 * errorCode and appealable, keep their old values.
 */
fun MVideo.applyCreateEvent(event: DocumentCreateVideoEvent): MVideo = copy(
    videoUrl = event.videoUrl,
    coverUrl = event.coverUrl,
    duration = event.duration,
    status = "completed",
    rejectContent = event.rejectContent,
    width = event.width,
    height = event.height,
)

/**
 * Maps the event code to a status; for example, 1017 gives reviewFail and any unlisted code such
 * as 1000 gives fail. Media fields stay unchanged.
 */
fun MVideo.applyFailureEvent(event: DocumentCreateVideoEvent): MVideo = copy(
    status = when (event.code) {
        1016 -> "reject"
        1017 -> "reviewFail"
        1021 -> "appealReject"
        else -> "fail"
    },
    rejectContent = event.rejectContent,
    errorCode = event.code,
    appealable = event.appealable,
)
