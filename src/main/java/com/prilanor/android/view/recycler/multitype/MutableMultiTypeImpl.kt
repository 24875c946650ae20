/*
 * Mutable registry that indexes entries by delegate typeId in a SparseArray and by item class in a
 * map, where a class maps to one entry or, once a second delegate registers for it, to a list
 * tried by filter. addDelegate works only while completed is false.
 */
package com.prilanor.android.view.recycler.multitype

import android.util.SparseArray

@PublishedApi
internal class MutableMultiTypeImpl<T : Any> : BaseMultiTypeRegistry<T>() {

    var completed: Boolean = false
    private val typesByViewType = SparseArray<MultiTypeItem<out T>>()
    /**
     * Each value is either one MultiTypeItem or an ArrayList of them in registration order.
     */
    val typesByClass = LinkedHashMap<Class<out T>, Any>()

    override fun getDelegate(viewType: Int): MultiTypeItem<out T>? = typesByViewType[viewType]

    override fun requireDelegate(viewType: Int): MultiTypeItem<out T> = requireNotNull(getDelegate(viewType))

    /**
     * Index order is SparseArray key order, that is ascending typeId, not registration order.
     */
    override fun getByIndex(index: Int): MultiTypeItem<out T> = typesByViewType.valueAt(index)

    override fun findDelegate(item: T): MultiTypeItem<out T>?{
        val value = typesByClass[item::class.java]
        return when(value){
            is MultiTypeItem<*> -> value as? MultiTypeItem<T>
            is ArrayList<*> -> {
                // The first entry whose filter returns true wins; an entry without a filter never
                // matches, and null is returned when none match.
                value.forEach { element ->
                    val it = element as MultiTypeItem<T>
                    if (it.delegate.filter?.invoke(item) == true) return it
                }
                null
            }
            else -> null
        }
    }

    override fun addDelegate(delegate: MultiTypeItem<out T>) {
        check(!completed) { "已完成多类型注册" }
        val viewType = delegate.delegate.typeId
        // A typeId already registered is ignored, so the earlier entry stays.
        if (typesByViewType.indexOfKey(viewType) >= 0) return
        typesByViewType.put(viewType, delegate)
        val clazz = delegate.clazz
        val value = typesByClass[clazz]
        when{
            value == null -> typesByClass[clazz] = delegate
            value is MultiTypeItem<*> -> typesByClass[clazz] = arrayListOf<MultiTypeItem<out T>>().apply {
                add(value as MultiTypeItem<out T>)
                add(delegate)
            }
            value is ArrayList<*> -> (value as ArrayList<MultiTypeItem<out T>>).add(delegate)
        }
    }

    override fun getSize(): Int = typesByViewType.size()
}
