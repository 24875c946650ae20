/*
 * Wraps an optional Formats value as a serializable video configuration.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class VideoConfig(
    var formats: Formats? = null
) : Serializable
