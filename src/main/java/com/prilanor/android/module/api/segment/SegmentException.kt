/*
 * An error carrying a numeric code from the constants below; a null message falls back to a fixed
 * default text.
 */
package com.prilanor.android.module.api.segment

class SegmentException(val code: Int, message: String?) : RuntimeException(message ?: "抠像失败") {

    companion object {

        /**
         * Only the code field tells failure kinds apart, so handlers should compare it with these
         * constants rather than parse the message.
         */
        const val CODE_UNKNOWN = -1

        const val CODE_NOT_SUPPORT = 10000

        const val CODE_DOWN_LOAD_FAIL = 10002

        const val CODE_UP_LOAD_FAIL = 10001

        const val CODE_EFFECT_EXCEPTION = 905

        const val CODE_NO_FACE_DETECTED = 906

        const val CODE_NO_FACE_EXCEPTION = 914

        const val CODE_SERVER_EXCEPTION = 913

        const val CODE_VOICE_EXCEPTION = 915

        const val CODE_MULTI_FACE_EXCEPTION = 916

        const val CODE_INCOMPLETE_FACE_EXCEPTION = 917
    }

}
