/*
 * Works out per-item divider spacing for a RecyclerView and paints divider drawables into that
 * spacing, as a stateless strategy shared through INSTANCE. getItemOffsets uses the
 * ItemDividerDecoration flags and the item's span group to decide how much space each side of an
 * item gets, and passes the result to setOffsetsTag. onDraw walks the attached children, reads the
 * Rect kept on each under tag_divider_offsets_rect, and hands it to drawVertical or drawHorizontal
 * according to orientation. When the layout is reversed, the leading and trailing sides are
 * swapped before they are stored.
 */
package app.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget._ViewHolderKt;

import com.prilanor.android.view.recycler.R;
import com.prilanor.android.view.recycler.concat.ViewAdapter;
import com.prilanor.android.view.recycler.list.SpanHelper;

import org.jetbrains.annotations.NotNull;

public final class DividerDecoration implements DividerStrategy {
    @NotNull
    public static final DividerDecoration INSTANCE = new DividerDecoration();

    @Override
    public void getItemOffsets(@NotNull View view, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration) {
        // Items bound by a ViewAdapter get nothing recorded here; a null holder leaves adapter
        // null and falls through to the normal handling.
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        RecyclerView.Adapter<?> adapter;
        if (holder != null) {
            adapter = holder.getBindingAdapter();
        } else {
            adapter = null;
        }

        if (adapter instanceof ViewAdapter) {
            return;
        }

        // Removed holders get an all-zero record, so they carry no divider space.
        if (_ViewHolderKt.isViewHolderRemoved(parent, view)) {
            decoration.setOffsetsTag(view, 0, 0, 0, 0);
            return;
        }

        DividerStrategy strategy = INSTANCE;
        // Under orientation 1, span groups advance top to bottom: the width flags set left and
        // right, and the span group decides top and bottom. Orientation 0 mirrors this on the
        // other axis, and any other value records nothing.
        int orientation = strategy.getOrientation(parent);
        if (orientation != 0) {
            if (orientation == 1) {
                int left = decoration.skipFirst ? decoration.dividerWidth : 0;
                int right = decoration.skipHeader ? decoration.dividerWidth : 0;
                int top;
                // Only the first span group can get leading space, and only when skipLast is set;
                // with dividerHeight 4, a first-row item gets top 4 and later rows get 0.
                if (decoration.skipLast && SpanHelper.getSpanGroupIndex(parent, view) == 0) {
                    top = decoration.dividerHeight;
                } else {
                    top = 0;
                }

                // Every group but the last gets trailing space; the last one only when its edge is enabled
                int bottom = 0;
                if (decoration.skipFooter
                        || SpanHelper.getSpanGroupIndex(parent, view) != SpanHelper.getSpanGroupCount(parent, view) - 1) {
                    bottom = decoration.dividerHeight;
                }

                int topOffset;
                int bottomOffset;
                // When isReversed reports true, the leading and trailing values trade places; top
                // 4 and bottom 0 are stored as top 0 and bottom 4.
                if (strategy.isReversed(parent)) {
                    topOffset = bottom;
                    bottomOffset = top;
                } else {
                    topOffset = top;
                    bottomOffset = bottom;
                }

                decoration.setOffsetsTag(view, left, topOffset, right, bottomOffset);
            }
        } else {
            int top = decoration.skipLast ? decoration.dividerHeight : 0;
            int bottom = decoration.skipFooter ? decoration.dividerHeight : 0;
            int left;
            // Here span groups run left to right, so only the first group can take left space from
            // dividerWidth, and only when skipFirst is set.
            if (decoration.skipFirst && SpanHelper.getSpanGroupIndex(parent, view) == 0) {
                left = decoration.dividerWidth;
            } else {
                left = 0;
            }

            // Every group but the last gets trailing space; the last one only when its edge is enabled
            int right = 0;
            if (decoration.skipHeader
                    || SpanHelper.getSpanGroupIndex(parent, view) != SpanHelper.getSpanGroupCount(parent, view) - 1) {
                right = decoration.dividerWidth;
            }

            int leftOffset;
            int rightOffset;
            // Reversal swaps left and right only; top and bottom stay as computed.
            if (strategy.isReversed(parent)) {
                leftOffset = right;
                rightOffset = left;
            } else {
                leftOffset = left;
                rightOffset = right;
            }

            decoration.setOffsetsTag(view, leftOffset, top, rightOffset, bottom);
        }
    }

    @Override
    public int getOrientation(@NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.getOrientation(this, recyclerView);
    }

    @Override
    public boolean isReversed(@NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.isReversed(this, recyclerView);
    }

