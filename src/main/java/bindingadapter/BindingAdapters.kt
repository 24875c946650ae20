package bindingadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BindingItemAdapter
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem

/** A list of one item type whose rows are view bindings: made by [inflate], filled by [bind]. */
inline fun <reified T : Any, VB : ViewBinding> bindingAdapter(
    noinline inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    noinline bind: (VB, T, List<Any>) -> Unit,
): RecyclerListAdapter<T, *> = LazyMultiType<T>().apply {
    addDelegate(MultiTypeItem(T::class.java, BindingItemAdapter<T, VB>(inflate) { old, new -> old == new }.apply {
        bindItemListener = bind
    }))
}.finish()
