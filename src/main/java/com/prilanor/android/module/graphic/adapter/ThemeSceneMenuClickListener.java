/*
 * Opens the scene popup menu above a tapped theme-scene item and wires its add, remove and copy
 * actions to that scene. It sizes the popup, measuring it first if it has no height yet, and
 * places it above the item row. It shifts the popup arrow when the popup is wider than the space
 * to the screen's right edge, and it hides delete when the list has two or fewer scenes. Finally
 * it reports the scene to the adapter's onShowMenu callback.
 */
package com.prilanor.android.module.graphic.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.graphic.databinding.ItemThemeSceneBinding;
import com.prilanor.android.module.graphic.model.Scene;
import com.prilanor.android.module.graphic.ui.edit.ThemeScenePopupWindow;
import com.prilanor.android.view.common.ViewUtils;

import app.util.DeviceUtils;


public final class ThemeSceneMenuClickListener implements View.OnClickListener {
    public final ThemeSceneAdapter adapter;
    public final ItemThemeSceneBinding binding;
    public final Scene scene;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        ThemeSceneAdapter sceneAdapter = this.adapter;
        ItemThemeSceneBinding itemBinding = this.binding;
        Scene currentScene = this.scene;
        ThemeSceneAdapter.SceneViewHolder
                sceneHolder = (ThemeSceneAdapter.SceneViewHolder)this.holder;
        // The position is read at click time, not when the listener was built, so it follows moves
        // in the list.
        int position = sceneHolder.getAbsoluteAdapterPosition();
        ThemeScenePopupWindow popup = sceneAdapter.getPopupWindow();
        View anchor = itemBinding.getRoot();
        Rect bounds;
        int popupWidth;
        int popupHeight;
        // Measure the popup if it has not been laid out yet
        if (popup.getBinding().getRoot().getHeight() <= 0) {
            // Integer.MIN_VALUE is the AT_MOST mode, and the size taken from -2 is very large, so
            // the popup measures to its content.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(-2), Integer.MIN_VALUE);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(-2), Integer.MIN_VALUE);
            popup.getBinding().getRoot().measure(widthSpec, heightSpec);
            popupHeight = popup.getBinding().getRoot().getMeasuredHeight();
            popupWidth = popup.getBinding().getRoot().getMeasuredWidth();
        } else {
            popupHeight = popup.getBinding().getRoot().getHeight();
            popupWidth = popup.getBinding().getRoot().getWidth();
        }

        // showAsDropDown places the popup below the anchor, so moving up by both heights puts it
        // above; for example, popup 120 and anchor 80 give -200.
        int yOffset = -(popupHeight + anchor.getHeight());
        bounds = ViewUtils.getViewBounds(anchor);
        float screenWidth = (float)DeviceUtils.getScreenSize(anchor.getContext()).getWidth();
        float left = (float)bounds.left;
        // Shift the arrow when the popup would run past the right edge of the screen
        if (screenWidth - left < (float)popupWidth) {
            // The extra offset equals the overflow: with screen 1080, left 900 and popup 300, it
            // adds 120 px to the 22 dp base.
            popup.getBinding().arrow.setArrowOffset(ViewUtils.dpToPx(22) + (left - (screenWidth - (float)popupWidth)));
        } else {
            popup.getBinding().arrow.setArrowOffset(ViewUtils.dpToPx(22));
        }

        popup.showAsDropDown(anchor, 0, yOffset);
        // Listeners are set after showing and capture this click's position and scene.
        popup.setOnAdd(new ShowMenuAddAction(sceneAdapter, position, currentScene));
        popup.setOnRemove(new ThemeSceneAdapter.ShowMenuRemoveAction(sceneAdapter, position, currentScene));
        popup.setOnCopy(new ShowMenuCopyAction(sceneAdapter, position, currentScene));
        boolean canDelete;
        // Delete is shown only with more than two scenes; with exactly two it is hidden.
        if (sceneAdapter.getCurrentList().size() > 2) {
            canDelete = true;
        } else {
            canDelete = false;
        }

        popup.getBinding().tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        sceneAdapter.getOnShowMenu().invoke(currentScene);
    }

    public ThemeSceneMenuClickListener(ThemeSceneAdapter adapter, ItemThemeSceneBinding binding, Scene scene, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.binding = binding;
        this.scene = scene;
        this.holder = holder;
    }

}
