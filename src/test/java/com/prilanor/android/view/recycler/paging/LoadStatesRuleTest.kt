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
        assertTrue(LoadStateKt2.isRetryable(LoadStates(more, LoadState.Loading)))
        // after an append error the next page may still be asked for (the retry)
        assertTrue(LoadStateKt2.isRetryable(LoadStates(more, LoadState.Error(RuntimeException()))))

        assertFalse(LoadStateKt2.isRetryable(LoadStates(LoadState.Loading, LoadState.Loading)))
        assertFalse(LoadStateKt2.isRetryable(LoadStates(end, LoadState.Loading)))
        assertFalse(LoadStateKt2.isRetryable(LoadStates(more, end)))
        assertFalse(LoadStateKt2.isRetryable(LoadStates(more, LoadState.Idle)))
    }

    @Test
    fun theRefreshErrorComesBeforeTheAppendError() {
        val refreshError = RuntimeException("refresh")
        val appendError = RuntimeException("append")

        assertEquals(refreshError, LoadStateKt2.getError(LoadStates(LoadState.Error(refreshError), LoadState.Error(appendError))))
        assertEquals(appendError, LoadStateKt2.getError(LoadStates(more, LoadState.Error(appendError))))
        assertNull(LoadStateKt2.getError(LoadStates(more, LoadState.Loading)))
    }
}
