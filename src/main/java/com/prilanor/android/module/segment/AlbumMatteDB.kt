package com.prilanor.android.module.segment

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.prilanor.android.module.entity.MatteFile
import tv.beldetor.app.CoreApplication

/**
 * The store of matting results (SegmentRepository's cache, SegmentAPI.getMatteFile): for a source
 * image, the path of its body cut-out and of its head cut-out, one JSON record per source path in
 * the app's preferences.
 */
object AlbumMatteDB : MatteFileProvider {

    private val store: SharedPreferences by lazy {
        CoreApplication.getInstance().application.getSharedPreferences("album_matte", Context.MODE_PRIVATE)
    }

    override fun getMatteFile(path: String): MatteFile? = store.getString(path, null)?.let { MatteFile(it) }

    /** Records [tag] (a result file) as the head cut-out of [path] when [force] is set, else as its body cut-out. */
    override fun generateMatteFile(path: String, tag: String, force: Boolean): MatteFile {
        val file = getMatteFile(path) ?: MatteFile().apply {
            origin = path
            this.path = ""
            head = ""
        }
        if (force) {
            file.head = tag
            file.headUseTime = System.currentTimeMillis()
        } else {
            file.path = tag
            file.useTime = System.currentTimeMillis()
        }
        store.edit().putString(path, JSON.toJSONString(file)).apply()
        return file
    }
}
