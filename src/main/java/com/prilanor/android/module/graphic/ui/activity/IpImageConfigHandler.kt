/*
 * Reacts to a new IP config: for the figure2d type it may first show a figure risk tip, and in
 * every case it then hands the config to the activity.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.shanjian.helper.RiskTipHelper

internal fun handleIpImageConfig(activity: AbsEditPreviewActivity, config: IPConfig) {
    if(config.type == "figure2d") {
        RiskTipHelper.showFigureRiskTipIfNeeded(activity)
    }
    activity.onIpConfigChanged(config)
}
