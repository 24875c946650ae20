/*
 * Reacts to page selection in a ViewPager2 by emitting, on the view model's events flow, a copy of
 * the current state that carries the new category position; scroll callbacks are ignored.
 */
package com.prilanor.android.module.create;

import androidx.viewpager2.widget.ViewPager2;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ModulePageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final CreateMainViewModel viewModel;

    @Override
    public void onPageSelected(int position) {
        CreateMainViewModel viewModel = this.viewModel;
        MutableSharedFlow<Object> events = viewModel.getEvents();
        CreateMainState value = viewModel.getState().getValue();

        // Nothing is emitted when the page is already the current position or lies outside
        // categoryList; with 3 categories, selecting position 3 is dropped.
        if (value.getCurrentCategoryPosition() != position && position >= 0 && position < value.getCategoryList().size()) {
            // Every field is kept from value but the new position.
            CreateMainState newEvent = value.copy(value.getVisible(), value.getBannerList(), value.getModuleList(),
                    value.getCategoryList(), value.isAppBarExpanded(), position);
            // tryEmit does not suspend and returns false if the flow cannot take the value at
            // once.
            events.tryEmit(newEvent);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public ModulePageChangeListener(CreateMainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

}
