/*
 * Narrows an untyped event stream to LCWLiveDurationEntity items, so null and every other type are
 * dropped.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWLiveDurationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Collection is delegated to the filtered upstream, so each collector re-collects the source flow.
 */
class DurationTipsEventFlow(private val flow: Flow<Any?>) : Flow<Any?> by flow.filterIsInstance<LCWLiveDurationEntity>()