    @Override
    public boolean drawsOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView) {
        return DividerStrategyDefaults.drawsOver(this, canvas, recyclerView);
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull ItemDividerDecoration decoration) {
        // Saving here and restoring in finally returns the canvas to the state it had on entry,
        // even if a draw throws.
        int save = c.save();

        try {
            int orientation = INSTANCE.getOrientation(parent);
            INSTANCE.drawsOver(c, parent);

            int childCount = parent.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View view = parent.getChildAt(index);
                // Header, footer and removed children are skipped, as are children whose tag is
                // missing or is not a Rect.
                if (!_ViewHolderKt.isHeaderOrFooterOrRemoved(parent, view)) {
                    Object tag = view.getTag(R.id.tag_divider_offsets_rect);
                    Rect rect;
                    if (tag instanceof Rect) {
                        rect = (Rect) tag;
                    } else {
                        rect = null;
                    }

                    if (rect != null) {
                        // Orientation 0 paints with drawVertical and orientation 1 with
                        // drawHorizontal; any other orientation paints nothing.
                        if (orientation != 0) {
                            if (orientation == 1) {
                                INSTANCE.drawHorizontal(decoration, c, view, rect);
                            }
                        } else {
                            INSTANCE.drawVertical(decoration, c, view, rect);
                        }
                    }
                }
            }
        } finally {
            c.restoreToCount(save);
        }

    }

    /**
     * Paints up to four divider strips around one item, sized by decorationRect and placed against
     * the item bounds that offsets.getRect returns. A side whose value is zero or negative is
     * skipped, and a null divider drawable skips every strip.
     */
    public final void drawVertical(ItemDividerDecoration decoration, Canvas canvas, View view, Rect decorationRect) {
        Rect rect = decoration.offsets.getRect(view, true);
        int top = rect.top;
        int bottom = rect.bottom;
        // top and bottom are pushed outward only when a strip exists on that side, so the side
        // strips reach into the top and bottom gaps only where those strips are drawn.
        if (decorationRect.top > 0) {
            top -= decorationRect.top;
            int left = rect.left;
            int right = rect.right;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(left, top, right, rect.top);
                divider.draw(canvas);
            }
        }

        if (decorationRect.bottom > 0) {
            bottom += decorationRect.bottom;
            int left = rect.left;
            int itemBottom = rect.bottom;
            int right = rect.right;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(left, itemBottom, right, bottom);
                divider.draw(canvas);
            }
        }

        // Side strips span the extended height, inset by topOffset and bottomOffset. For example,
        // item top 100 and bottom 200, decorationRect top and bottom 10, and offsets of 5 each
        // give top 90, bottom 210, and side strips from 95 to 205.
        int innerTop = top + decoration.topOffset;
        int innerBottom = bottom - decoration.bottomOffset;
        if (decorationRect.left > 0) {
            int dividerLeft = rect.left - decorationRect.left;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(dividerLeft, innerTop, rect.left, innerBottom);
                divider.draw(canvas);
            }
        }

        if (decorationRect.right > 0) {
            int dividerRight = rect.right + decorationRect.right;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(rect.right, innerTop, dividerRight, innerBottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Same layout as drawVertical with the axes swapped: left and right strips use the item's full
     * height, and top and bottom strips span the extended width, inset by leftOffset and
     * rightOffset.
     */
    public final void drawHorizontal(ItemDividerDecoration decoration, Canvas canvas, View view, Rect decorationRect) {
        Rect rect = decoration.offsets.getRect(view, true);
        int left = rect.left;
        int right = rect.right;
        if (decorationRect.left > 0) {
            left -= decorationRect.left;
            int top = rect.top;
            int bottom = rect.bottom;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(left, top, rect.left, bottom);
                divider.draw(canvas);
            }
        }

        if (decorationRect.right > 0) {
            right += decorationRect.right;
            int itemRight = rect.right;
            int top = rect.top;
            int bottom = rect.bottom;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(itemRight, top, right, bottom);
                divider.draw(canvas);
            }
        }

        // For example, item left 0 and right 50, decorationRect left 0 and right 6, and offsets of
        // 2 each: left stays 0, right becomes 56, and top or bottom strips run from 2 to 54.
        int innerLeft = left + decoration.leftOffset;
        int innerRight = right - decoration.rightOffset;
        if (decorationRect.top > 0) {
            int dividerTop = rect.top - decorationRect.top;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(innerLeft, dividerTop, innerRight, rect.top);
                divider.draw(canvas);
            }
        }

        if (decorationRect.bottom > 0) {
            int dividerBottom = rect.bottom + decorationRect.bottom;
            Drawable divider = decoration.divider;
            if (divider != null) {
                divider.setBounds(innerLeft, rect.bottom, innerRight, dividerBottom);
                divider.draw(canvas);
            }
        }
    }
}
