/*
 * A callable block that resizes a layer of the theme to a fixed rectangle, naming the layer by the
 * source id of the LayersBiz current layer.
 */
package com.prilanor.android.module.live_cut

import android.graphics.Rect
import android.graphics.RectF
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.resizeLayer

// 默认添加封面：按给定区域重设当前图层
private class AddCoverDefaultAddBlock(
    private val rect: Rect,
    private val theme: MThemeInfo,
    private val biz: LayersBiz
) : Function0<Composition.Layer?> {
    override fun invoke(): Composition.Layer? {
        theme.resizeLayer(
            view = ViewInfo(RectF(rect)),
            source = biz.currentLayer?.sourceId ?: ""
        )
        // Returns the current layer as read after resizing; this is null when biz has none.
        return biz.currentLayer
    }
}
