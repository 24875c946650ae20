/*
 * Turns remote materials into album MediaFile items for the LoadCallback interface. get maps the
 * album category to a type string, calls ClipApi.getMaterial and returns the response sid with the
 * mapped list. testGet builds the same kind of result from the fixed testUrl list. load and search
 * currently both return testGet, so their arguments have no effect. toMediaFile is the one
 * conversion that both paths use.
 */
package com.prilanor.android.module.graphic.ui.edit

import app.api.ServiceLazy
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.LoadCallback
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MMaterial

class NetMaterialLoadCallback : LoadCallback {

    private val documentApi: ClipApi by ServiceLazy(ClipApi::class.java)

    /**
     * The eight entries are the same four URLs listed twice, so testGet yields eight items with
     * duplicate paths.
     */
    private val testUrl = arrayListOf<String>(
        "https://img95.699pic.com/photo/40094/7630.jpg_wh300.jpg",
        "https://img.lianzhixiu.com/uploads/220719/1-220G915032N25.JPG",
        "https://img.lianzhixiu.com/uploads/211122/37-2111221K643595.jpg",
        "https://xiaotua.com/images/2021/06/07/202106070525433161571.jpg",
        "https://img95.699pic.com/photo/40094/7630.jpg_wh300.jpg",
        "https://img.lianzhixiu.com/uploads/220719/1-220G915032N25.JPG",
        "https://img.lianzhixiu.com/uploads/211122/37-2111221K643595.jpg",
        "https://xiaotua.com/images/2021/06/07/202106070525433161571.jpg"
    )

    private suspend fun get(
        keyWord: String,
        sid: String,
        pageSize: Int,
        albumCategory: AlbumCategory
    ): Pair<String, List<MediaFile>> {
        // Image categories send "image" and video categories send "video" to getMaterial; any
        // other category sends "all".
        val type = when (albumCategory) {
            is AlbumCategory.ImageAlbumCategory -> "image"
            is AlbumCategory.VideoAbumCategory -> "video"
            else -> "all"
        }
        // The sid in the response becomes the first element of the returned pair.
        val result = documentApi.getMaterial(keyWord, type, pageSize, sid)
        return result.let { listResult ->
            Pair(listResult.sid, listResult.data.map {
                toMediaFile(
                    it,
                    keyWord
                )
            })
        }
    }

    /**
     * keyWord defaults to "test" and becomes each item's packet. Callers here pass nothing, so
     * every item gets that packet.
     */
    private suspend fun testGet(keyWord: String = "test"): Pair<String, List<MediaFile>> {
        val data = testUrl.map {
            MMaterial(type = "image", url = it)
        }.map {
            toMediaFile(it, keyWord)
        }
        // The sid is always the fixed "s", whatever was requested.
        return Pair("s", data)
    }

    private fun toMediaFile(materials: MMaterial, packet: String): MediaFile {
        // addTime and modifyTime share one System.currentTimeMillis reading, so both are equal
        // for each item.
        val now = System.currentTimeMillis()
        // itemType is 2 when type is "video". It is 1 when MMaterial.isImage accepts the material,
        // and 0 otherwise. The "video" check runs first, so it wins over isImage. Duration is
        // multiplied by 1000, so 3 becomes 3000. The name is passed again as the last positional
        // argument. fromServer is set to true on the built object.
        return MediaFile(
            id = materials.id,
            name = materials.name,
            path = materials.url,
            packet = packet,
            itemType = when {
                materials.type == "video" -> {
                    2
                }
                MMaterial.isImage(materials) -> {
                    1
                }
                else -> 0
            },
            size = materials.size,
            width = materials.width,
            height = materials.height,
            duration = (materials.duration * 1000L).toLong(),
            addTime = now,
            modifyTime = now,
            0L,
            null,
            0.0,
            0.0,
            0,
            "",
            materials.name,
        ).also { it.fromServer = true }
    }

    override suspend fun load(
        keyWord: String,
        sid: String,
        pageSize: Int,
        albumCategory: AlbumCategory
    ): Pair<String, List<MediaFile>> {
        // keyWord, sid, pageSize and albumCategory are ignored here.
        return testGet()
    }

    override suspend fun search(
        keyWord: String,
        sid: String,
        pageSize: Int,
        albumCategory: AlbumCategory
    ): Pair<String, List<MediaFile>> {
        // Same as load: every search argument is ignored and the test list is returned.
        return testGet()
    }

}
