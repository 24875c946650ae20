/*
 * Shows a list of PowerError entries, picking one of two row layouts or a bare placeholder view
 * from each item's type field. getItemViewType reads that type, onCreateViewHolder turns it into a
 * holder, and bindItem fills the holder according to its class. Diffing matches rows by id and
 * compares their contents with equals.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.recycler.getGlideManager
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemCompositeIpBinding
import com.prilanor.android.module.graphic.databinding.ItemCompositePowerBinding
import com.prilanor.android.module.graphic.model.PowerError
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

class PowerAdapter : RecyclerListAdapter<PowerError, RecyclerView.ViewHolder>() {
    class IpHolder(val binding: ItemCompositeIpBinding) : RecyclerView.ViewHolder(binding.root)

    class PowerHolder(val binding: ItemCompositePowerBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        return currentList.get(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the avatar row and 1 the icon row; any other value, say 5, gets an
        // unstyled View that bindItem then hides.
        return when (viewType) {
            0 -> IpHolder(
                ItemCompositeIpBinding.inflate(
                    inflater(parent),
                    parent,
                    false
                )
            )
            1 -> PowerHolder(
                ItemCompositePowerBinding.inflate(
                    inflater(parent),
                    parent,
                    false
                )
            )
            else -> EmptyHolder(View(parent.context))
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: PowerError) {
        val item = item!!
        if (holder is IpHolder) {
            val binding = holder.binding
            getGlideManager().loadViewWithUrl(binding.ivAvatar, item.cover)
            binding.tvName.text = item.title
            binding.tvBrief.text = item.text
            // The label shows for every memberType except "free": "professional" gets the svip
            // icon and any other non-free value gets the vip icon.
            binding.ivLabel.visibility =
                if (item.memberType != "free") View.VISIBLE else View.GONE
            binding.ivLabel.setImageResource(
                if (item.memberType == "professional") {
                    R.mipmap.ic_icon_svip
                } else {
                    R.mipmap.ic_icon_vip
                }
            )
        } else if (holder is PowerHolder) {
            val binding = holder.binding
            // An icon value that setImageResource rejects is ignored, so the name below is still
            // set.
            runCatching {
                binding.icon.setImageResource(item.icon)
            }
            binding.tvName.text = item.text
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    /**
     * A row with the same id but different fields counts as the same row whose contents changed,
     * so it is rebound in place.
     */
    override fun areItemsSame(oldItem: PowerError, newItem: PowerError) = oldItem.id == newItem.id

    override fun areContentsEqual(oldItem: PowerError, newItem: PowerError): Boolean {
        return oldItem == newItem
    }
}
