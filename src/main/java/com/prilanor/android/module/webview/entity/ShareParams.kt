/*
 * Optional share content for a web page; every field may be null, and shareType defaults to 0.
 */
package com.prilanor.android.module.webview.entity

import com.prilanor.android.annotation.DoNotStrip

@DoNotStrip
data class ShareParams(
  val shareTitle: String? = null,
  val shareText: String? = null,
  val shareUrl: String? = null,
  val shareImageUrl: String? = null,
  val shareType: Int? = 0
)
