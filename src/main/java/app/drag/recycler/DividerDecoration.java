/*
 * Spaces the items of a RecyclerViewWrapper and fills the gaps with a solid color drawable.
 * getItemOffsets gives each child its offsets. It uses the span helpers (getSpanEdge,
 * getGroupPosition, isFirstGroup, isLastGroup, isSingleSpan) to tell whether an item sits on a
 * span edge or in the first or last group. When the wrapper's boundDivider flag is set, it also
 * widens the view's padding beyond an original padding it caches on first use. onDraw then paints
 * each child's offset area, and onDrawOver paints the extra padding strips, with the Rect fields
 * serving as cache and scratch state shared by these calls.
 */
package app.drag.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.view.recycler.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute set read through obtainStyledAttributes in the constructor, where the listDivider
     * entry is index 0 of the TypedArray.
     */
    public static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Gap size in pixels; getItemOffsets splits it between neighbouring spans or places it whole
     * between groups.
     */
    @Px
    public int spacing = 2;
    /**
     * Scratch rect reused by the draw helpers and onDrawOver to hold the area to paint, so drawing
     * allocates no Rect per child.
     */
    public final Rect bounds = new Rect();
    /**
     * Holds a child's own bounds, which are clipped out so only the decoration area around the
     * child is painted.
     */
    public final Rect childRect = new Rect();
    private final Rect outRect = new Rect();
    /**
     * Original padding of the view; -1 in left marks it as not yet captured, which getItemOffsets
     * checks on every call.
     */
    public final Rect padding = new Rect(-1, -1, -1, -1);
    /**
     * HORIZONTAL yields top and bottom offsets and VERTICAL yields left and right offsets,
     * whatever the list's own scroll orientation.
     */
    public final int orientation;
    /**
     * Painted into item offsets and padding strips; onDraw does nothing while it is null.
     */
    public Drawable divider;

    /**
     * Any orientation other than the two LinearLayoutManager constants throws
     * IllegalArgumentException before a field is set.
     */
    public DividerDecoration(Context context, @RecyclerView.Orientation int orientation, @Px int spacing, @ColorInt int color) {
        new Logcat(DividerDecoration.class.getSimpleName(), null);
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("Argument orientation must be one of the LinearLayoutManager's fields.");
        }
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.spacing = spacing;
        divider = new ColorDrawable(color);

    }

    /**
     * Returns -1 for span 0, 1 for the last span, 0 in between. The span 0 check comes first, so
     * with one span every item reports -1. Staggered grids derive the span from the position,
     * while headers and footers keep span 0. Example: one header, 3 spans, position 6 gives
     * (6-1)%3 = 2, so 1. Linear managers leave spanIndex at 0 and report -1.
     */
    public final int getSpanEdge(RecyclerViewWrapper recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int spanIndex = 0;
        final RecyclerView.LayoutManager lm = recyclerView.layoutManager;
        if (lm instanceof StaggeredGridLayoutManager) {
            if (position >= recyclerView.getHeaderCount() && position < recyclerView.getTotalSize() - recyclerView.getFooterCount())
                spanIndex = (position - recyclerView.getHeaderCount()) % recyclerView.getSpanCount();
        } else if (lm instanceof GridLayoutManager) {
            // Grids ask the layout's SpanSizeLookup, so span sizes set there count.
            spanIndex = ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, recyclerView.getSpanCount());
        }
        if (0 == spanIndex) return -1;
        if (spanIndex == recyclerView.getSpanCount() - 1) return 1;
        return 0;
    }

    /**
     * span group index of the holder
     */
    public final int getGroupPosition(RecyclerViewWrapper recyclerView, RecyclerView.ViewHolder holder) {
        // Maps an adapter position to a group (row) index. Headers keep their own position, so
        // body groups are numbered after them. Example: one header, 3 spans, position 5 gives 1 +
        // 4/3 = 2. Footers continue from their own computed group plus totalSize - headerCount -
        // dataSize. Linear managers return the position unchanged.
        int position = holder.getAdapterPosition();
        final RecyclerView.LayoutManager lm = recyclerView.layoutManager;
        if (lm instanceof StaggeredGridLayoutManager) {
            if (position >= recyclerView.getHeaderCount()) {
                if (position < recyclerView.getTotalSize() - recyclerView.getFooterCount()) {
                    // body
                    position = recyclerView.getHeaderCount() + (position - recyclerView.getHeaderCount()) / recyclerView.getSpanCount();
                } else {
                    // footer
                    position = recyclerView.getHeaderCount() + (position - recyclerView.getHeaderCount()) / recyclerView.getSpanCount()
                            + (recyclerView.getTotalSize() - recyclerView.getHeaderCount() - recyclerView.getDataSize());
                }
            }
        } else if (lm instanceof GridLayoutManager) {
            position = ((GridLayoutManager) lm).getSpanSizeLookup().getSpanGroupIndex(position, recyclerView.getSpanCount());
        }
        return position;
    }

    /**
     * True when the group index equals the visible header count, the first index after the
     * headers.
     */
    public final boolean isFirstGroup(RecyclerViewWrapper recyclerView, RecyclerView.ViewHolder holder) {
        int first = recyclerView.getVisibleHeaderCount();
        return first == getGroupPosition(recyclerView, holder);
    }

    /**
     * Views tagged with the boxed values 1, 2, 3 or 8 get no offsets from getItemOffsets.
     */
    public final boolean isSpecialTag(View view) {
        return Integer.valueOf(2) == view.getTag() ||
                Integer.valueOf(3) == view.getTag() ||
                Integer.valueOf(1) == view.getTag() ||
                Integer.valueOf(8) == view.getTag();
    }

    /**
     * end is one past the last body group; e.g. 2 visible headers and 4 data groups give end 6,
     * matched by group 5.
     */
    public final boolean isLastGroup(RecyclerViewWrapper recyclerView, RecyclerView.ViewHolder holder) {
        final int end = recyclerView.getDataSpanGroups() + recyclerView.getVisibleHeaderCount();
        return end == getGroupPosition(recyclerView, holder) + 1;
    }

    /**
     * Layout managers other than the two grid types count as a single span.
     */
    public final boolean isSingleSpan(RecyclerViewWrapper recyclerView) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int spanCount = 1;
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1 == spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Leaves outRect at zero, which special-tagged views keep.
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerViewWrapper recyclerView = (RecyclerViewWrapper) parent;
        final boolean isGrid = recyclerView.getLayoutType() == 2;
        // The padding is captured once. Reading the shared view tag first lets several decorations
        // on one view agree on the same original padding, rather than capturing a padding another
        // one has already widened.
        if (this.padding.left == -1) {
            Rect padding = (Rect) recyclerView.getTag(R.id.tag_recycler_padding_rect);
            if (padding != null) {
                this.padding.set(padding);
            } else {
                // cache the origin padding
                this.padding.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                recyclerView.setTag(R.id.tag_recycler_padding_rect, this.padding);
            }
        }

        // The plain view tag is replaced by this decoration while setPadding runs and restored
        // afterwards, so getTag() returns its earlier value again.
        Object tagMark = recyclerView.getTag();
        recyclerView.setTag(this);
        if (recyclerView.boundDivider) {
            // Extra padding on the sides across the scroll axis: half the spacing for layout type
            // 2, full spacing otherwise; spacing 6 gives 3 or 6. onDrawOver paints exactly these
            // strips.
            int htPadding = isGrid ? this.spacing / 2 : this.spacing;
            if (RecyclerView.VERTICAL == recyclerView.getLayoutOrientation()) {
                recyclerView.setPadding(this.padding.left + htPadding, this.padding.top, this.padding.right + htPadding, this.padding.bottom);
            } else {
                recyclerView.setPadding(this.padding.left, this.padding.top + htPadding, this.padding.right, this.padding.bottom + htPadding);
            }
        } else {
            // Without boundDivider the cached padding is put back, undoing any earlier widening.
            recyclerView.setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
        }

        recyclerView.setTag(tagMark);

        // A horizontal list with a horizontal decoration stacks spans top to bottom, so offsets go
        // to top and bottom.
        if (recyclerView.getOrientation() == RecyclerView.HORIZONTAL) {
            if (orientation == RecyclerView.HORIZONTAL) {
                final boolean isVirtual = recyclerView.getLayoutType() == 2;
                int edge = getSpanEdge(recyclerView, recyclerView.getChildViewHolder(view));
                int border = 0;
                // Example: spacing 6 with 3 spans gives inner 2 and border 4. The first span's
                // bottom 4 plus the middle's top 2 make 6, and the middle's bottom 2 plus the
                // last's top 4 make 6 again. With 2 spans both are 3. Integer division drops
                // remainders: spacing 5 with 3 spans gives inner 1, border 2, gaps of 3.
                int inner = this.spacing / 2;
                if (recyclerView.getSpanCount() > 2) {
                    inner = (this.spacing / 3);
                    border = 2 * inner;
                } else {
                    border = inner;
                }
                if (!isSpecialTag(view)) {
                    if (isSingleSpan(recyclerView)) {
                        // A single span gets spacing on both sides only when boundDivider is set.
                        outRect.set(0, recyclerView.boundDivider ? this.spacing : 0, 0, recyclerView.boundDivider ? this.spacing : 0);
                    } else if (-1 == edge) {
                        // The outer side of the first span stays zero unless the layout type is 2,
                        // where it also gets border.
                        outRect.set(0, isVirtual ? border : 0, 0, border);
                    } else if (1 == edge) {
                        outRect.set(0, border, 0, isVirtual ? border : 0);
                    } else {
                        outRect.set(0, inner, 0, inner);
                    }
                }
            } else {
                // Offsets run along the scroll axis. The first group gets leading spacing only
                // with firstDivider. Trailing spacing goes everywhere except on the last group
                // when lastDivider is off.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (!isSpecialTag(view)) {
                    if (isSingleSpan(recyclerView)) {
                        outRect.set(isFirstGroup(recyclerView, holder) && recyclerView.firstDivider ? this.spacing : 0, 0, isLastGroup(recyclerView, holder) && !recyclerView.lastDivider ? 0 : this.spacing, 0);
                    } else {
                        if (isFirstGroup(recyclerView, holder)) {
                            outRect.set(recyclerView.firstDivider ? this.spacing : 0, 0, isLastGroup(recyclerView, holder) && !recyclerView.lastDivider ? 0 : this.spacing, 0);
                        } else if (isLastGroup(recyclerView, holder)) {
                            // With several spans the last group gets no leading offset and
                            // trailing spacing only with lastDivider.
                            outRect.set(0, 0, recyclerView.lastDivider ? this.spacing : 0, 0);
                        } else {
                            outRect.set(0, 0, this.spacing, 0);
                        }
                    }
                }
            }
        } else {
            // A vertical list with a horizontal decoration applies the same group rules to top and
            // bottom.
            if (orientation == RecyclerView.HORIZONTAL) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (!isSpecialTag(view)) {
                    if (isSingleSpan(recyclerView)) {
                        outRect.set(0, isFirstGroup(recyclerView, holder) && recyclerView.firstDivider ? this.spacing : 0, 0, isLastGroup(recyclerView, holder) && !recyclerView.lastDivider ? 0 : this.spacing);
                    } else {
                        if (isFirstGroup(recyclerView, holder)) {
                            outRect.set(0, recyclerView.firstDivider ? this.spacing : 0, 0, isLastGroup(recyclerView, holder) && !recyclerView.lastDivider ? 0 : this.spacing);
                        } else if (isLastGroup(recyclerView, holder)) {
                            outRect.set(0, 0, 0, recyclerView.lastDivider ? this.spacing : 0);
                        } else {
                            outRect.set(0, 0, 0, this.spacing);
                        }
                    }
                }
            } else {
                // A vertical list with a vertical decoration splits the spacing on left and right
                // between spans, as in the horizontal case above.
                int edge = getSpanEdge(recyclerView, recyclerView.getChildViewHolder(view));
                final boolean isVirtual = recyclerView.getLayoutType() == 2;
                int border = 0;
                int inner = this.spacing / 2;
                if (recyclerView.getSpanCount() > 2) {
                    inner = (this.spacing / 3);
                    border = 2 * inner;
                } else {
                    border = inner;
                }
                if (!isSpecialTag(view)) {
                    if (isSingleSpan(recyclerView)) {
                        outRect.set(recyclerView.boundDivider ? this.spacing : 0, 0, recyclerView.boundDivider ? this.spacing : 0, 0);
                    } else if (-1 == edge) {
                        outRect.set(isVirtual ? border : 0, 0, border, 0);
                    } else if (1 == edge) {
                        outRect.set(border, 0, isVirtual ? border : 0, 0);
                    } else {
                        outRect.set(inner, 0, inner, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Nothing is drawn without a divider or a layout manager.
        if (null == divider) return;
        if (null == parent.getLayoutManager()) return;
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Runs only with boundDivider and paints over the children.
        super.onDrawOver(c, parent, state);
        RecyclerViewWrapper recyclerView = (RecyclerViewWrapper) parent;
        if (!recyclerView.boundDivider) return;
        if (recyclerView.getOrientation() == RecyclerView.HORIZONTAL) {
            // The top strip runs from the cached top padding to the current top padding, so its
            // height is the extra padding added in getItemOffsets.
            bounds.set(0 + padding.left, 0 + padding.top, recyclerView.getWidth() - padding.right, recyclerView.getPaddingTop());
            divider.setBounds(bounds);
            divider.draw(c);
            // The second strip is set in each branch and drawn by the shared calls at the end.
            bounds.set(0 + padding.left, recyclerView.getHeight() - recyclerView.getPaddingBottom(),
                    recyclerView.getWidth() - padding.right, recyclerView.getHeight() - padding.bottom);
        } else {
            bounds.set(0 + padding.left, 0 + padding.top, recyclerView.getPaddingLeft(), recyclerView.getHeight() - padding.bottom);
            divider.setBounds(bounds);
            divider.draw(c);
            bounds.set(recyclerView.getWidth() - recyclerView.getPaddingRight(), 0 + padding.top,
                    recyclerView.getWidth() - padding.right, recyclerView.getHeight() - padding.bottom);
        }
        divider.setBounds(bounds);
        divider.draw(c);
    }

    /**
     * Paints the divider over each attached child's decorated bounds, margins included, with the
     * child's own rect clipped out, so color lands only in the offsets. Empty bounds are skipped,
     * and restoreToCount removes the clip before the next child.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        RecyclerView.LayoutManager lm = ((RecyclerViewWrapper) parent).getLayoutManager();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            lm.getDecoratedBoundsWithMargins(child, bounds);
            if (bounds.isEmpty()) continue;
            final int save = c.save();
            childRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            c.clipRect(childRect, Region.Op.DIFFERENCE);
            divider.setBounds(bounds);
            divider.draw(c);
            c.restoreToCount(save);
        }
    }

    /**
     * Same steps as drawVertical; the offsets from getItemOffsets decide where the color appears.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        RecyclerView.LayoutManager lm = ((RecyclerViewWrapper) parent).getLayoutManager();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            lm.getDecoratedBoundsWithMargins(child, bounds);
            if (bounds.isEmpty()) continue;
            final int save = c.save();
            childRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            c.clipRect(childRect, Region.Op.DIFFERENCE);
            divider.setBounds(bounds);
            divider.draw(c);
            c.restoreToCount(save);
        }
    }
}
