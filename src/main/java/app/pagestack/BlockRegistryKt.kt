package app.pagestack

import app.cut.widget.TouchableItem

/**
 * The timeline's model of that class once it has been laid out, else the one measured in this frame (null before
 * its first measure).
 */
inline fun <reified T : TouchableItem> BlockRegistry.getBlock(): T? = getItem(T::class.java)

@Suppress("UNCHECKED_CAST")
fun <T : TouchableItem> BlockRegistry.getItem(cls: Class<T>): T? = (instancesByClass[cls] ?: singletonsByClass[cls]) as T?
