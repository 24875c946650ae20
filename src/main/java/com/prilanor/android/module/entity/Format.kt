/*
 * Holds an optional title, caption and figure, all null by default.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Format(
    var title: Text? = null,
    var caption: Text? = null,
    var figure: Image? = null
) : Serializable
