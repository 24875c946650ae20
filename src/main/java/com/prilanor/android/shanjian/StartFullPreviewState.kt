package com.prilanor.android.shanjian

/**
 * 全屏预览
 * */
object StartFullPreviewState : PreviewState()
