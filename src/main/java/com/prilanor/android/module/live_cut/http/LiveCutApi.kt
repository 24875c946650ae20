/*
 * Declares the suspend HTTP calls for live rooms, the videos cut from them, subtitles, duration
 * packets and stickers. Each parameter's annotation says where it goes in the request: the path,
 * the query, a form field or the body. Paged lists take an sid cursor and a pageSize. Room calls
 * address a room by its id in live/{id}. Video calls use live/videos/{id}, so a video id alone
 * reaches a video without its room. The sticker calls share the clip/ path prefix rather than
 * live/.
 */
package com.prilanor.android.module.live_cut.http

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Body
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.LCWSubtitleEntity
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.MStickerCategory
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.live_cut.http.entity.LiveCutVideosResultsEntity
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import java.io.Serializable

/**
 * 直播剪辑 数据接口
 */
@ApiService
interface LiveCutApi {

    /**
     * 我的直播间 (按 sid 翻页)
     */
    @GET(path = "live")
    suspend fun getLiveRooms(@Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int): SidListResult<LiveRoomEntity>

    /**
     * 添加直播间 (直播间地址)
     */
    @POST(path = "live")
    suspend fun subscribeLive(@Field(name = "url") url: String): LiveRoomEntity

    /**
     * Fetches one room by the id that getLiveRooms or subscribeLive returns. This is the same
     * live/{id} path as delLive and updateTheme, differing only in the HTTP method.
     */
    @GET(path = "live/{id}")
    suspend fun getLiveDetail(@Path(name = "id") liveId: String): LiveDetailEntity

    /**
     * DELETE on the same live/{id} path as getLiveDetail. The response body is not read, because
     * the call returns Unit.
     */
    @DELETE(path = "live/{id}")
    suspend fun delLive(@Path(name = "id") liveId: String)

    /**
     * 结束录制
     */
    @POST(path = "live/{id}/terminate")
    suspend fun terminate(@Path(name = "id") liveId: String)

    /**
     * 更新直播间的主题、音乐、转写时长
     */
    @PUT(path = "live/{id}")
    suspend fun updateTheme(@Path(name = "id") liveId: String, @Body param: HashMap<String, Serializable>)

    /**
     * Lists a room's videos. createWay and actions are the only nullable filters; callers must
     * always pass the other strings, videoId, sid and keyword, even when not filtering. createWay
     * takes the same values that generateLiveSection sends.
     */
    @GET(path = "live/{id}/videos")
    suspend fun getLiveVideoList(
        @Path(name = "id") liveId: String,
        @Query(name = "videoId") videoId: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "createWay") createWay: String?,
        @Query(name = "actions") actions: String?,
        @Query(name = "sid") sid: String,
        @Query(name = "keyword") keyword: String,
    ): LiveCutVideosResultsEntity

    /**
     * 截取片段: way 为 use_template 或 smart_clips, 时间为 HH:mm:ss
     */
    @POST(path = "live/{id}/videos")
    suspend fun generateLiveSection(
        @Path(name = "id") liveId: String,
        @Field(name = "createWay") createWay: String,
        @Field(name = "startTime") startTime: String,
        @Field(name = "endTime") endTime: String,
    ): LiveVideoEntity

    /**
     * Fetches one video by its own id. The path is live/videos/{id}, not nested under live/{id},
     * so no room id is needed.
     */
    @GET(path = "live/videos/{id}")
    suspend fun getVideo(@Path(name = "id") videoId: String): LiveVideoEntity

    /**
     * DELETE on the same live/videos/{id} path as getVideo.
     */
    @DELETE(path = "live/videos/{id}")
    suspend fun delVideo(@Path(name = "id") videoId: String)

    /**
     * 记录作品的发布/下载
     */
    @POST(path = "live/videos/{id}/action")
    suspend fun recordVideoAction(@Path(name = "id") videoId: String, @Field(name = "action") action: String)

    /**
     * 直播字幕 (时间为 HH:mm:ss)
     */
    @GET(path = "live/{id}/subtitles")
    suspend fun getLiveSubtitle(
        @Path(name = "id") liveId: String,
        @Query(name = "startAt") startAt: String,
        @Query(name = "endAt") endAt: String,
    ): ListResult<LCWSubtitleEntity>

    /**
     * 直播时长套餐
     */
    @GET(path = "live/packets")
    suspend fun getPackets(): ListResult<MGoods>

    /**
     * 贴纸分类 (路径同 ClipApi 的背景分类)
     */
    @GET(path = "clip/sticker/category")
    suspend fun getStickerCategory(): ListResult<MStickerCategory>

    /**
     * 分类下的贴纸 (按 sid 翻页)
     */
    @GET(path = "clip/sticker/category/{id}")
    suspend fun getStickerList(
        @Path(name = "id") categoryId: String?,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int,
    ): SidListResult<MStickerInfo>
}
