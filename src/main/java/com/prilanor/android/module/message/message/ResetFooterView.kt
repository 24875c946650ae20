/*
 * Configuration step that clears the footer view, leaving the FooterConfig with no footer view
 * set.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.view.recycler.paging.FooterConfig

object ResetFooterView : (FooterConfig) -> Unit {
    override fun invoke(config: FooterConfig) {
        config.footerView = null
    }
}
