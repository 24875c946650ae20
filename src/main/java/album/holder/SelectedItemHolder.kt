/*
 * Binds one entry of the selected-items strip, where each SelectedItem wraps a chosen item.
 * refreshSelection does all the drawing. It loads the cropped icon and, for an AlbumItem, shows
 * either the full duration or the clip length in seconds when the view model's business map holds
 * clip info for that media file. The close button removes the wrapped item from the view model's
 * selectedItems list. Tapping the entry opens the preview over every wrapped AlbumItem and redraws
 * all entries afterwards.
 */
package album.holder

import android.view.View
import android.widget.ImageView
import app.util.TimeFormatter
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemSelectedBinding
import com.prilanor.android.module.api.album.business
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.view.recycler.Payload

class SelectedItemHolder(adapter: AlbumAdapter, manager: AlbumAdapterManager, view: View) :
    AlbumItemHolder(adapter, manager, view) {

    val binding: ModuleAlbumItemSelectedBinding = ModuleAlbumItemSelectedBinding.bind(view)

    override fun onBind(data: IAlbumItem, position: Int) {
        val item = data as SelectedItem
        refreshSelection()
        binding.btnClose.setOnClickListener {
            // the close button takes the item out of the selection
            val selected = manager.viewModel.selectedItems.value as? MutableList<IAlbumItem>
            if (selected != null) {
                // The wrapped item is removed, not the wrapper; if it is not in the list, remove
                // returns false and the list stays the same.
                selected.remove((this.item as SelectedItem).item)
                // The same list, changed in place, is then assigned back to value.
                manager.viewModel.selectedItems.value = selected
            }
        }
    }

    override fun onPayloadBind(data: IAlbumItem, position: Int, payload: Payload<IAlbumItem>) {
        val item = data as SelectedItem
        if(payload == adapter.payload) {
            refreshSelection()
        }
    }

    override fun onItemClickIntercept(): Boolean {
        // Every adapter entry must be a SelectedItem or the cast in the mapping throws; wrapped
        // items that are not AlbumItem are skipped.
        AlbumApiImpl.openAlbumPreviewActivity(
            component,
            manager.viewModel.viewModelId,
            (item as SelectedItem).item as AlbumItem,
            adapter.getItems(false).mapNotNull { item-> (item as SelectedItem).item as? AlbumItem }
        )?.then { adapter.notifyAllChanged() }
        return false
    }

    fun refreshSelection() {
        with(binding) {
            // The icon is reloaded on every refresh, payload binds included, with CENTER_CROP set
            // through cornerOptions before the pending load runs.
            glide.loadViewWithUrl(icon, (item as SelectedItem).image).apply {
                cornerOptions.run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }.runPendingAction()

            val data = (item as SelectedItem).item
            if(data is AlbumItem) {
                val file = data.mediaFile
                // With no map entry for this file, clipDuration stays null and the full duration
                // is used.
                val videoClipResult = manager.viewModel.business.videoClipInfoMap[file]
                val clipDuration = videoClipResult?.durationMs
                // A clipped video shows its clip length instead of the full duration
                tvTime.text = if(file.isImage) "" else TimeFormatter.formatTime(clipDuration?:file.duration, true, 0)
                    .run { if (startsWith("00:0")) substring(4) else this }

                // Exactly one time label is visible: tvClipTime when clip info exists, tvTime
                // otherwise.
                tvClipTime.visibility = if(clipDuration == null) View.GONE else View.VISIBLE
                tvTime.visibility = if(clipDuration == null) View.VISIBLE else View.GONE
                // Milliseconds become seconds with one decimal, so 4500 ms gives 4.5f and "4.5s";
                // with no clip it formats 0 into a label that stays hidden.
                tvClipTime.text = String.format("%.1fs", (clipDuration?:0L)/1000f)
            }
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.module_album_item_selected
    }
}
