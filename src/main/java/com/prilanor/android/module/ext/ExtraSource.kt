/*
 * Two extra-source tags, network and material, each stored as its lowercase string.
 */
package com.prilanor.android.module.ext

enum class ExtraSource(val value: String) {
    NETWORK("network"), MATERIAL("material")
}
