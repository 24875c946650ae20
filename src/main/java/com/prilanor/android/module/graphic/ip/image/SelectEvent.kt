package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

/**
 * Pairs a selected IP config with the way it was selected.
 */
data class SelectEvent(val ipConfig: IPConfig, val way: SelectWay)
