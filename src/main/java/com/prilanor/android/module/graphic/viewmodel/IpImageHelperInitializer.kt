/*
 * Factory lambda that creates a fresh IPImageHelper on each invocation.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.graphic.IPImageHelper

internal val ipImageHelperInitializer: () -> IPImageHelper = { IPImageHelper() }
