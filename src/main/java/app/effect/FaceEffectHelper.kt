/*
 * Classifies a face effect as basic when its member type is "basic".
 */
package app.effect

import com.prilanor.android.module.graphic.effect.entity.FaceEffect

object FaceEffectHelper {

    fun isBasicEffect(effect: FaceEffect): Boolean {
        return effect.memberType == "basic"
    }
}
