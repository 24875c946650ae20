/*
 * Groups the formats for an IP's avatar image, brief text and name text.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class IpImageFormats(
    var avatar: Image? = null,
    var brief: Text? = null,
    var name: Text? = null
) : Serializable
