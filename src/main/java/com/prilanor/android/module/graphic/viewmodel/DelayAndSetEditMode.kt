/*
 * Waits 100 milliseconds, then sets the edit mode to "normal".
 */
package com.prilanor.android.module.graphic.viewmodel

import kotlinx.coroutines.delay

private suspend fun DocumentViewModel.delayAndSetEditMode() {
    delay(100)
    setEditMode("normal")
}
