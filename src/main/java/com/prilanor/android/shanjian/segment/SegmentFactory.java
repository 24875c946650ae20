/*
 * Builds SegmentToggle items for two tab kinds that differ only in their selected and unselected
 * icons. Both pass 0 as the selected color and the normal font color as the unselected one, with a
 * defaults mask of 32.
 */
package com.prilanor.android.shanjian.segment;

import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.extension.AppContextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * segment 工厂入口
 */
public final class SegmentFactory {

    /**
     * With mask 32 the 0x20 bit is set, so the 0 passed as selected color is replaced by the
     * secondary color. Since 32 & 64 is 0, the unselected color stays the normal font color.
     */
    @NotNull
    public static final SegmentItem createSegment(@NotNull Function0<? extends ImageView> imageProvider,
                                                  @NotNull Function0<? extends TextView> textProvider,
                                                  @NotNull Function1<? super Boolean, kotlin.Unit> visibilityCallback) {
        return new SegmentToggle(imageProvider, textProvider, visibilityCallback, R.drawable.ic_tab_segment, R.drawable.ic_live_tab_unsegment, 0, AppContextKt.getColor(R.color.app_font_normal_color), 32);
    }

    /**
     * Same colors as createSegment; only the icon pair differs.
     */
    @NotNull
    public static final SegmentItem createHeadSegment(@NotNull Function0<? extends ImageView> imageProvider,
                                                      @NotNull Function0<? extends TextView> textProvider,
                                                      @NotNull Function1<? super Boolean, kotlin.Unit> visibilityCallback) {
        return new SegmentToggle(imageProvider, textProvider, visibilityCallback, R.drawable.ic_tab_head, R.drawable.ic_live_tab_unhead, 0, AppContextKt.getColor(R.color.app_font_normal_color), 32);
    }


}
