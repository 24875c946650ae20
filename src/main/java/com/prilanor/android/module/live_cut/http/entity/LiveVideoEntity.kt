/*
 * Holds one live-cut video work and derives display and editing values from its string fields.
 * Edited data in montageInfo takes priority over the original video and subtitles whenever it has
 * a non-empty video URL. Status and createWay strings map to progress and failure texts. The
 * status, createWay and montageInfo fields, plus the flags, can change in place.
 */
package com.prilanor.android.module.live_cut.http.entity

import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.entity.LiveCutSubtitleEntity
import com.prilanor.android.module.entity.LiveVideoTag
import com.prilanor.android.module.live_cut.R
import java.io.Serializable
import java.util.ArrayList

/**
 * 作品实体模型
 */
data class LiveVideoEntity constructor(
    val id: String = "",
    val liveId: String? = "",
    val name: String? = "",
    val imageUrl: String? = "",
    val videoUrl: String? = "",
    val renderVideoUrl: String? = "",
    val renderCoverUrl: String? = "",
    val previewCoverUrl: String? = "",
    val width: Int = -1,
    val height: Int = -1,
    val duration: Float = 0F,
    val createdAt: String? = "",
    val isExpired: String? = "",
    var status: String? = "",
    val message: String? = "",
    val subtitle: ArrayList<LiveCutSubtitleEntity>? = null,
    val theme: LiveDetailEntity.ThemeInfo? = null,
    val keyword: String? = "",
    val label: String? =null,
    var createWay:String?="", //主要根据这个字段来判断type
    val musicInfo:LiveMusicDetail?=null,
    var montageInfo: LiveMontageInfo?=null,
    val tag: LiveVideoTag?=null,
    val sliceLabel:LiveVideoTag?=null,
) : Serializable {
    companion object {
        private const val serialVersionUID = -518816704458L
    }

    enum class Action {
        EDIT, PUBLISH, DOWNLOAD
    }
    /**
     * These flags are declared in the class body, so the data class equals, hashCode, toString and
     * copy ignore them.
     */
    var newEditFlag: Boolean = false
    var newPublishFlag: Boolean = false
    var newDownloadFlag: Boolean = false
    var delFlag: Boolean = false


    @Deprecated("1.12.0废弃")
    val isAutoGenerate: Boolean get() = createWay == "smart"
    @Deprecated("1.12.0废弃")
    val isUserGenerate: Boolean get() = createWay == "artificial"
    @Deprecated("1.12.0废弃")
    val isAIClips: Boolean get() = createWay == "highlight"

    fun isNewData() = status == "generating"

    /**
     * 是否有可用剪辑信息
     */
    fun isMontageAvailable():Boolean{
        // A null montageInfo or null URL counts as length 0, so it returns false.
        return (montageInfo?.videoUrl?.length ?: 0) > 0
    }



    /**
     * Both getters use the same check, so the subtitles come from montageInfo even when its
     * subtitle list is null.
     */
    val editableUrl:String?get()=if (isMontageAvailable()) montageInfo?.videoUrl else videoUrl
    val editableSubtitle:ArrayList<LiveCutSubtitleEntity>?get()=if (isMontageAvailable()) montageInfo?.subtitle else subtitle

    val createWayTip:String get(){
        // Only "smart" gets the smart label; null or any other value gets the artificial one. For
        // example, "smart" with "rendering" gives the smart label, then 合成, then 中.
        return  (if (createWay=="smart") getString(R.string.live_cut_smart) else getString(R.string.live_cut_artificial)) + getStateTip() + "中"
    }

    private fun getStateTip():String{
       return when(status){
           "generating", "generateSucceed"->"生成"
           "rendering"->"合成"
           else -> ""
       }
    }
    /**
     * Replacing this changes what editableUrl and editableSubtitle return.
     */
    fun updateMontageInfo(other: LiveMontageInfo?) {
        this.montageInfo = other
    }

    /**
     * Any status other than these two failure values gives an empty tip.
     */
    val failTip:String get(){
        return when(status){
            "generateFailed"->"作品生成失败"
            "renderFailed"->"作品合成失败"
            else -> ""
        }
    }
}
