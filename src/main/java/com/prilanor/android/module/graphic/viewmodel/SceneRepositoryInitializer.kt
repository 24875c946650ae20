/*
 * Returns a factory that builds a SceneRepository around this view model's socketRepository.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.graphic.ui.edit.SceneRepository

internal fun DocumentViewModel.sceneRepositoryInitializer(): () -> SceneRepository = { SceneRepository(socketRepository) }
