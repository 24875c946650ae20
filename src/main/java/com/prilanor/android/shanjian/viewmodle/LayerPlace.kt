/*
 * Four layer moves: one step up, one step down, to the top, to the bottom.
 */
package com.prilanor.android.shanjian.viewmodle

//图层位置
enum class LayerPlace {
    LayerUp,
    LayerDown,
    LayerTop,
    LayerBottom,
}
