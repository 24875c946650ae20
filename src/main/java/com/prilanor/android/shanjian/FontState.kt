/*
 * BottomState case that, unlike the singleton cases, carries a tab title.
 */
package com.prilanor.android.shanjian

class FontState(val tabTitle: String) : BottomState()
