/*
 * Generates a cover bitmap for each scene of a document and skips scenes whose theme state has not
 * changed since their last cover. upload hashes the saved theme state and compares it with the
 * hash stored for that scene in a weak map. Only on a mismatch does it fetch a new cover, attach
 * it to the scene and record the new hash. uploadAllCovers runs upload over the scenes in order
 * and reports each scene's result to the callback.
 */
package com.prilanor.android.module.graphic.repository

import android.app.Activity
import app.scene.SceneUtils
import com.prilanor.android.module.ext.buildThemeSave
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.widget.preview.CurtainViewCoverFetcher
import java.util.WeakHashMap

internal class CoverUploader(
    private val activity: Activity
) {
    /**
     * The fetcher is built on the first real fetch, so a pass where every scene is skipped never
     * constructs it.
     */
    private val _coverFetcher = lazy {
        CurtainViewCoverFetcher(activity)
    }

    // 记录每个场景上次生成封面时的主题状态，状态未变则跳过
    private val sceneHashes = WeakHashMap<Scene, Int>()

    suspend fun upload(mDoc: MDocument, scene: Scene): Boolean {
        // A scene without theme info returns false and never gets a hash entry.
        val themeState = scene.themeInfo ?: return false
        val saveState = themeState.buildThemeSave()
        val stateHash = saveState.hashCode()
        sceneHashes[scene]?.let {
            if (stateHash == it) {
                return false
            }
        }
        val documentName = mDoc.title
        val domain = SceneUtils.getCoverUrl(scene)
        val cover = _coverFetcher.value.fetchCover(scene, documentName, domain)
        scene.tempBitmap = cover
        // The hash is stored only after fetchCover returns, so if the fetch throws, the next call
        // retries that scene.
        sceneHashes[scene] = saveState.hashCode()
        return true
    }

    suspend fun uploadAllCovers(mDoc: MDocument, callback: (scene: Scene, updated: Boolean) -> Unit) {
        val jsonDoc = mDoc.jsonText
        // If the document has no JSON or no scenes, this returns without invoking the callback.
        val scenes = jsonDoc?.scenes ?: return
        for (scene in scenes) {
            val updated = upload(mDoc, scene)
            callback(scene, updated)
        }
    }
}
