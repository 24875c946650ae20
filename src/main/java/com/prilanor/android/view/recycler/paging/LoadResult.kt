/*
 * The outcome of a page load. Success carries the loaded items and a nullable key for the next
 * page. Failure wraps the thrown error. Both compare by value.
 */
package com.prilanor.android.view.recycler.paging

sealed class LoadResult<Key : Any, out TypeParams : Any> {

    class Success<Key : Any, out TypeParams : Any>(
        val data: List<TypeParams>,
        val nextKey: Key?
    ) : LoadResult<Key, TypeParams>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*, *>) return false

            if (data != other.data) return false
            if (nextKey != other.nextKey) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data.hashCode()
            // A null nextKey adds 0, so the hash is 31 times the data hash.
            result = 31 * result + (nextKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Success(data=$data, nextKey=$nextKey)"
        }
    }

    class Failure<Key : Any, out TypeParams : Any>(val exception: Throwable) :
        LoadResult<Key, TypeParams>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure<*, *>) return false

            // Throwable does not override equals, so two failures match only when they hold the
            // same exception instance.
            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Failure(exception=$exception)"
        }
    }
}
