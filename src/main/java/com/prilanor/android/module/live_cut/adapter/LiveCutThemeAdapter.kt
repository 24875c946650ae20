/*
 * Shows theme covers in a checkable list and reacts to taps. A fully downloaded theme becomes the
 * selection and is posted to a shared LiveCutThemeViewModel, while an incomplete one starts a load
 * through that ViewModel. onItemClick writes selectedPosition and downloadingIds, and VH.bindData
 * reads them, so each change is followed by a notify call that rebinds the affected rows.
 */
package com.prilanor.android.module.live_cut.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutThemeBinding
import com.prilanor.android.module.live_cut.model.LiveCutThemeViewModel
import com.prilanor.android.module.live_cut.ui.LiveCutFragment
import frame.core.app.base.adapter.CheckableRecyclerAdapter
import frame.core.app.widget.util.ViewFinder
import frame.core.app.widget.recycler.RvHolderBase
import frame.core.app.image.ImageLoader

class LiveCutThemeAdapter(viewComponent: ViewComponent) :
    CheckableRecyclerAdapter<MThemeInfo, LiveCutThemeAdapter.VH>(viewComponent.getTheActivity()) {

    val component: ViewComponent = viewComponent

    // 跨Fragment共享ViewModel
    val vm: LiveCutThemeViewModel by object : Lazy<LiveCutThemeViewModel> {
        // Holds the resolved ViewModel; it stays null until value is first read, and isInitialized
        // reports on it.
        private var cached: ViewModel? = null
        private val ownerClass: () -> Class<out ViewComponent> = { LiveCutFragment::class.java }
        private val host: ViewComponent = viewComponent.getTheActivity()

        override val value: LiveCutThemeViewModel
            get() {
                var model = cached
                // Scopes the ViewModel to the activity when the activity's class equals the target
                // class, otherwise to the component found for that class, so other screens
                // resolving from the same owner receive the same instance.
                if (model == null) {
                    val type = ownerClass()
                    // 宿主Activity即为目标时直接使用，否则查找目标组件
                    model = ViewModelProvider(
                        if (type == host.getTheActivity().javaClass) host.getTheActivity()
                        else host.findComponent(type, true)
                    ).get(LiveCutThemeViewModel::class.java)
                    cached = model
                }
                return model as LiveCutThemeViewModel
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * -1 means no theme is selected; bindData compares this value with each row's adapterPosition
     * to decide whether selectBg shows.
     */
    var selectedPosition = -1
    var pendingPosition = -1
    /**
     * Holds the ids whose load was started from a tap; add returns false for an id already
     * present, so repeated taps on a downloading theme neither reload nor redraw.
     */
    val downloadingIds = HashSet<String>()

    override fun getItemLayoutId(itemType: Int): Int {
        return R.layout.item_live_cut_theme
    }

    override fun createViewHolder(itemView: View, itemType: Int): RvHolderBase {
        return VH(itemView, component)
    }

    /**
     * Tapping an already selected position does nothing, so tapping the selected item again never
     * posts or loads again.
     */
    override fun onItemClick(holder: RvHolderBase, data: MThemeInfo, position: Int) {
        holder as VH
        val bean = data
        if (selectedPosition != position) {
            if (bean.isWholeData) {
                selectedPosition = position
                vm.themeData.postValue(bean)
                // A full refresh makes the previously selected row hide its highlight as well as
                // the new row show it.
                notifyDataSetChanged()
            } else {
                pendingPosition = position
                if (downloadingIds.add(bean.id?:"")) {
                    vm.loadTheme(bean.id?:"", null)
                    // Rebinds only this row, so its download overlay and spinner appear.
                    notifyItemChanged(position)
                }
            }
        }
    }

    inner class VH(itemView: View, val viewComponent: ViewComponent) :
        LocalRvHolderBase<MThemeInfo>(itemView, viewComponent) {

        val imageLoader = ImageLoader.of(viewComponent)
        val binding: ItemLiveCutThemeBinding = ItemLiveCutThemeBinding.bind(itemView)

        override fun bindData(data: MThemeInfo?, dataType: Int) {
            val bean = data as MThemeInfo
            val request = imageLoader.load(binding.ivTheme, bean.coverUrl)
            request.roundCorner(ViewFinder.dp2px(viewComponent.getTheActivity(), 4f))
            request.options.scaleType = ImageView.ScaleType.CENTER_CROP
            request.start()
                // The highlight follows adapterPosition at bind time; with selectedPosition 2,
                // only the row bound at position 2 shows selectBg.
                binding.selectBg.visibility = if (selectedPosition == adapterPosition) View.VISIBLE else View.GONE

                binding.donwBg.visibility = if ( downloadingIds.contains(bean.id) ) View.VISIBLE else View.GONE
                binding.progress.visibility = if ( downloadingIds.contains(bean.id) ) View.VISIBLE else View.GONE
                binding.progress.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }
}
