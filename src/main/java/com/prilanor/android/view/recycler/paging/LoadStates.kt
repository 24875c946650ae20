/*
 * Pairs the refresh state with the append state and compares them field by field.
 */
package com.prilanor.android.view.recycler.paging

class LoadStates(
    @JvmField val refresh: LoadState,
    @JvmField val append: LoadState
) {
    companion object {
        /**
         * Both states start as Loading, not Idle.
         */
        @JvmField
        val EMPTY = LoadStates(
            LoadState.Loading, LoadState.Loading
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadStates) return false
        if (refresh != other.refresh) return false
        if (append != other.append) return false
        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + append.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadStates(refresh=$refresh, append=$append)"
    }
}
