package com.prilanor.android.shanjian

/**
 * 调节主题
 * */
object ThemeState : BottomState()
