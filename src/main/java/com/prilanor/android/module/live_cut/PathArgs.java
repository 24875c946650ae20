/*
 * Holds a name, handed to NamedBase, plus one immutable string value.
 */
package com.prilanor.android.module.live_cut;

import org.jetbrains.annotations.NotNull;

public final class PathArgs extends NamedBase {
    @NotNull
    public final String value;

    public PathArgs(@NotNull String name, @NotNull String value) {
        super(name);
        this.value = value;
    }
}
