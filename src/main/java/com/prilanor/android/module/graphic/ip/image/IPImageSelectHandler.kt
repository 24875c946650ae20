/*
 * Forwards each select event to the delegate's updateSelected and suspends until that call
 * finishes.
 */
package com.prilanor.android.module.graphic.ip.image

private class IPImageSelectHandler(
    private val delegate: IPImageDelegate
) : suspend (SelectEvent) -> Unit {
    override suspend fun invoke(event: SelectEvent) {
        delegate.updateSelected(event)
    }
}
