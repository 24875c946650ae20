package app.account;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.account.entity.MBindPhoneResult;
import com.prilanor.android.module.account.entity.MThirdBind;
import com.prilanor.android.module.account.entity.SubscribeVideoNumEntity;
import com.prilanor.android.module.entity.MAgentModifyBind;
import com.prilanor.android.module.entity.MAgentUser;
import com.prilanor.android.module.entity.MAuthUserInfo;
import com.prilanor.android.module.entity.Muser;
import com.prilanor.android.module.entity.VideoAuthAccount;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用户模块接口
 */
@ApiService
public interface AccountApi {

    /**
     * 获取用户基本信息
     */
    @GET(path = "users/info")
    @NotNull
    Object getUserInfo(@NotNull Continuation<? super Muser> continuation);


    /**
     * 登录
     */
    @POST(path = "passports/sns")
    @NotNull
    Object thirdLogin(@Field(name = "token") @NotNull String token,
                      @Field(name = "snsPlatform") @NotNull String snsPlatform,
                      @Field(name = "invitePerson") @NotNull String invitePerson,
                      @NotNull Continuation<? super Muser> continuation);

    /**
     * 获取第三方授权信息
     */
    @GET(path = "passports/sns/wechat/code")
    @NotNull
    Object getWechatUserInfo(@Query(name = "code") @NotNull String code,
                             @NotNull Continuation<? super MAuthUserInfo> continuation);

    /**
     * 发送登录短信验证码
     */
    @GET(path = "passports/mobile_verify_code/login")
    @NotNull
    Object sendSmsLoginCode(@Query(name = "mobilePhoneNumber") @NotNull String mobilePhoneNumber,
                            @NotNull Continuation<? super Unit> continuation);

    /**
     * 短信登录
     */
    @POST(path = "passports/mobile")
    @NotNull
    Object smsLogin(@Field(name = "mobilePhoneNumber") @NotNull String mobilePhoneNumber,
                    @Field(name = "smsCode") @NotNull String smsCode,
                    @Field(name = "invitePerson") @NotNull String invitePerson,
                    @NotNull Continuation<? super Muser> continuation);

    /**
     * 获取第三方绑定状态
     */
    @GET(path = "users/info/sns")
    @NotNull
    Object getBindThird(@NotNull Continuation<? super ListResult<MThirdBind>> continuation);

    /**
     * 第三方绑定
     */
    @POST(path = "users/info/sns")
    @NotNull
    Object bindThird(@Field(name = "snsPlatform") @NotNull String snsPlatform,
                     @Field(name = "token") @NotNull String token,
                     @NotNull Continuation<? super Unit> continuation);

    /**
     * 解绑第三方
     */
    @DELETE(path = "users/info/sns")
    @NotNull
    Object unBindThird(@Field(name = "snsPlatform") @NotNull String snsPlatform,
                       @NotNull Continuation<? super Unit> continuation);

    /**
     * 发送绑定手机验证码
     */
    @GET(path = "users/mobile_verify_code/bind")
    @NotNull
    Object sendSmsBindCode(@Query(name = "mobilePhoneNumber") @NotNull String mobilePhoneNumber,
                           @NotNull Continuation<? super Unit> continuation);

    /**
     * 绑定手机号
     */
    @PUT(path = "users/mobile")
    @NotNull
    Object bindPhone(@Field(name = "mobilePhoneNumber") @NotNull String mobilePhoneNumber,
                     @Field(name = "smsCode") @NotNull String smsCode,
                     @NotNull Continuation<? super MBindPhoneResult> continuation);

    /**
     * 修改昵称、头像（头像为上传所得的 key；null 的字段不修改）
     */
    @PUT(path = "users/info")
    @NotNull
    Object modifyUserInfo(@Field(name = "name") @Nullable String name,
                          @Field(name = "avatar") @Nullable String avatar,
                          @NotNull Continuation<? super Muser> continuation);

    /**
     * 退出登录
     */
    @POST(path = "logout")
    @NotNull
    Object logout(@NotNull Continuation<? super Unit> continuation);

