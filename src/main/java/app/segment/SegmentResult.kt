/*
 * States of a segment request: Idle before any outcome, Success with an id and optional data or
 * payload, Failure wrapping a SegmentException.
 */
package app.segment

import com.prilanor.android.module.api.segment.SegmentException
import com.prilanor.android.module.entity.SegmentData

sealed class SegmentResult {
    object Idle : SegmentResult()
    class Success(
        val segmentId: String,
        val data: SegmentData? = null,
        val payload: Any? = null
    ) : SegmentResult()
    class Failure(val exception: SegmentException) : SegmentResult()
}
