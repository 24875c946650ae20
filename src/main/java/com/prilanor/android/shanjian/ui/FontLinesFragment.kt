/*
 * Shows a stroke seek bar whose user changes go to FontLinesSeekListener. The bar's position is
 * kept in step with the maxLines of the text bound to the layer in use. The three public providers
 * must be set by a host. Until that happens themeInfoProvider returns null, and the observer
 * leaves the bar unchanged. Each emission flows from usage and view, to the layer's sourceId, to
 * the optional field's objectId, to the text with that styleId, and finally to the progress.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontLinesBinding
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.viewmodle.EditorViewModel

class FontLinesFragment : EmptyPresenterHost() {
    private val binding by ViewBindingLazy(FragFontLinesBinding::class.java).also { setViewProvider(it) }
    /**
     * The view model is activity-scoped, so usageView emissions come from whatever other screens
     * post to the same instance.
     */
    val viewModel: EditorViewModel by activityViewModels()

    var titleProvider: (() -> String) = { "" }

    var layerProvider: ((View?) -> Composition.Layer?) = { null }

    var themeInfoProvider: (() -> MThemeInfo?) = { null }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.seekBarStroke.setOnSeekChangeListener(FontLinesSeekListener(this))
        // Same usageView observer wiring as the other font fragments, tied to the view's
        // lifetime.
        viewModel.usageView.observe(viewLifecycleOwner) { (usage, view) ->
            if (usage == Usage.CONTENT) {
                val info = themeInfoProvider.invoke()
                if (info != null) {
                    // A missing layer or a null sourceId falls back to an empty string instead of
                    // stopping the lookup.
                    val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                    val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                    // The text is matched by styleId against the objectId found for the layer.
                    val text = info.footage?.texts?.firstOrNull { it.styleId == objectId }
                    if (text != null) {
                        // maxLines becomes the progress value directly, so a text with maxLines 3
                        // sets the bar to 3.0f.
                        binding.seekBarStroke.setProgress(text.maxLines.toFloat())
                    }
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Context comes from ViewComponentKits.getApplicationContext, whereas the sibling
        // fragments call getAppContext.
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        private const val defaultIndex = 0
    }
}
