/*
 * Declares how callers open the publish screen for a PublishEntity and receive the chosen outcome
 * through a ComponentFuture.
 */
package com.prilanor.android.module.api.publish

import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api

@Api
interface PublishAPI {

    /**
     * The future's value is nullable, so callers must handle completion that carries no Result.
     */
    fun openUI(component: ViewComponent, entity: PublishEntity): ComponentFuture<Result?>

    enum class Result {
        /**
         * 剪辑完成
         */
        COMPLETE,
        /**
         * 发布
         */
        PUBLISH,
        /**
         * 剪辑完成，并且发布
         */
        COMPLETE_PUBLISH;
    }

}
