package com.prilanor.android.module.videostream

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.Arguments.ArgumentKey
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import com.prilanor.android.module.pay.dialog.ClickHandler
import com.prilanor.android.module.videostream.databinding.DialogVideoGoodsListBinding
import com.prilanor.android.view.recycler.list.goneIfEmpty
import decoration.withPaddingOrZero
import dimen.dp2px

/**
 * Bottom-anchored dialog listing the goods passed in under the "entity" argument; the close icon
 * dismisses it through ClickHandler.
 */
class VideoGoodsListDialog(component: ViewComponent) : LocalDialogBase(component) {

    private val binding by DialogViewBindingLazy(DialogVideoGoodsListBinding::class.java).also { setViewProvider(it) }
    private val adapter = VideoGoodsAdapter().injectComponent(component)

    /**
     * Filled from the "entity" argument; stays null when the argument is absent, and the list is
     * then treated as empty by goneIfEmpty.
     */
    @ArgumentKey("entity")
    private var goodsList: List<LiveSubscribeGoodsInfo>? = null

    init {
        // Set in init so the gravity is in place before the view is set up.
        setGravity(Gravity.BOTTOM)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.ivClose.setOnClickListener(ClickHandler(this))
        binding.rvGoods.run {
            this.adapter = this@VideoGoodsListDialog.adapter
            this.layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false)
            this.withPaddingOrZero(0, dp2px(10), 1)
        }
        // Hands the list to the adapter and hides the list view when it is null or empty.
        adapter.goneIfEmpty(goodsList)
    }
}
