/*
 * Maps a type string to a MusicSource and wraps the url; an empty url, or any type besides
 * "network" or "material", gives null.
 */
package app.music2

import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo

fun MusicAPI.createMusicInfo(
    url: String,
    type: String?
): MusicInfo? {
    if (url.isNotEmpty()) {
        when (type) {
            "network" -> {
                return MusicInfo(url, MusicSource.Network)
            }
            "material" -> {
                return MusicInfo(url, MusicSource.Material2)
            }
            else -> {
            }
        }
    }
    return null
}
