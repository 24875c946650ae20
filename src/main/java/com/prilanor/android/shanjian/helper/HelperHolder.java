/*
 * Singleton with no members besides its own INSTANCE.
 */
package com.prilanor.android.shanjian.helper;

import org.jetbrains.annotations.NotNull;

public final class HelperHolder {
    @NotNull
    public static final HelperHolder INSTANCE = new HelperHolder();
}