    /**
     * 修改制作风险提示
     */
    @PUT(path = "users/info/figure_make_risk_tip")
    @NotNull
    Object modifyFigureRiskTip(@Field(name = "figureMakeRiskTip") @NotNull String figureMakeRiskTip,
                               @NotNull Continuation<? super Muser> continuation);

    /**
     * 修改配音免责提示
     */
    @PUT(path = "users/info/dubbing_legal_tip")
    @NotNull
    Object modifyDubbingRiskTip(@Field(name = "dubbingLegalTip") @NotNull String dubbingLegalTip,
                                @NotNull Continuation<? super Muser> continuation);

    /**
     * 修改创建直播提示
     */
    @PUT(path = "users/info/live_create_risk_tip")
    @NotNull
    Object modifyCreateLiveRiskTip(@Field(name = "liveCreateRiskTip") @NotNull String liveCreateRiskTip,
                                   @NotNull Continuation<? super Muser> continuation);

    /**
     * 设置推荐码
     */
    @POST(path = "users/agent/invite_code")
    @NotNull
    Object setInviteCode(@Field(name = "inviteCode") @NotNull String inviteCode,
                         @NotNull Continuation<? super Unit> continuation);

    /**
     * 跳过推荐码
     */
    @POST(path = "users/agent/invite_code/skip")
    @NotNull
    Object skipInviteCode(@NotNull Continuation<? super Unit> continuation);

    /**
     * 查询能否修改代理绑定的上级
     */
    @GET(path = "agent/user/check/change_bind")
    @NotNull
    Object getModifyAgentBindEnable(@NotNull Continuation<? super MAgentModifyBind> continuation);

    /**
     * 绑定代理
     */
    @POST(path = "agent/user/after/bind")
    @NotNull
    Object bindAgent(@Field(name = "inviteCode") @Nullable String inviteCode,
                     @Field(name = "userNo") @Nullable String userNo,
                     @NotNull Continuation<? super Unit> continuation);


    /**
     * 获取用户代理信息
     */
    @GET(path = "agent/user/info")
    @NotNull
    Object agentUserInfo(@Query(name = "userId") @NotNull String userId,
                         @Query(name = "inviteCode") @NotNull String inviteCode,
                         @Query(name = "isParent") boolean isParent,
                         @NotNull Continuation<? super MAgentUser> continuation);


    /**
     * 发送注销短信
     */
    @GET(path = "users/mobile_verify_code/cancellation")
    @NotNull
    Object sendSmsCancelAccountCode(@Query(name = "mobilePhoneNumber") @NotNull String mobilePhoneNumber,
                                    @NotNull Continuation<? super Unit> continuation);

    /**
     * 注销账号
     */
    @DELETE(path = "users/cancellation")
    @NotNull
    Object cancelAccount(@Field(name = "smsCode") @NotNull String smsCode,
                         @NotNull Continuation<? super Unit> continuation);

    /**
     * 视频关注数
     */
    @GET(path = "subscribe/total")
    @NotNull
    Object getSubscribeVideoNum(@NotNull Continuation<? super SubscribeVideoNumEntity> continuation);

    /**
     * 已授权的视频账号 (分页: sid 为上一页最后一项)
     */
    @GET(path = "users/third_accounts")
    @NotNull
    Object getThirdAccount(@Query(name = "pageSize") int pageSize, @Query(name = "sid") @NotNull String sid,
                           @NotNull Continuation<? super SidListResult<VideoAuthAccount>> continuation);

    /**
     * 视频账号授权
     */
    @POST(path = "users/third_accounts")
    @NotNull
    Object thirdAccountAuth(@Field(name = "code") @NotNull String code, @Field(name = "platform") @NotNull String platform,
                            @NotNull Continuation<? super VideoAuthAccount> continuation);

    /**
     * 删除视频账号
     */
    @DELETE(path = "users/third_accounts")
    @NotNull
    Object deleteThirdAccount(@Field(name = "id") @NotNull String id, @NotNull Continuation<? super Unit> continuation);
}
