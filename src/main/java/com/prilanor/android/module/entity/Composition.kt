/*
 * Models a composition and its layers as nested, mutable, Java-serializable value types, with
 * defaults on every constructor parameter of Composition and Layer so either can be built with no
 * arguments. A Composition holds a list of Layer objects. Each Layer points to an optional
 * Transform, LayerExtra, Flip and TextAnimation. Layer and Transform write their own equals and
 * hashCode. For Layer, this is so a hidden flag that sits outside LayerExtra's constructor still
 * takes part in comparison.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * The generated equals compares layers element by element through Layer.equals. Because layers is
 * a var holding a MutableList, a Composition's equality and hash shift whenever its layers change.
 */
data class Composition(
    val compName: String? = "",
    val coordinate: Int? = 0,
    val direction: Int? = 0,
    val durationUS: Int? = 15400000,
    val features: Int? = 0,
    val frameRate: Int? = 0,
    val height: Int? = 0,
    val objectId: String? = "",
    val usage: Int? = 0,
    val width: Int? = 0,
    var layers: MutableList<Layer> = mutableListOf()
) : Serializable {

    /**
     * Declaring equals and hashCode in the body replaces the ones the data class would generate,
     * but copy, toString and componentN are still generated. copy is shallow, so a copied layer
     * shares the same transform and extra objects as the original.
     */
    data class Layer(
        var animName: String? = "",
        var blendMode: Int? = 0,
        var drawable: Boolean? = true,
        var features: Int? = 0,
        var height: Int = 0,
        var maskComb: Int? = 0,
        var maskName: String? = "",
        var maskType: Int? = 0,
        var matteMode: Int? = 0,
        var mimeType: Int? = 0,
        var objectId: String? = "",
        var opacity: Int? = 100,
        var parentId: String? = "",
        var scaleMode: Int? = 0,
        var showRange: List<Int>? = null,
        var clipRange: List<Int>? = null,
        var sourceId: String? = "",
        var transform: Transform? = Transform(),
        var usage: Int = 0,
        var usageName: String? = "",
        var velocity: Float? = 1f,
        var videoMute: Boolean? = false,
        var volume: Int = 0,
        var width: Int = 0,
        val editFlags: Int = 0,
        var textAnimation: TextAnimation? = null,
        var extra: LayerExtra? = null,
        var flip: Flip? = null,
    ) : Serializable {

        /**
         * The check on extra uses LayerExtra's generated equals, which only looks at scene, so the
         * hidden flag has to be compared separately afterwards. Checks stop at the first field
         * that differs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Layer) return false
            if (animName != other.animName) return false
            if (blendMode != other.blendMode) return false
            if (drawable != other.drawable) return false
            if (features != other.features) return false
            if (height != other.height) return false
            if (maskComb != other.maskComb) return false
            if (maskName != other.maskName) return false
            if (maskType != other.maskType) return false
            if (matteMode != other.matteMode) return false
            if (mimeType != other.mimeType) return false
            if (objectId != other.objectId) return false
            if (opacity != other.opacity) return false
            if (parentId != other.parentId) return false
            if (scaleMode != other.scaleMode) return false
            if (showRange != other.showRange) return false
            if (clipRange != other.clipRange) return false
            if (sourceId != other.sourceId) return false
            if (transform != other.transform) return false
            if (usage != other.usage) return false
            if (usageName != other.usageName) return false
            if (velocity != other.velocity) return false
            if (videoMute != other.videoMute) return false
            if (volume != other.volume) return false
            if (width != other.width) return false
            if (editFlags != other.editFlags) return false
            if (extra != other.extra) return false
            if (flip != other.flip) return false
            if (textAnimation != other.textAnimation) return false
            // Two layers whose listed fields all match are still unequal when one is hidden and the
            // other not (extra.hidden, which isLayerHidden reads).
            return (extra?.hidden ?: false) == (other.extra?.hidden ?: false)
        }

        /**
         * Every field is folded in order with the multiplier 31, and a null or nullable Int counts
         * as its value or 0. For example, with animName null and blendMode 2, result becomes 0 *
         * 31 + 2 = 2 before drawable is added. Int overflow simply wraps around.
         */
        override fun hashCode(): Int {
            var result = animName?.hashCode() ?: 0
            result = 31 * result + (blendMode ?: 0)
            result = 31 * result + (drawable?.hashCode() ?: 0)
            result = 31 * result + (features ?: 0)
            result = 31 * result + height
            result = 31 * result + (maskComb ?: 0)
            result = 31 * result + (maskName?.hashCode() ?: 0)
            result = 31 * result + (maskType ?: 0)
            result = 31 * result + (matteMode ?: 0)
            result = 31 * result + (mimeType ?: 0)
            result = 31 * result + (objectId?.hashCode() ?: 0)
            result = 31 * result + (opacity ?: 0)
            result = 31 * result + (parentId?.hashCode() ?: 0)
            result = 31 * result + (scaleMode ?: 0)
            result = 31 * result + (showRange?.hashCode() ?: 0)
            result = 31 * result + (clipRange?.hashCode() ?: 0)
            result = 31 * result + (sourceId?.hashCode() ?: 0)
            result = 31 * result + (transform?.hashCode() ?: 0)
            result = 31 * result + usage
            result = 31 * result + (usageName?.hashCode() ?: 0)
            result = 31 * result + (velocity?.hashCode() ?: 0)
            result = 31 * result + (videoMute?.hashCode() ?: 0)
            result = 31 * result + volume
            result = 31 * result + width
            result = 31 * result + editFlags
            result = 31 * result + (textAnimation?.hashCode() ?: 0)
            result = 31 * result + (extra?.hashCode() ?: 0)
            result = 31 * result + (flip?.hashCode() ?: 0)
            // The hidden flag is mixed into the hash so that hashCode keeps agreeing with equals,
            // which also compares it. If a layer's hidden state changes while it sits in a HashSet
            // or is a HashMap key, its hash changes with it.
            result = 31 * result + (if (extra?.hidden ?: false) 1 else 0)
            return result
        }
    }

    /**
     * hidden is declared in the body rather than the constructor, so it is left out of this
     * class's generated equals, hashCode, toString and copy. Calling copy() therefore returns an
     * extra whose hidden is false.
     */
    data class LayerExtra(
        val scene: Scene? = null
    ) : Serializable {
        data class Scene(
            val type: Int? = null,
            val id: String? = null,
            val name: String? = null
        ) : Serializable

        /**
         * Mutable and independent of scene; it is read by Layer.equals and Layer.hashCode.
         */
        var hidden = false
    }

    /**
     * x and y are nullable with default 0, while z is non-null. Since this is a data class,
     * equality compares all three values.
     */
    data class Flip(
        val x: Int? = 0,
        val y: Int? = 0,
        val z: Int = 0
    ) : Serializable

    /**
     * Transform is a plain class, not a data class, so it gets value equality only through the
     * overrides below. The lists are mutable ArrayLists compared by content, and orientation
     * starts as three zeros while the other lists start empty. Mutating any list changes the hash,
     * which also changes the hash of the Layer that holds it.
     */
    class Transform(
        var anchor: ArrayList<Float>? = ArrayList(),
        var position: ArrayList<Float>? = ArrayList(),
        var scalar: ArrayList<Float>? = ArrayList(),
        var rotationX: Float? = 0f,
        var rotationY: Float? = 0f,
        var rotationZ: Float? = 0f,
        var orientation: ArrayList<Float>? = arrayListOf(0f, 0f, 0f)
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact same runtime class, so a null other or any other type returns
            // false before the cast.
            if (javaClass != other?.javaClass) return false
            other as Transform
            if (anchor != other.anchor) return false
            if (position != other.position) return false
            if (scalar != other.scalar) return false
            if (rotationX != other.rotationX) return false
            if (rotationY != other.rotationY) return false
            if (rotationZ != other.rotationZ) return false
            if (orientation != other.orientation) return false
            return true
        }

        override fun hashCode(): Int {
            var result = anchor?.hashCode() ?: 0
            result = 31 * result + (position?.hashCode() ?: 0)
            result = 31 * result + (scalar?.hashCode() ?: 0)
            result = 31 * result + (rotationX?.hashCode() ?: 0)
            result = 31 * result + (rotationY?.hashCode() ?: 0)
            result = 31 * result + (rotationZ?.hashCode() ?: 0)
            result = 31 * result + (orientation?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Neither field has a default, so both must be supplied at construction, unlike the other
     * types in this file.
     */
    data class TextAnimation(
        val sourceId: String,
        val duration: Float
    ) : Serializable
}
