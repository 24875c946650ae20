package bindingadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.ItemViewHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

/**
 * A paged list whose rows are view bindings made by [inflate]; [same] tells whether two items are
 * one row, [onBind] fills a row (binding, item, payloads).
 */
class BindingPagingAdapter<T : Any, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val same: (T, T) -> Boolean,
) : RecyclerListAdapter<T, ItemViewHolder<VB>>() {

    var onBind: ((ViewBinding, Any, List<Any>) -> Unit)? = null

    override fun areItemsSame(oldItem: T, newItem: T): Boolean = same(oldItem, newItem)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItem(holder: ItemViewHolder<VB>, item: T) {
        onBind?.invoke(holder.binding, item, emptyList())
    }

    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    override fun getSpanSize(position: Int, spanCount: Int): Int = 1
}
