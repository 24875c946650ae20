/*
 * Declares the payment backend's HTTP endpoints for an annotation-driven client: each method names
 * a GET or POST path, and Query, Path and Field annotations bind arguments to query parameters,
 * path segments and form fields. Every method is a Kotlin suspend function seen from Java, taking
 * a trailing Continuation and returning Object, which is either the result or the coroutine
 * suspension marker. Lists arrive wrapped in ListResult, while order lookups and submission resume
 * with a single MOrder.
 */
package app.pay.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.module.entity.MGoods;
import com.prilanor.android.module.entity.MOrder;
import com.prilanor.android.module.pay.entry.MemberEffectiveEntry;
import com.prilanor.android.module.pay.entry.MemberEntry;
import com.prilanor.android.module.pay.increases.entry.PackagePlus;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface PayApi {
    
    @GET(path = "goods/video_plus_pkg")
    @Nullable
    Object getPackagePlus(@NotNull Continuation<? super ListResult<PackagePlus>> continuation);
    
    /**
     * type is nullable here, unlike the required type on getServiceGoods.
     */
    @GET(path = "goods/video")
    @Nullable
    Object getGoodsList(@Query(name = "type") @Nullable String type, @NotNull Continuation<? super ListResult<MGoods>> continuation);
    
    @GET(path = "goods/live")
    @Nullable
    Object getLiveGoods(@NotNull Continuation<? super ListResult<MGoods>> continuation);
    
    @GET(path = "goods/service")
    @Nullable
    Object getServiceGoods(@Query(name = "type") @NotNull String serviceType, @NotNull Continuation<? super ListResult<MGoods>> continuation);
    
    /**
     * The Path-annotated orderNo fills the {orderNo} placeholder in the request path.
     */
    @GET(path = "order/{orderNo}")
    @Nullable
    Object getOrderStatus(@Path(name = "orderNo") @NotNull String orderNo, @NotNull Continuation<? super MOrder> continuation);
    
    @GET(path = "user/member")
    @Nullable
    Object getMemberEffectiveInfo(@NotNull Continuation<? super MemberEffectiveEntry> continuation);
    
    /**
     * 获取会员列表
     *
     * @param module String
     * @param continuation Continuation<? super ListResult<MemberEntry>>
     * @return Object?
     */
    @GET(path = "member")
    @Nullable
    Object getMember(@Query(name = "module") @NotNull String module, @NotNull Continuation<? super ListResult<MemberEntry>> continuation);
    
    /**
     * All five form fields are required non-null Strings, amount included, and the call resumes
     * with an MOrder.
     */
    @POST(path = "order")
    @Nullable
    Object submitOrder(@Field(name = "goodsId") @NotNull String goodsId, @Field(name = "subscribeId") @NotNull String subscribeId, @Field(name = "amount") @NotNull String amount, @Field(name = "payMethod") @NotNull String payMethod, @Field(name = "inviteId") @NotNull String inviteId, @NotNull Continuation<? super MOrder> continuation);
}
