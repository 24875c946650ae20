/*
 * Shows the subscription list with a paged recycler. initView sets a linear layout and an inset
 * divider, builds a binding adapter whose items count as unchanged while id, name, brief and
 * logoUrl all match, and wires clicks to forwardSubscribeDetail. It then attaches a
 * DefaultPagingScope to the recycler and adapter, and finally collects the view model's dataFlow
 * into the adapter inside lifecycleScope. The adapter must be assigned before the paging scope and
 * the collector use it.
 */
package com.prilanor.android.module.message.subscribe

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextUtils
import aspect.PermissionRequest
import bindingadapter.bindingAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.recycler.DefaultPagingScope
import com.prilanor.android.common.extension.recycler.GlideOwner
import com.prilanor.android.common.extension.recycler.addDefaultAttachListeners
import com.prilanor.android.common.extension.recycler.findViewComponent
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivitySubscribeListV2Binding
import com.prilanor.android.module.message.databinding.ItemSubscribeV2Binding
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.view.recycler.extension.collectData
import com.prilanor.android.view.recycler.extension.doOnItemClick
import com.prilanor.android.view.recycler.extension.setLinearLayout
import com.prilanor.android.view.recycler.list.BaseListAdapter
import decoration.DividerDecoration
import dimension.DisplayUtils
import image.ImageLoader
import kotlinx.coroutines.launch
import tracker.ActivityTracker
import tracker.ActivityTracker.track

class SubscribeListActivityV2 : LocalActivityBase() {

    private val binding by ViewBindingDelegate(ActivitySubscribeListV2Binding::class.java).also { registerDelegate(it) }

    private val viewModel by viewModels<SubScribeListViewModelV2>()

    /**
     * Assigned in initView, and reading it before then throws.
     */
    private lateinit var adapter: BaseListAdapter<SubscribeInfo, *>

    @PermissionRequest(requires = ["checkLightClick", "checkNetwork"])
    private fun forwardSubscribeDetail(item: SubscribeInfo) {
        // A null id is passed on as an empty string.
        Navigator.openDetail(this, item.id ?: "")
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)

        binding.titleBar.setupBack()

        binding.rvSubscribe.setLinearLayout()

        DividerDecoration.Builder(binding.rvSubscribe.context).also {
            it.size = DisplayUtils.dp(0.5)
            // The hex literal is a Long in Kotlin because it exceeds Int range, so toInt keeps its
            // 32 bits as the color value.
            it.drawable = ColorDrawable(0xFFE2E4E5.toInt())
            val margin = DisplayUtils.dp(18)
            it.marginStart = margin
            it.marginEnd = margin
            // With skipLast set, no divider follows the last item.
            it.skipLast = true
        }.let {
            binding.rvSubscribe.addItemDecoration(it.build())
        }

        // 声明adapter

        adapter = bindingAdapter<SubscribeInfo, ItemSubscribeV2Binding>(
            ItemSubscribeV2Binding::inflate,
            areContentsSame = { old, new -> old.id == new.id && old.name == new.name && old.brief == new.brief && old.logoUrl == new.logoUrl }).apply {
            // One image loader is shared by the whole adapter. The GlideOwner lives in the
            // adapter's tag under a fixed key, and only the first bind creates the owner and the
            // loader, copies the loader's requestManager onto the owner and registers the owner as
            // an adapter listener. Later binds find both and reuse them.
            onBind = { itemViewBinding, item ->
                // 复用挂在adapter上的图片加载器，首次使用时创建并注册
                var owner = getTag("com.prilanor.android.common.extension.recycler.GLIDE_OWNER_KEY") as GlideOwner?
                if (owner == null) {
                    owner = GlideOwner()
                    setTag("com.prilanor.android.common.extension.recycler.GLIDE_OWNER_KEY", owner)
                }
                val component = findViewComponent()
                var loader = owner.loader
                if (loader == null) {
                    loader = ImageLoader(component)
                    owner.loader = loader
                    owner.requestManager = loader.requestManager
                    addListener(owner)
                }
                loader.load(itemViewBinding.ivAvatar, item.logoUrl ?: "", R.color.gray_eaeaea).start()
                itemViewBinding.tvName.text = item.name ?: ""
                itemViewBinding.tvBrief.text = item.brief ?: ""
            }
        }

        adapter.apply {
            doOnItemClick { _, item ->
                forwardSubscribeDetail(item)
            }
        }.addDefaultAttachListeners(this)

        // 初始化分页

        DefaultPagingScope(binding.rvSubscribe).apply {
            // The qualified this is needed because inside apply a bare adapter would mean the
            // scope's own property.
            this.adapter = this@SubscribeListActivityV2.adapter
        }.start()

        // 拉取数据

        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            adapter.collectData(viewModel.dataFlow)
        }

        ActivityTracker.Page.track(this)
    }

    @DoNotStrip
    override fun getAppContext(): Context = AppContextUtils.getAppContext(this)

}
