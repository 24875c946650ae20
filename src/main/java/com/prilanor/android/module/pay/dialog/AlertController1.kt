package com.prilanor.android.module.pay.dialog

import java.util.Objects
import kotlinx.coroutines.CoroutineScope

/**
 * This never returns normally, because requiring a non-null value from null throws
 * NullPointerException.
 */
internal suspend fun CoroutineScope.alertController1() {
    Objects.requireNonNull<EmptyPayDialog>(null as EmptyPayDialog?)
    throw NullPointerException()
}
