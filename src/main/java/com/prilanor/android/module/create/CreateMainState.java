/*
 * Immutable snapshot of the create screen: which module is visible, banners, modules, categories,
 * whether the app bar is expanded and the selected category. Changes are made by copying.
 * copy$default takes each field from the given state when its mask bit is set. The masked
 * constructor substitutes fixed defaults the same way, and the no-argument constructor calls it
 * with all bits set.
 */
package com.prilanor.android.module.create;

import com.prilanor.android.module.create.widget.CreateBanner;
import com.prilanor.android.module.entity.MCategory;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateMainState {

    @NotNull
    public final CreateVisible visible;

    @NotNull
    public final List<CreateBanner.Entity> bannerList;

    @NotNull
    public final List<CreateModule> moduleList;

    @NotNull
    public final List<MCategory> categoryList;

    public final boolean isAppBarExpanded;

    /**
     * Index into categoryList; ModulePageChangeListener emits a new position only when it lies
     * within that list's bounds.
     */
    public final int currentCategoryPosition;

    @Override
    @NotNull
    public String toString() {
        return "CreateMainState(visible=" + this.visible + ", bannerList=" + this.bannerList + ", moduleList=" + this.moduleList + ", categoryList=" + this.categoryList + ", isAppBarExpanded=" + this.isAppBarExpanded + ", currentCategoryPosition=" + this.currentCategoryPosition + ')';
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return super.equals(other);
    }

    public CreateMainState(@NotNull CreateVisible visible, @NotNull List<CreateBanner.Entity> bannerList, @NotNull List<CreateModule> moduleList, @NotNull List<MCategory> categoryList, boolean isAppBarExpanded, int currentCategoryPosition) {
        super();
        this.visible = visible;
        this.bannerList = bannerList;
        this.moduleList = moduleList;
        this.categoryList = categoryList;
        this.isAppBarExpanded = isAppBarExpanded;
        this.currentCategoryPosition = currentCategoryPosition;
    }

    /**
     * Mask bits follow field order: 1 visible, 2 bannerList, 4 moduleList, 8 categoryList, 16
     * isAppBarExpanded, 32 currentCategoryPosition. A set bit keeps the source value and ignores
     * the passed argument; for example, mask 32 with position 3 still yields the source's
     * position.
     */
    public static CreateMainState copy$default(CreateMainState source, CreateVisible visible, List<CreateBanner.Entity> bannerList, List<CreateModule> moduleList, List<MCategory> categoryList, boolean isAppBarExpanded, int currentCategoryPosition, int mask) {
        if ((mask & 1) != 0) {
            visible = source.visible;
        }

        if ((mask & 2) != 0) {
            bannerList = source.bannerList;
        }

        if ((mask & 4) != 0) {
            moduleList = source.moduleList;
        }

        if ((mask & 8) != 0) {
            categoryList = source.categoryList;
        }

        if ((mask & 16) != 0) {
            isAppBarExpanded = source.isAppBarExpanded;
        }

        if ((mask & 32) != 0) {
            currentCategoryPosition = source.currentCategoryPosition;
        }

        return new CreateMainState(visible, bannerList, moduleList, categoryList, isAppBarExpanded, currentCategoryPosition);
    }

    /**
     * Same bit layout as copy$default, but a set bit picks a fixed default instead: NONE, empty
     * lists, an expanded app bar and position 0.
     */
    public CreateMainState(CreateVisible visible, List<CreateBanner.Entity> bannerList, List<CreateModule> moduleList, List<MCategory> categoryList, boolean isAppBarExpanded, int currentCategoryPosition, int mask) {
        CreateVisible visibleValue = (mask & 1) != 0 ? CreateVisible.NONE : visible;
        List<CreateBanner.Entity> bannerValue = (mask & 2) != 0 ? CollectionsKt.emptyList() : bannerList;
        List<CreateModule> moduleValue = (mask & 4) != 0 ? CollectionsKt.emptyList() : moduleList;
        List<MCategory> categoryValue = (mask & 8) != 0 ? CollectionsKt.emptyList() : categoryList;
        boolean expandedValue = (mask & 16) != 0 ? true : isAppBarExpanded;
        int positionValue = (mask & 32) != 0 ? 0 : currentCategoryPosition;
        this.visible = visibleValue;
        this.bannerList = bannerValue;
        this.moduleList = moduleValue;
        this.categoryList = categoryValue;
        this.isAppBarExpanded = expandedValue;
        this.currentCategoryPosition = positionValue;
    }

    public CreateMainState() {
        // 63 sets all six bits, so every argument passed here is ignored and the state starts with
        // defaults: nothing visible, empty lists, an expanded bar and the first category.
        this(null, null, null, null, false, 0, 63);
    }

}
