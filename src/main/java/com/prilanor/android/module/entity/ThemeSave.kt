/*
 * Holds the saved state of a theme, from its background and title color to its composition,
 * configuration, footage and optional fields keyed by string. Equality and hashing skip sceneId,
 * so saves of different scenes with the same content count as equal. mergeData overlays the
 * non-null fields of another save onto this one.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class ThemeSave(
    val sceneId: String? = null,
    var originalThemeId: String? = "",
    var backgroundId: String? = null,
    var titleBgColor: String? = null,
    var composition: Composition? = null,
    var configure: Configure? = null,
    var footage: Footage? = null,
    var optionalFields: MutableMap<String, OptionalField>? = null
): Serializable{
    /**
     * javaClass must match, so subclass instances are never equal to a ThemeSave, and sceneId
     * plays no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThemeSave

        if (originalThemeId != other.originalThemeId) return false
        if (backgroundId != other.backgroundId) return false
        if (titleBgColor != other.titleBgColor) return false
        if (composition != other.composition) return false
        if (configure != other.configure) return false
        if (footage != other.footage) return false
        if (optionalFields != other.optionalFields) return false

        return true
    }

    /**
     * Uses exactly the fields equals compares, with a null field adding 0, so equal saves hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = originalThemeId?.hashCode() ?: 0
        result = 31 * result + (backgroundId?.hashCode() ?: 0)
        result = 31 * result + (titleBgColor?.hashCode() ?: 0)
        result = 31 * result + (composition?.hashCode() ?: 0)
        result = 31 * result + (configure?.hashCode() ?: 0)
        result = 31 * result + (footage?.hashCode() ?: 0)
        result = 31 * result + (optionalFields?.hashCode() ?: 0)
        return result
    }

    /**
     * A null other or null field leaves the value here unchanged, and objects are assigned by
     * reference, so both saves then share them.
     */
    fun mergeData(other: ThemeSave?) {
        other ?: return
        other.originalThemeId?.let { originalThemeId = it }
        other.backgroundId?.let { backgroundId = it }
        other.titleBgColor?.let { titleBgColor = it }
        other.composition?.let { composition = it }
        other.configure?.let { configure = it }
        other.footage?.let { footage = it }
        other.optionalFields?.let { optionalFields = it }
    }
}
