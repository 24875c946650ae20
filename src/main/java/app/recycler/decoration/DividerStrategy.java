/*
 * Contract for divider behaviour plugged into ItemDividerDecoration. Implementers must supply
 * offset calculation and drawing, while the orientation, reversal and draw-over checks default to
 * DividerStrategyDefaults.
 */
package app.recycler.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface DividerStrategy {
    int START = 0;

    default int getOrientation(@NotNull RecyclerView view) {
        return DividerStrategyDefaults.getOrientation(this, view);
    }

    default boolean drawsOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.drawsOver(this, canvas, recyclerView);
    }

    default boolean isReversed(@NotNull RecyclerView view) {
        return DividerStrategyDefaults.isReversed(this, view);
    }

    /**
     * Both abstract methods receive the decoration's settings as a parameter instead of holding
     * them in the strategy.
     */
    void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration);

    void getItemOffsets(@NotNull View view, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration);
}
