/*
 * Describes one page request: Append or Refresh, each holding a key and a page size. Equality and
 * hashing use both fields, and an Append never equals a Refresh, because each equals checks its
 * own concrete type. The base constructor's pageSize is not kept as a property, so each subclass
 * stores its own.
 */
package com.prilanor.android.view.recycler.paging

sealed class LoadParams<Key : Any>(
    open val key: Key,
    pageSize: Int
) {

    class Append<Key : Any>(override val key: Key, val pageSize: Int) : LoadParams<Key>(key, pageSize) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Append<*>) return false
            if (key != other.key) return false
            return pageSize == other.pageSize
        }

        override fun hashCode(): Int {
            // For example, a key hash of 7 and a page size of 20 give 237.
            return key.hashCode() * 31 + pageSize
        }

        override fun toString(): String {
            return "Append(key=$key, pageSize=$pageSize)"
        }
    }

    class Refresh<Key : Any>(override val key: Key, val pageSize: Int) : LoadParams<Key>(key, pageSize) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Refresh<*>) return false
            if (key != other.key) return false
            return pageSize == other.pageSize
        }

        override fun hashCode(): Int {
            return key.hashCode() * 31 + pageSize
        }

        override fun toString(): String {
            return "Refresh(key=$key, pageSize=$pageSize)"
        }
    }
}
