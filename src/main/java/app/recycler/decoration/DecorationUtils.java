/*
 * Attaches spacing decorations to a RecyclerView. withPadding builds an ItemDividerDecoration from
 * a horizontal and a vertical size and passes it to replaceDecoration, which first removes every
 * ItemDividerDecoration already on the view, so at most one of that type stays attached.
 */
package app.recycler.decoration;

import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

public final class DecorationUtils {
    @PublishedApi
    public static final void replaceDecoration(@NotNull RecyclerView view, @NotNull ItemDividerDecoration decoration) {
        // Walks from the last index down so that removing an entry never shifts the indices still
        // to visit.
        for(int index = view.getItemDecorationCount() - 1; -1 < index; --index) {
            RecyclerView.ItemDecoration decorationAt = view.getItemDecorationAt(index);
            if (decorationAt instanceof ItemDividerDecoration) {
                view.removeItemDecorationAt(index);
            }
        }

        view.addItemDecoration(decoration);
    }

    @NotNull
    public static final <T extends RecyclerView> T withPadding(@NotNull T view, @Px int leftRight, @Px int topBottom) {
        ItemDividerDecoration.Builder builder = new ItemDividerDecoration.Builder(view.getContext());
        builder.setWidth(leftRight);
        builder.setHeight(topBottom);
        replaceDecoration(view, builder.build());
        return view;
    }

    // Bit 1 of mask resets leftRight to 0, bit 2 resets topBottom to 0.
    public static RecyclerView withPaddingDefaults(RecyclerView view, int leftRight, int topBottom, int mask) {
        // With mask 3 both sizes become 0; with mask 2 and leftRight 8 the call is
        // withPadding(view, 8, 0).
        withPadding(view, (mask & 1) != 0 ? 0 : leftRight, (mask & 2) != 0 ? 0 : topBottom);
        return view;
    }

}
