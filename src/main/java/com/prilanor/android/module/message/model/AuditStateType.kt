/*
 * Pairs each audit state constant with its string in value, and turns such strings back into
 * constants.
 */
package com.prilanor.android.module.message.model

enum class AuditStateType(val value: String) {
    PENDING_AUDIT("waitingToApply"),
    AUDITING("auditing"),
    REJECT("reject"),
    PASS("pass"),
    ;

    companion object {
        /**
         * Matches on value, not the constant name; null or unmatched strings return null instead
         * of throwing.
         */
        fun fromValue(value: String?): AuditStateType? {
            return when (value) {
                PENDING_AUDIT.value -> PENDING_AUDIT
                AUDITING.value -> AUDITING
                REJECT.value -> REJECT
                PASS.value -> PASS
                else -> null
            }
        }
    }
}
