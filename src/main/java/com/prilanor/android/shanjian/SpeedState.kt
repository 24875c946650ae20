package com.prilanor.android.shanjian

/**
 * 播放速度
 * */
object SpeedState : BottomState()
