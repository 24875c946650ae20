package com.prilanor.android.view.recycler.concat

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the adapters a concat list puts around its items (headers, footers, "more" rows): the
 * item decorations give their views no divider space.
 */
abstract class ViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>()
