/*
 * Lists IP configurations with single selection. Position 0 is always drawn as an add tile, and
 * every other item loads its avatar through Glide with rounded corners. The checked item shows the
 * edit icon, inner padding and a border. Long clicks are handled by IPItemActionListener, which is
 * given this adapter. deleteDialog offers a delete entry that closes the sheet and opens the
 * lazily built alertDialog confirmation, and both dialogs are reused once created.
 */
package com.prilanor.android.module.graphic.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import app.image2.GlideRequestFactory
import util.DensityUtils
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.common.widget.CommonBottomItemDialog
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemIpListBinding
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.common.extension.getString2

class IPListAdapter(component: ViewComponent) : ComponentAdapter<IPConfig, ComponentItemViewHolder<IPConfig>>(component) {
    var onItemClick: ((Int, IPConfig) -> Unit)? = null

    /**
     * Built from the component on first use, which is the first avatar load in onBind.
     */
    private val glideLoader by lazy {
        GlideRequestFactory.fromOwner(component)
    }

    init {
        setCheckMode(CheckMode.Single)
        itemLongClickListeners.add(IPItemActionListener(this))
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_ip_list
    }

    override fun createViewHolder(itemView: View, viewType: Int): ComponentItemViewHolder<IPConfig> {
        return ViewHolder(itemView, component)
    }

    /**
     * Runs the base handling, then accepts every item whatever its position or checked state.
     */
    override fun acceptItem(item: IPConfig, position: Int, checked: Boolean): Boolean {
        super.acceptItem(item, position, checked)
        return true
    }

    val deleteDialog by lazy {
        CommonBottomItemDialog(component).apply {
            // The sheet is dismissed before the confirmation is shown. The confirm button is then
            // restyled with the delete text and a fixed color each time the entry is tapped.
            addItem("删除IP形象") { dialog ->
                dialog.dismiss()
                alertDialog.show()
                alertDialog.applyTextStyle(
                    textView = alertDialog.btnYes,
                    text = getString2(R.string.delete),
                    color = 0xfff53f3f.toInt(),
                    size = 0f
                )
            }
        }
    }

    /**
     * Created on first access, which happens when the delete entry in deleteDialog is tapped.
     */
    val alertDialog by lazy {
        CommonAlertDialog.createWithMessage(
            component = component,
            message = "确定要删除该IP形象吗？",
        )
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder<IPConfig>(itemView, component) {
        private val binding = ItemIpListBinding.bind(itemView)
        /**
         * Loaded once per holder and assigned to ivBack only while the item is checked.
         */
        val borderDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.shape_border_image_transport)
        /**
         * Gray rounded backdrop, set behind ivPic on every bind so it shows while the avatar
         * loads.
         */
        private val placeholderBackground = GradientDrawable().apply {
            setColor(0xfff4f4f4.toInt())
            cornerRadius = DensityUtils.dpToPxFloat(5)
        }

        override fun onBind(item: IPConfig, position: Int) {
            val selected = isChecked(position)
            binding.apply {
                tvName.text = item.name
                ivPic.isSelected = selected
                ivEdit.visibility = if (selected) View.VISIBLE else View.GONE

                // Padding and border are set in both states because holders are recycled and would
                // otherwise keep a previous item's selection styling.
                container.setPadding(if (selected) DensityUtils.dpToPx(4) else 0)
                ivBack.background = if (selected) borderDrawable else null
                ivPic.background = placeholderBackground
                // The first position ignores the item's avatar and shows the fixed add icon,
                // centered without cropping.
                if (position == 0) {
                    ivPic.setImageResource(R.drawable.icon_add_ip)
                    ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    ivDelete.visibility = View.GONE
                } else {
                    ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Placeholder and failure both use the same gray, and the image is cropped to
                    // fill and rounded to 5dp.
                    glideLoader.buildRequest(
                        view = ivPic,
                        url = item.avatar.orEmpty(),
                        placeholderRes = R.color.gray_eaeaea,
                        failedRes = R.color.gray_eaeaea
                    ).roundCorners(DensityUtils.dpToPx(5))
                    // The delete icon is hidden in both branches.
                    ivDelete.visibility = View.GONE
                }
            }
        }
    }
}
