/*
 * Bundles segmentation request settings: Grayscale fixes crop 0 and returnGrayscale 2, while
 * CropResult fixes crop 1 and returnGrayscale 0.
 */
package com.prilanor.android.module.segment

import java.io.Serializable

/**
 * @property crop         模型结果处理模式
 * @property returnGrayscale        输出模式
 * @property module          抠图模型
 * */
sealed class SegmentBody(
    val crop: Int,
    val returnGrayscale: Int,
    val module: String,
    val imageUrl: String
) : Serializable {

    class Grayscale(imageUrl: String, module: String) :
        SegmentBody(0, 2, imageUrl, module)

    class CropResult(imageUrl: String, module: String) :
        SegmentBody(1, 0, imageUrl, module)
}
