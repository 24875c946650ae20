/*
 * Declares three constants that name entrance kinds and has no other members.
 */
package com.prilanor.android.module.api

enum class AgencyEntrance {

    VIDEO_VIP, LIVE_GOODS, VIDEO_HOME
}
