package adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapters one after another in one ConcatAdapter. View types are not isolated: a multi-type
 * list finds its delegates by the holder's view type, so each adapter's types stay as it gave them.
 */
@Suppress("UNCHECKED_CAST")
fun concat(vararg adapters: RecyclerView.Adapter<*>): ConcatAdapter = ConcatAdapter(
    ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
    adapters.toList() as List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>
)

/** This adapter, then [extra], in one ConcatAdapter. */
fun RecyclerView.Adapter<*>.concat(extra: RecyclerView.Adapter<*>): ConcatAdapter = concat(this, extra)
