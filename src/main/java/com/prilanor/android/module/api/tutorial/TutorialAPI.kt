/*
 * Declares tutorial operations run on a host ViewComponent, two of which are keyed by an event id
 * and return a Boolean.
 */
package com.prilanor.android.module.api.tutorial

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api

@Api
interface TutorialAPI{

    fun forwardHome(host: ViewComponent)

    fun tryDelayShow(host: ViewComponent,eventId:String,accumulateMs: Long):Boolean

    fun tryShow(host: ViewComponent,eventId:String):Boolean

}
