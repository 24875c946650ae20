package com.prilanor.android.view.recycler.list

/**
 * A decoration a delegate brings along; the adapter adds it as an attach listener once the
 * delegate is registered, so it reaches the RecyclerView.
 */
interface ListDecoration : AttachListener
