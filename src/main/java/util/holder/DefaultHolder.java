/*
 * Exposes one shared instance through INSTANCE, created when the class loads.
 */
package util.holder;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder {
    @NotNull
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
