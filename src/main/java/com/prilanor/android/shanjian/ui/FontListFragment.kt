/*
 * Lists the typefaces passed in the "list" argument and reports the user's pick. The adapter's
 * click callback posts the chosen TypefaceInfo to the activity-scoped editor view model and then
 * runs onSelected. dataList must be injected before onSetupView runs. Otherwise reading the
 * lateinit property throws.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontListBinding
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.shanjian.adapter.FontAdapter
import com.prilanor.android.shanjian.viewmodle.EditorViewModel

class FontListFragment : EmptyPresenterHost() {
    private val binding by ViewBindingLazy(FragFontListBinding::class.java).also { setViewProvider(it) }

    private val viewModel: EditorViewModel by activityViewModels()

    /**
     * This is optional: when it is null, a pick is only posted to the view model.
     */
    var onSelected: (() -> Unit)? = null

    lateinit var adapter: FontAdapter

    @AppNavigator.ArgumentKey("list")
    lateinit var dataList: Array<TypefaceInfo>

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The selection is posted before onSelected runs, so a host reacting to onSelected already
        // has the new value queued on typefaceInfo.
        adapter = FontAdapter(component) {
            viewModel.typefaceInfo.postValue(it)
            onSelected?.invoke()
        }
        // The array is spread as varargs, so the adapter receives the items in argument order.
        adapter.addItems(*dataList)
        binding.rvFonts.adapter = adapter
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getAppContext(this)
    }
}
