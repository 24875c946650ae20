/*
 * A shared callback that does nothing, for slots that need a () -> Unit.
 */
package com.prilanor.android.module.graphic.ui.activity

internal object NoOpAction: () -> Unit {
    override fun invoke() {
        // ignore
    }
}
