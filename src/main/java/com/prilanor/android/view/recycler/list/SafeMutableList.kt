package com.prilanor.android.view.recycler.list

/**
 * ArrayList whose size and removeAt are open Kotlin members that subclasses may override.
 */
open class SafeMutableList<T>: ArrayList<T> {

    constructor(): super()

    constructor(initialCapacity:Int): super(initialCapacity)

    constructor(
        collection: Collection<T>
    ): super(collection)

    /**
     * Re-declared so subclasses can override size.
     */
    override val size: Int get() = super.size

    /**
     * Re-declared so subclasses can override removeAt.
     */
    override fun removeAt(index: Int): T = super.removeAt(index)
}
