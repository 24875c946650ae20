/*
 * Holds a FontAPI field marked AutoWired, starting as FontService.INSTANCE; transient keeps it out
 * of Java serialization.
 */
package com.prilanor.android.shanjian.helper;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.font.FontService;

public final class FontInjector {
    @AutoWired
    public transient FontAPI fontApi = FontService.INSTANCE;
}
