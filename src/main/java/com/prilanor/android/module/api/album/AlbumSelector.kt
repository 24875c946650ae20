/*
 * Holds the album's selection rules: a minimum and maximum count, plus per-item-class maps of
 * can't-select conditions, hints and selection interceptors. Every lookup tries the item's exact
 * class first and then the first assignable key. isCantSelect and showCantSelectHint decide and
 * explain whether an item may be chosen, while onSelected applies one tap to a shared mutable
 * selected list. Handlers are registered through the reified builder methods, which return the
 * selector so calls can be chained.
 */
package com.prilanor.android.module.api.album

import com.prilanor.android.module.api.album.entity.IAlbumItem
import java.io.Serializable

class AlbumSelector : Serializable {
    /**
     * 最大选择数
     */
    var maxMultiSelectNum = -1

    /**
     * 最小选择数
     */
    var minMultiSelectNum = 0

    /**
     * 限制条件：[selected] 当前IAlbumItem在[selected]已经被选中Item中是否可以被选中,
     */
    val cantSelectConditions: HashMap<Class<out IAlbumItem>, ICantSelectConditions<IAlbumItem>> by lazy { hashMapOf() }

    /**
     * 不满足选择条件提示
     */
    val cantSelectHints: HashMap<Class<out IAlbumItem>, ICantSelectHints<IAlbumItem>> by lazy { hashMapOf() }

    /**
     * 选中拦截器，返回 true 时不再执行默认的选中处理
     */
    val onSelectedInterceptors: HashMap<Class<out IAlbumItem>, Interceptor<IAlbumItem>> by lazy { hashMapOf() }

    /**
     * The reified type becomes the map key, so a second registration for the same class replaces
     * the first. The unchecked cast is why lookups only ever invoke it for items of that class or
     * a subclass.
     */
    inline fun <reified T: IAlbumItem> addCantSelectCondition(condition: ICantSelectConditions<out T>): AlbumSelector {
        cantSelectConditions[T::class.java] = condition as ICantSelectConditions<IAlbumItem>
        return this
    }

    /**
     * Keyed like the conditions: one hint per class, and the latest registration wins.
     */
    inline fun <reified T: IAlbumItem> addCantSelectHint(hint: ICantSelectHints<out T>): AlbumSelector {
        cantSelectHints[T::class.java] = hint as ICantSelectHints<IAlbumItem>
        return this
    }

    /**
     * Registering with InternalItem as T installs a listener that onSelected calls for every item,
     * before any class-specific interceptor.
     */
    inline fun <reified T: IAlbumItem> doOnSelected(interceptor: Interceptor<out T>): AlbumSelector {
        onSelectedInterceptors[T::class.java] = interceptor as Interceptor<IAlbumItem>
        return this
    }

    /**
     * An exact class match wins. Otherwise the first assignable entry is used, and HashMap order
     * makes the choice arbitrary when several match. The fallback blocks unselected items once the
     * max is reached. A negative max, such as the default of -1, sets no limit.
     */
    fun isCantSelect(item: IAlbumItem, selected: List<IAlbumItem>): Boolean {
        return cantSelectConditions[item::class.java]?.invoke(item, selected) ?: cantSelectConditions.entries.firstOrNull { type ->
            type.key.isAssignableFrom(item::class.java)
        }?.value?.invoke(item, selected) ?: (maxMultiSelectNum >= 0 && selected.size >= maxMultiSelectNum && !selected.contains(item))
    }

    /**
     * The InternalItem listener runs first and its result is ignored. The matching interceptor
     * runs next, and only a true result from it skips the default toggle.
     */
    internal fun onSelected(item: IAlbumItem, selected: MutableList<IAlbumItem>) {
        onSelectedInterceptors[InternalItem::class.java]?.let {
            // Set before the call so the listener can read the real item; it keeps that value
            // afterwards.
            InternalItem.value = item
            it(InternalItem, selected)
        }
        // With no interceptor, or one returning false, control falls through to the toggle. An
        // interceptor keyed by IAlbumItem matches every item through isAssignableFrom.
        if ((onSelectedInterceptors[item.javaClass]?.invoke(item, selected) ?: onSelectedInterceptors.entries.firstOrNull { type ->
                type.key.isAssignableFrom(item::class.java)
            }?.value?.invoke(item, selected) ?: false)) {
            return
        }

        // Toggles the item. It is only added below maxMultiSelectNum, or always when it is
        // negative.
        if (selected.contains(item)) {
            selected.remove(item)
        } else if (maxMultiSelectNum < 0 || selected.size < maxMultiSelectNum) {
            // With a max of 3 and two selected, a new item is added; a further new item is ignored
            // silently, while tapping a selected one still removes it.
            selected.add(item)
        }
    }

    /**
     * Unlike isCantSelect, this has no max-count fallback, so an item blocked only by the maximum
     * shows no hint.
     */
    fun showCantSelectHint(item: IAlbumItem, selected: List<IAlbumItem>) {
        cantSelectHints[item::class.java]?.invoke(item, selected) ?: cantSelectHints.entries.firstOrNull { type ->
            type.key.isAssignableFrom(item::class.java)
        }?.value?.invoke(item, selected)
    }

    /**
     * 用于监听所有选中事件的占位项，[value] 为实际被选中的Item
     */
    object InternalItem: IAlbumItem {
        /**
         * Overwritten on each onSelected call; reading it before the first one throws
         * UninitializedPropertyAccessException.
         */
        lateinit var value: IAlbumItem
            internal set
        override val image = ""
    }

    /**
     * These types extend function types and Serializable, so a handler can be a class or object
     * serialized along with the selector's maps.
     */
    interface ICantSelectConditions<T: IAlbumItem> : ((T, List<IAlbumItem>) -> Boolean), Serializable
    interface ICantSelectHints<T: IAlbumItem> : ((T, List<IAlbumItem>) -> Unit), Serializable
    /**
     * Returns true to suppress the default toggle.
     */
    interface Interceptor<T: IAlbumItem> : ((T, List<IAlbumItem>) -> Boolean), Serializable
}
