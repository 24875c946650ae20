/*
 * Tracks one focused TouchableItem; switchTo moves focus and notifies both sides.
 */
package app.pagestack;

import app.cut.widget.TouchableItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @usage 记录当前获得焦点的内容块，切换时转移焦点
 */
public final class LayerRegistry {
    @Nullable
    public TouchableItem current;

    /**
     * The previous item gets onFocusChanged(false) before the new one gets true; passing the
     * current item again sends it false, then true.
     */
    public final void switchTo(@NotNull TouchableItem currentPager) {
        TouchableItem current = this.current;
        if (current != null) {
            current.onFocusChanged(false);
        }
        this.current = null;
        this.current = currentPager;

        currentPager.onFocusChanged(true);
    }
}
