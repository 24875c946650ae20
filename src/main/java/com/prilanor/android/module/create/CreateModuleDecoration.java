/*
 * Draws a corner badge bitmap over module items in a RecyclerView, after the items themselves are
 * drawn. For each laid-out child it looks up the CreateModule at the holder's binding position in
 * the adapter. When that module has a corner resource, the resource is decoded and drawn beside
 * the child's top center.
 */
package com.prilanor.android.module.create;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.RecyclerListHelper;

import com.prilanor.android.view.common.ViewUtils;

import org.jetbrains.annotations.NotNull;

public final class CreateModuleDecoration extends RecyclerView.ItemDecoration {

    @NotNull
    public final ModuleAdapter moduleAdapter;

    public CreateModuleDecoration(@NotNull ModuleAdapter moduleAdapter) {
        this.moduleAdapter = moduleAdapter;
    }


    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();

        for(int i = 0; i < count; ++i) {

            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
            CreateModule item = (CreateModule)RecyclerListHelper.getItem(this.moduleAdapter, vh.getBindingAdapterPosition());
            if (item.cornerResId == null) {
                break;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(child.getResources(), item.cornerResId.intValue());
            int x = (child.getLeft() + child.getRight()) / 2;
            int y = child.getTop();
            // The badge's left edge sits 10dp right of the child's horizontal center and its top
            // 14dp above the child's top; a child spanning 0 to 200 gives a left edge of 100 plus
            // 10dp.
            c.drawBitmap(bitmap, ViewUtils.dpToPx(10) + x, y - ViewUtils.dpToPx(14), null);
        }

    }

}
