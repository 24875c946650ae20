/*
 * Splits text into words with the Jieba segmenter in search mode and passes the word list to a
 * callback on the main dispatcher.
 */
package com.prilanor.android.module.graphic.repository

import com.prilanor.android.logcat.Logcat
import jackmego.com.jieba_android.JiebaSegmenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SegmentCutter {

    private val logcat by lazy {
        Logcat(javaClass.simpleName + "@" + hashCode(), null)
    }

    var initialized = false

    fun logger(): Logcat = logcat

    suspend fun process(text: String, block: (res: List<String>) -> Unit) {
        val data = ArrayList<String>()
        val segmenter = JiebaSegmenter.getJiebaSegmenterSingleton()
        // If the singleton is not available, the block still runs, but with an empty list.
        if (segmenter != null) {
            segmenter.process(text, JiebaSegmenter.SegMode.SEARCH)?.let {
                for (item in it) {
                    data.add(item.word)
                }
            }
        }
        // Segmentation runs on the caller's dispatcher, and only the callback switches to Main.
        withContext(Dispatchers.Main) {
            block(data)
        }
    }
}
