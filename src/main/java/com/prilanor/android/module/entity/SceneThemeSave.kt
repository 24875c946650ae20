/*
 * Pairs a document id with the list of themes saved for it.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class SceneThemeSave(
    val documentId: String,
    val sceneThemeList: MutableList<ThemeSave>
) : Serializable
