/*
 * The filter categories that a FilterEntity can carry as its label.
 */
package com.prilanor.android.module.live_cut.ext

enum class FilterLabel {
	DATA_ALL, AI_CLIPS, DATA_AUTO_GENERATE, DATA_USER_GENERATE,
	DATA_LAST_EDIT, DATA_LAST_PUBLISH, DATA_LAST_DOWNLOAD
}
