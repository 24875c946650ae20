package com.prilanor.android.view.recycler.paging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * When paging may load the next page (the list's load-more triggers ask isRetryable), and which
 * error a screen shows.
 */
class LoadStatesRuleTest {

    private val more = LoadState.Complete(false)
    private val end = LoadState.Complete(true)

    @Test
    fun loadsMoreOnlyAfterARefreshThatLeftPagesToLoad() {
        assertTrue(LoadStatesKt.isRetryable(LoadStates(more, LoadState.Loading)))
        // after an append error the next page may still be asked for (the retry)
        assertTrue(LoadStatesKt.isRetryable(LoadStates(more, LoadState.Error(RuntimeException()))))

        assertFalse(LoadStatesKt.isRetryable(LoadStates(LoadState.Loading, LoadState.Loading)))
        assertFalse(LoadStatesKt.isRetryable(LoadStates(end, LoadState.Loading)))
        assertFalse(LoadStatesKt.isRetryable(LoadStates(more, end)))
        assertFalse(LoadStatesKt.isRetryable(LoadStates(more, LoadState.Idle)))
    }

    @Test
    fun theRefreshErrorComesBeforeTheAppendError() {
        val refreshError = RuntimeException("refresh")
        val appendError = RuntimeException("append")

        assertEquals(refreshError, LoadStatesKt.getError(LoadStates(LoadState.Error(refreshError), LoadState.Error(appendError))))
        assertEquals(appendError, LoadStatesKt.getError(LoadStates(more, LoadState.Error(appendError))))
        assertNull(LoadStatesKt.getError(LoadStates(more, LoadState.Loading)))
    }
}
