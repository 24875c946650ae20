@file:JvmName("ImageLoaderKtx")

package com.prilanor.android.common.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes

// The Kotlin forms of the image helpers whose Java form is ImageLoaderKt: Kotlin files call them
// as extension functions.

fun ImageView.loadImage(url: String?, @DrawableRes placeHolder: Int = 0) = ImageLoaderKt.loadImage(this, url, placeHolder)

fun ImageView.loadAvatar(imgPath: String?) = ImageLoaderKt.loadAvatar(this, imgPath)
