/*
 * Pairs an item class with the delegate that renders it; equality and hash use both, so two
 * entries match only with the same class and equal delegates.
 */
package com.prilanor.android.view.recycler.multitype

class MultiTypeItem<T: Any> @PublishedApi internal constructor(val clazz: Class<T>, val delegate: ItemViewDelegate<T, *>){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiTypeItem<*>) return false

        if (clazz != other.clazz) return false
        if (delegate != other.delegate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + delegate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Type(clazz=$clazz, delegate=$delegate)"
    }
}
