/*
 * Property reference to LiveCutEditFragment.liveDetail, built with its JVM getter signature. get()
 * casts the bound receiver to the fragment, so any other receiver throws ClassCastException.
 */
package com.prilanor.android.module.live_cut.ui

import kotlin.jvm.internal.PropertyReference0Impl

internal class LiveDetailProperty(receiver: Any?) :
    PropertyReference0Impl(
        receiver,
        LiveCutEditFragment::class.java,
        "liveDetail",
        "getLiveDetail()Lcom/prilanor/android/module/live_cut/http/entity/LiveDetailEntity;",
        0
    ) {
    override fun get(): Any? =
        (receiver as LiveCutEditFragment).liveDetail
}
