/*
 * Fixes the bound data type to LiveVideoEntity, giving NormalVideosHolder, VideosFailHolder and
 * VideosPlaceHolder one common holder type.
 */
package com.prilanor.android.module.live_cut.adapter.holder

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

abstract class BaseVideosViewHolder(itemView: View, component: ViewComponent) :
    LocalRvHolderBase<LiveVideoEntity>(itemView, component)
