/*
 * Plain holder of TouchableItem collections: two maps keyed by item class, each holding at most
 * one item per class, and an ordered history list. The instance initializer creates all three, so
 * the final fields are never null.
 */
package app.pagestack;

import app.cut.widget.TouchableItem;

import java.util.HashMap;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/**
 * @usage 内容块集合
 */
public final class BlockRegistry {
    @NotNull
    public final HashMap<Class<? extends TouchableItem>, TouchableItem> instancesByClass;

    @NotNull
    public final HashMap<Class<? extends TouchableItem>, TouchableItem> singletonsByClass;

    @NotNull
    public final LinkedList<TouchableItem> history;

    {
        instancesByClass = new HashMap<>();
        singletonsByClass = new HashMap<>();
        history = new LinkedList<>();
    }
}
