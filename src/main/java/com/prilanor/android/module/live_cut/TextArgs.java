/*
 * Holds a name for NamedBase together with an immutable text string.
 */
package com.prilanor.android.module.live_cut;

import org.jetbrains.annotations.NotNull;

public final class TextArgs extends NamedBase {
    @NotNull
    public final String text;

    public TextArgs(@NotNull String name, @NotNull String text) {
        super(name);
        this.text = text;
    }
}
