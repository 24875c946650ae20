/*
 * Holds a tag element, copying its attributes in insertion order with keys turned into strings,
 * plus a child list that is created only on first access.
 */
package com.prilanor.android.module.graphic.widget.edit

import java.util.jar.Attributes

/**
 * 标签的元素。由标签名和标签属性组成。
 *
 * @param name 标签名
 * @param attributes 标签属性
 */
open class Element(
    name: String,
    attributes: Attributes?,
) {
    val attributes = linkedMapOf<String, Any>()

    init {
        attributes?.let { set ->
            set.keys?.forEach { key ->
                this.attributes[key.toString()] = set.getValue(key)
            }
        }
    }

    /**
     * Lazy, so an element that never has children never allocates a list.
     */
    private val children: Lazy<ArrayList<Element>> = lazy { arrayListOf() }

    fun getChildren(): ArrayList<Element> {
        return children.value
    }
}
