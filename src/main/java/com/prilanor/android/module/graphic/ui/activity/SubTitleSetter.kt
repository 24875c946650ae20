package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.widget.CurtainView

class SubTitleSetter(private val view: CurtainView, ) : (String) -> Unit {
    override fun invoke(subtitle: String) {
        // An empty subtitle falls back to the default preview subtitle
        view.setSubTitle(if (subtitle.isEmpty()) getString(R.string.document_preview_default_subtitle) else subtitle)
    }
}
