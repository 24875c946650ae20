/*
 * Suspending task that calls the fragment's syncSceneFromEditor; the coroutine scope argument is
 * unused.
 */
package com.prilanor.android.module.graphic.ui.fragment

import kotlinx.coroutines.CoroutineScope

internal class SyncSceneTask(private val fragment: EditDocumentFragmentUp) : (suspend CoroutineScope.() -> Unit) {

    override suspend fun invoke(p1: CoroutineScope) {
        fragment.syncSceneFromEditor()
    }
}
