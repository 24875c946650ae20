/*
 * Binds an album grid cell that shows the selection order number and opens a preview when tapped.
 * onBind attaches click listeners to the blocked overlay and the selector badge, loads the
 * thumbnail, sets the video duration bar and finishes with refreshSelection. A matching payload
 * reruns only refreshSelection. Tapping the cell opens the preview activity over the adapter's
 * album items and redraws every item once the preview calls back.
 */
package album.holder

import android.graphics.Color
import android.view.View
import app.util.TimeFormatter
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemAlbumBinding
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.indexOfItem
import com.prilanor.android.module.api.album.items
import com.prilanor.android.view.recycler.Payload

class AlbumSelectHolder(
    adapter: AlbumAdapter,
    manager: AlbumAdapterManager,
    view: View
) : AlbumItemHolder(adapter, manager, view) {

    val binding: ModuleAlbumItemAlbumBinding = ModuleAlbumItemAlbumBinding.bind(view)

    override fun onBind(data: IAlbumItem, position: Int) {
        val album = data as AlbumItem
        with(binding) {
            // Both overlays use the same listener class, told apart only by the number passed
            // along with the holder.
            cantSelect.setOnClickListener(SelectClickListener(this@AlbumSelectHolder, 0))
            selectorView.setOnClickListener(SelectClickListener(this@AlbumSelectHolder,1))
            glide.loadViewWithUrl(ivPhoto, (item as AlbumItem).image).setPlaceholderRes(R.drawable.module_album_img_default)
                .runPendingAction()

            layoutBottom.visibility =  if ((item as AlbumItem).mediaFile.isVideo) View.VISIBLE else View.GONE
            // Durations below ten minutes are shown without the leading "00:0"
            binding.tvVideoDuration.text = TimeFormatter.formatTime((item as AlbumItem).mediaFile.duration, true, 0).run {
                if (startsWith("00:0")) substring(4) else this
            }
            refreshSelection()
        }
    }

    override fun onPayloadBind(data: IAlbumItem, position: Int, payload: Payload<IAlbumItem>) {
        val album = data as AlbumItem
        if(payload == adapter.payload) {
            refreshSelection()
        }
    }

    override fun onItemClickIntercept(): Boolean {
        // The preview gets the view model id, the tapped item and every AlbumItem in the adapter,
        // with entries of other types dropped. When the call returns non-null, its then callback
        // redraws every item.
        AlbumApiImpl.openAlbumPreviewActivity(
            component,
            manager.viewModel.viewModelId,
            item as AlbumItem,
            adapter.getItems(false).filterIsInstance<AlbumItem>()
        )?.then { adapter.notifyAllChanged() }
        return false
    }

    fun refreshSelection() {
        with(binding) {
            val index = manager.viewModel.indexOfItem(item as IAlbumItem)
            // isSelected is set first because the badge text and the mask below are both derived
            // from it.
            tvSelect.isSelected = index >= 0
            // The badge shows a 1-based order: index 0 reads "1", index 2 reads "3", and an
            // unselected item gets empty text.
            tvSelect.text = if (tvSelect.isSelected) "${index + 1}" else ""
            tvSelect.setTextColor(Color.BLACK)
            selectedMask.visibility = if (tvSelect.isSelected) View.VISIBLE else View.GONE
            cantSelect.visibility = if(manager.viewModel.selector.isCantSelect(item as IAlbumItem, manager.viewModel.items)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.module_album_item_album
    }
}
