/*
 * Creates a scene on the server, copied from an existing scene or new with that scene's theme. It
 * inserts the result into the document's local scene list right after the source scene. It then
 * pushes the document save and theme save through the optional socket. copyScene and newScene
 * share every step except the ClipApi call.
 */
package com.prilanor.android.module.graphic.ui.edit

import app.api.ServiceLazy
import app.scene.ThemeSaveConverter
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.viewmodel.DocumentSocketRepository

class SceneRepository internal constructor(internal val socket: DocumentSocketRepository? = null) {

    val documentApi: ClipApi by ServiceLazy(ClipApi::class.java)

    suspend fun copyScene(document: MDocument, scene: Scene): Scene {
        // Gives the document an empty RenderText so there is a scene list to insert into.
        if (document.jsonText == null) {
            document.jsonText = RenderText(
                arrayListOf(), ""
            )
        }
        val list = document.jsonText?.scenes ?: arrayListOf()
        // The !! throws if the API returns null, before the list or socket is touched.
        val newScene = documentApi.copyScene(document.id, scene.id ?: "")!!
        // Say the list has 3 scenes. A source at index 1 gives 2 < 3, so the new scene goes in at
        // 2. A source at index 2 gives 3, so it is appended. A source not found gives -1 + 1 = 0,
        // so it goes in at the front.
        val indexOf = list.indexOf(scene) + 1
        if (indexOf >= list.size) {
            list.add(newScene)
        } else {
            list.add(indexOf, newScene)
        }
        // With no socket, only the in-memory list changes.
        socket?.saveDocument(document.toDocumentSave())
        socket?.saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(document))
        return newScene
    }

    suspend fun newScene(document: MDocument, scene: Scene): Scene {
        if (document.jsonText == null) {
            document.jsonText = RenderText(
                arrayListOf(), ""
            )
        }
        val list = document.jsonText?.scenes ?: arrayListOf()
        // A source scene with no themeInfo sends an empty theme id.
        val newScene = documentApi.newScene(document.id, scene.themeInfo?.themeId() ?: "")!!
        val indexOf = list.indexOf(scene) + 1
        if (indexOf >= list.size) {
            list.add(newScene)
        } else {
            list.add(indexOf, newScene)
        }
        socket?.saveDocument(document.toDocumentSave())
        socket?.saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(document))
        return newScene
    }

}
