/*
 * Returns true only when a message's type exactly matches one of five video type strings; the
 * comparisons are case-sensitive.
 */
package module.message.subscribe

import com.prilanor.android.module.message.model.MessageInfo

internal fun isVideoMessage(info: MessageInfo): Boolean {
    return info.type == "video" ||
        info.type == "introduceVideo" ||
        info.type == "experienceVideo" ||
        info.type == "liveMixCut" ||
        info.type == "liveOriginalCut"
}
