/*
 * Stateless class with one shared instance exposed as INSTANCE.
 */
package share;

import org.jetbrains.annotations.NotNull;

public final class SingletonHolder {

    @NotNull
    public static final SingletonHolder INSTANCE = new SingletonHolder();

}
