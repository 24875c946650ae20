/*
 * Starts the delayed loading indicator in the given scope with a 300 delay. It then suspends until
 * the figure-head repository reports whether a figure head exists.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.common.extension.component.showDelayLoadingIn
import kotlinx.coroutines.CoroutineScope

internal class FigureHeadChecker(private val fragment: IPFigureListFragment) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        fragment.showDelayLoadingIn(scope, 300)
        return fragment.figureViewModel.figureHeadRepository.hasFigureHead()
    }
}
