/*
 * Strategy that turns dividers off: it reserves no space and paints nothing. Its orientation,
 * reversal and draw-over queries still answer through DividerStrategyDefaults, just as the
 * interface defaults would.
 */
package app.recycler.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class NoneDecoration implements DividerStrategy {
    @NotNull
    public static final NoneDecoration INSTANCE = new NoneDecoration();

    @Override
    public boolean drawsOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.drawsOver(this, canvas, recyclerView);
    }

    // Adds no offsets
    @Override
    public void getItemOffsets(@NotNull View view, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration) {
    }

    // Draws nothing
    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration) {
    }

    @Override
    public int getOrientation(@NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.getOrientation(this, recyclerView);
    }

    @Override
    public boolean isReversed(@NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.isReversed(this, recyclerView);
    }
}
