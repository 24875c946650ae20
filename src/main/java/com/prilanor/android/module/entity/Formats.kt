/*
 * Pairs IP-image formats and default formats, each with a separate landscape-screen variant, and
 * any of them may be null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Formats(
    var IpImageFormats: IpImageFormats? = null,
    var IpImageFormatsLandscapeScreen: IpImageFormats? = null,
    var defaultFormats: Format? = null,
    var defaultFormatsLandscapeScreen: Format? = null,
) : Serializable
