/*
 * Lists three VIP privilege kinds, each carrying a title string.
 */
package com.prilanor.android.module.pay.helper

enum class VipPrivilegeType(val title: String) {
    SPACE(""),
    MERGE_NUM(""),
    DURATION("");
}
