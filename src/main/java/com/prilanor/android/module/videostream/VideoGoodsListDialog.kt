/*
 * The lazy view binding is set as the dialog's view provider, and goodsList is filled through its
 * @ArgumentKey. onSetupView then connects the close icon, adapter, layout manager and item
 * spacing, and submits the list once.
 */
package com.prilanor.android.module.videostream

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.recycler.decoration.DecorationUtils
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import com.prilanor.android.module.videostream.databinding.DialogVideoGoodsListBinding

/**
 * Bottom-anchored dialog listing the goods passed in under the "entity" argument; the close icon
 * dismisses it.
 */
class VideoGoodsListDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * The binding delegate is passed to setViewProvider as the dialog is built, so the base dialog
     * can take its content view from it.
     */
    private val binding by DialogViewBindingLazy(DialogVideoGoodsListBinding::class.java).also { setViewProvider(it) }
    private val adapter = VideoGoodsAdapter().injectComponent(component)

    @ArgumentKey("entity")
    private var goodsList: List<LiveSubscribeGoodsInfo>? = null

    init {
        setGravity(Gravity.BOTTOM)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.rvGoods.run {
            this.adapter = this@VideoGoodsListDialog.adapter
            this.layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false)
            // Adds a 10 dp item gap through the shared decoration helper.
            DecorationUtils.withPaddingDefaults(this, 0, ViewUtils.dpToPx(10), 1)
        }
        // A null list is submitted as an empty one, so the adapter always receives a list. The
        // RecyclerView is then hidden when there is nothing to show.
        adapter.submitList(ListUpdate.SubmitList(goodsList.orEmpty()))
        binding.rvGoods.visibility = if (goodsList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
