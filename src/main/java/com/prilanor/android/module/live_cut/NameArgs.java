/*
 * Pairs a name, passed on to NamedBase, with one string value in an immutable field.
 */
package com.prilanor.android.module.live_cut;

import org.jetbrains.annotations.NotNull;

public final class NameArgs extends NamedBase {
    @NotNull
    public final String value;

    public NameArgs(@NotNull String name, @NotNull String value) {
        super(name);
        this.value = value;
    }
}
