/*
 * Binds one album grid cell to an AlbumItem: the thumbnail, a duration bar shown only for videos,
 * and the selection overlays. A full bind loads the image and then calls refreshSelection. A bind
 * whose payload matches the adapter's payload reruns only refreshSelection, so the overlays are
 * redrawn without reloading the image. Tapping the cell hands the item to the view model's
 * selectItems.
 */
package album.holder

import android.view.View
import app.util.TimeFormatter
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemAlbumStyle1Binding
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.indexOfItem
import com.prilanor.android.module.api.album.items
import com.prilanor.android.view.recycler.Payload

class AlbumPhotoHolder(
    adapter: AlbumAdapter,
    manager: AlbumAdapterManager,
    view: View
) : AlbumItemHolder(adapter, manager, view) {

    val binding: ModuleAlbumItemAlbumStyle1Binding = ModuleAlbumItemAlbumStyle1Binding.bind(view)

    /**
     * The views are filled from the holder's own item, cast to AlbumItem, rather than from data;
     * any other item type throws ClassCastException here.
     */
    override fun onBind(data: IAlbumItem, position: Int) {
        val album = data as AlbumItem
        // the blocked overlay tells why the item can't be chosen
        binding.cantSelect.setOnClickListener { manager.viewModel.selector.showCantSelectHint(item as IAlbumItem, manager.viewModel.items) }
        with(binding) {
            glide.loadViewWithUrl(ivPhoto, (item as AlbumItem).image).setPlaceholderRes(R.drawable.module_album_img_default)
                .runPendingAction()
            layoutBottom.visibility =  if ((item as AlbumItem).mediaFile.isVideo) View.VISIBLE else View.GONE
            // Durations below ten minutes are shown without the leading "00:0"
            binding.tvVideoDuration.text = TimeFormatter.formatTime((item as AlbumItem).mediaFile.duration, true, 0).run {
                // For example "00:03:25" becomes "3:25", while "00:12:05" keeps its full form
                // because its fourth character is not 0.
                if (startsWith("00:0")) substring(4) else this
            }
            // Runs on every full bind, so a recycled cell never keeps the previous item's badge or
            // masks.
            refreshSelection()
        }
    }

    override fun onPayloadBind(data: IAlbumItem, position: Int, payload: Payload<IAlbumItem>) {
        val album = data as AlbumItem
        // Any other payload leaves the cell unchanged.
        if(payload == adapter.payload) {
            refreshSelection()
        }
    }

    /**
     * No view changes here; the overlays update only when refreshSelection runs on a later bind.
     */
    override fun onItemClickIntercept(): Boolean {
       manager.viewModel.selectItems(item as IAlbumItem)
        return false
    }

    fun refreshSelection() {
        with(binding) {
            // A non-negative index means the item is in the selection; only the sign is used in
            // this layout, which shows no number.
            val index = manager.viewModel.indexOfItem(item as IAlbumItem)
            tvSelect.visibility = if (index >= 0) View.VISIBLE else View.GONE
            // The mask follows the item's presence in the current selection, like the badge.
            selectedMask.visibility = if (index >= 0) View.VISIBLE else View.GONE
            // The selector judges this item together with the view model's items, so the blocked
            // state is recomputed on every refresh.
            cantSelect.visibility = if(manager.viewModel.selector.isCantSelect(item as IAlbumItem, manager.viewModel.items)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.module_album_item_album_style1
    }
}
