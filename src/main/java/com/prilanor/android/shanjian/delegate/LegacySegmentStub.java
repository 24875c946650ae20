/*
 * Empty class kept only as a Kotlin deprecation marker that points callers to
 * StickerSegment(module) in the segment package.
 */
package com.prilanor.android.shanjian.delegate;

import kotlin.ReplaceWith;

@kotlin.Deprecated(
        message = "1.9.4需要支持多类型抠像，因此废弃",
        replaceWith = @ReplaceWith(
                expression = "StickerSegment(module)",
                imports = {"com.prilanor.android.shanjian.segment"}
        )
)
public final class LegacySegmentStub {
}
