/*
 * Shows a list of typefaces and passes the one the user picks to the activity-scoped
 * FontViewModel. The dataList array must be set before onSetupView runs, since the lateinit
 * property throws if it is read unset. Setup then builds the adapter, wires the selection callback
 * and an item listener, fills the adapter and attaches it to rvFonts.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.graphic.adapter.FontAdapter
import com.prilanor.android.module.graphic.databinding.FragFontListBinding
import lib.app.core.module.graphic.viewmodel.FontViewModel
import lib.app.core.common.component.ParamAnnotations
import lib.app.core.common.binding.ViewBindingDelegate
import lib.app.core.module.graphic.ui.callback.FontItemListener

class FontListFragment : LocalFragmentBase() {

    private val binding by ViewBindingDelegate(FragFontListBinding::class.java).also { registerBinding(it) }
    private val viewModel by activityViewModels<FontViewModel>()
    private lateinit var adapter: FontAdapter
    @ParamAnnotations.EntityName("list")
    private lateinit var dataList: Array<TypefaceInfo>
    var onCompleted: (()->Unit)? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.run {
            // The selection callback posts the chosen TypefaceInfo with postValue, so every
            // fragment sharing this activity's FontViewModel can see the same selection.
            adapter = FontAdapter(this@FontListFragment) {
                viewModel.selectedTypeface.postValue(it)
            }
            adapter.itemListeners.add(FontItemListener(this@FontListFragment))
            adapter.addItems(*dataList)
            rvFonts.adapter = adapter
        }
    }
}
