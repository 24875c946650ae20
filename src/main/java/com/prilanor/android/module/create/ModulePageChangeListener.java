package com.prilanor.android.module.create;

import androidx.viewpager2.widget.ViewPager2;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ModulePageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final CreateMainViewModel viewModel;

    @Override
    public void onPageSelected(int position) {
        CreateMainViewModel viewModel = this.viewModel;
        MutableSharedFlow<Object> events = viewModel.events;
        CreateMainState value = viewModel.state.getValue();

        // Emits only for a real change to an index inside categoryList; same or out-of-range
        // positions are ignored.
        if (value.currentCategoryPosition != position && position >= 0 && position < value.categoryList.size()) {
            // Mask 31 keeps fields 1 to 16 from value and takes only the new position. Example: 31
            // = 1+2+4+8+16, with bit 32 unset.
            CreateMainState newEvent = CreateMainState.copy$default(value, null, null, null, null, false, position, 31);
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
