/*
 * Mutable int holder, starting at zero, that is shared and changed by reference.
 */
package app.player.ui;

public final class Counter {
    public int value = 0;
}
