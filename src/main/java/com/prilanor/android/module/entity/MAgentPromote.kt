/*
 * Serializable promotion config whose state property maps the registerInviteCode string onto the
 * State enum, falling back to CLOSE.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MAgentPromote(
    val sourceId: String? = null,
    val videoMainPage: MPromoteConfig? = null,
    val liveMainPage: MPromoteConfig? = null,
    val homePage: MPromoteConfig? = null,
    val myPage: MPromoteConfig? = null,
    val registerInviteCode: String? = null,
    val contactDistribution: ContactDistribution? = null,
    val switch: Boolean = false
) : Serializable {

    companion object {
        private const val STATE_REQUIRED = "required"
        private const val STATE_OPTION = "option"
        private const val STATE_CLOSE = "close"
    }

    /**
     * Recomputed on each read: scans State values in order and returns the one whose value equals
     * registerInviteCode, so "option" gives OPTION.
     */
    val state: State
        get() {
            for (state in State.values()) {
                if (state.value == registerInviteCode) {
                    return state
                }
            }
            // Null or any unmatched string, such as "Required" in another case, ends here.
            return State.CLOSE
        }

    enum class State(val value: String) {
        REQUIRED(STATE_REQUIRED),
        OPTION(STATE_OPTION),
        CLOSE(STATE_CLOSE)
    }
}
