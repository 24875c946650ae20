package com.prilanor.android.view.recycler.paging

/** The result of one [PageLoader.load]: the page loaders' name for [LoadResult]. */
typealias PageResult<K, T> = LoadResult<K, T>
