/*
 * Tracks one typeface's download for the typeface adapter. Start and stop record its progress in
 * downloadProgress, and a change drops both its progress entry and its task. Every callback
 * redraws the visible items with the adapter's payload.
 */
package com.prilanor.android.shanjian.ui

import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.entity.TypefaceInfo
import app.download.CacheStateListener

internal class FontStyleDownloadListener(
    private val fragment: FontStyleFragment.TypefaceAdapter,
    private val typeface: TypefaceInfo
) : CacheStateListener {

    override fun onCacheStart(state: CacheState) {
        fragment.downloadProgress[typeface] = 0f
        fragment.notifyVisibleChanged(false, fragment.payload)
    }

    override fun onCacheStop(state: CacheState) {
        fragment.downloadProgress[typeface] = state.progress
        fragment.notifyVisibleChanged(false, fragment.payload)
    }

    override fun onCacheChange(state: CacheState) {
        fragment.downloadProgress.remove(typeface)
        fragment.downloadTasks.remove(typeface)
        // A finished download is applied only if it completed and is still the last one picked;
        // otherwise the list just redraws.
        if (fragment.lastTypeface != typeface || !state.isComplete) {
            fragment.notifyVisibleChanged(false, fragment.payload)
        } else {
            fragment.lastTypeface?.let {
                // The selection is updated and lastTypeface cleared before onTypefaceSelected
                // runs. The callback therefore sees the new selection, and a later finish for the
                // same typeface only redraws.
                fragment.selectedTypeface = it
                fragment.notifyVisibleChanged(false, fragment.payload)
                fragment.lastTypeface = null
                fragment.onTypefaceSelected.invoke(typeface)
            } ?: fragment.notifyVisibleChanged(false, fragment.payload)
        }
    }
}
