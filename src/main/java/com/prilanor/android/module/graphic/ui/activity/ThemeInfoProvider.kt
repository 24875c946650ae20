/*
 * Reads the activity's themeInfo2 anew on each call, so callers see its current value rather than
 * a snapshot.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.MThemeInfo

internal class ThemeInfoProvider(private val activity: AbsEditPreviewActivity): () -> MThemeInfo? {
    override fun invoke() = activity.themeInfo2
}
