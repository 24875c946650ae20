/*
 * Layer scene codes grouped by tens: IP 10s, company 20s, user 30s. The units digit is 0 for
 * avatar or phone, 1 for name and 2 for brief.
 */
package com.prilanor.android.module.ext

enum class LayerScene(val value: Int) {
    IP_AVATAR(10),
    IP_NAME(11),
    IP_BRIEF(12),

    COMPANY_PHONE(20),
    COMPANY_NAME(21),
    COMPANY_BRIEF(22),

    USER_PHONE(30),
    USER_NAME(31),
    USER_BRIEF(32),
}
