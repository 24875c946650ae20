/*
 * Picks a scene's cover from its first material, using the cover for videos, and its text from the
 * first non-empty caption, else allText.
 */
package app.scene

import com.prilanor.android.module.graphic.model.Scene

object SceneUtils {

    fun getCoverUrl(scene: Scene): String {
        return scene.materials?.firstOrNull()?.let {
            if (it.type == "video") it.cover else it.url
        }.orEmpty()
    }

    fun getDisplayText(scene: Scene): String {
        return scene.captions?.firstOrNull {
            !it.text.isNullOrEmpty()
        }?.text ?: scene.allText.takeIf { !it.isNullOrEmpty() } ?: ""
    }
}
