/*
 * Serializable text holding a nullable scene list and a reassignable, nullable title.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable
import java.util.ArrayList

data class RenderText(
    val scenes: ArrayList<Scene>?,
    var title: String?
) : Serializable
