package adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** The adapters one after another in one ConcatAdapter; each keeps its own view types. */
@Suppress("UNCHECKED_CAST")
fun concat(vararg adapters: RecyclerView.Adapter<*>): ConcatAdapter =
    ConcatAdapter(adapters.toList() as List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>)

/** This adapter, then [extra], in one ConcatAdapter. */
fun RecyclerView.Adapter<*>.concat(extra: RecyclerView.Adapter<*>): ConcatAdapter = concat(this, extra)
