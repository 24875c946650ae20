/*
 * Backs the RecyclerView of share targets. addAll and addItem append rows and report only the
 * inserted range, and each bound row shows its item's icon and label. A row click passes the row's
 * current item and position to the callbacks in itemClickListeners, in the order they were added.
 */
package share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drag.recycler.ItemPositionCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.databinding.DialogShareItemBinding
import com.prilanor.android.shanjian.share.ShareItem

/**
 * The share sheet's row of targets: icon and label of each ShareItem; a click hands the item and
 * its position to every listener.
 */
class ShareAdapter(val component: ViewComponent) : RecyclerView.Adapter<ShareAdapter.Holder>() {

    class Holder(val binding: DialogShareItemBinding) : RecyclerView.ViewHolder(binding.root)

    val items = ArrayList<ShareItem>()

    val itemClickListeners = ArrayList<ItemPositionCallback<Any>>()

    fun addAll(vararg data: ShareItem) {
        /**
         * The start index is taken before adding. With 4 items and 3 new ones, rows 4 to 6 are
         * reported as inserted.
         */
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun addItem(item: ShareItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DialogShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.ivPic.setImageResource(item.resId)
        holder.binding.tvTitle.text = item.desc
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than at bind time, so a row shifted by
            // later inserts reports its right item. NO_POSITION, for a row that is leaving, fires
            // nothing.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListeners.forEach { it.onItemPositioned(items[pos], pos) }
        }
    }
}
