package com.prilanor.android.shanjian

/**
 * 调节贴纸
 * */
object StickerState : BottomState()
