/*
 * Serializable voice-over entry with text fields defaulting to empty strings and memberType to
 * basic; isDefault and isPlaying can change after creation.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 配音实体类
 */
data class MDubbing(
    var id: String? = "",
    var name: String? = "",
    var coverUrl: String? = "", //图片
    var exampleUrl: String? = "", //声音文件
    val memberType: String? = "basic",
    var isDefault: Boolean = false,
    val tipText: String? = "",
    val isLocal: Boolean = false,
    var isPlaying: Boolean = false,
) : Serializable{

    /**
     * Empty companion object, which lets companion extensions be declared on the type.
     */
    companion object

}
