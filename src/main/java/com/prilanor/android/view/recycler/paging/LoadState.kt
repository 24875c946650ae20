/*
 * The state of one load direction: Loading, Idle, Complete with an isFully flag, or Error holding
 * the exception. Complete and Error compare by their field.
 */
package com.prilanor.android.view.recycler.paging

sealed class LoadState {
    class Complete(@JvmField val isFully: Boolean) : LoadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Complete) return false
            return isFully == other.isFully
        }

        override fun hashCode(): Int {
            return if (isFully) 1 else 0
        }

        override fun toString(): String {
            // The string form reads Success even though the class is Complete.
            return "Success(isFully=$isFully)"
        }
    }

    object Loading : LoadState()
    class Error(@JvmField val exception: Throwable) : LoadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            // The string form reads Failure even though the class is Error.
            return "Failure(exception=$exception)"
        }
    }

    object Idle: LoadState()
}
