/*
 * Opens the publish screen for a PublishEntity. The entity goes into an extras map under the key
 * "entity", PublishVideoActivity is launched with it, and the launch future is returned as the
 * API's result type.
 */
package com.prilanor.android.module.publish.service

import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.publish.PublishVideoActivity

@Service
class PublishService : PublishAPI {

    override fun openUI(
        component: ViewComponent,
        entity: PublishEntity
    ): ComponentFuture<PublishAPI.Result?> {
        val extras = hashMapOf<String, Any>()
        extras["entity"] = entity
        // Type arguments are erased, so the cast only checks the ComponentFuture class, not the
        // result type inside it.
        @Suppress("UNCHECKED_CAST")
        return component.dispatchActivityWithArgs(
            PublishVideoActivity::class.java,
            null,
            *KeyValuePair.map2Array(extras)
        ) as ComponentFuture<PublishAPI.Result?>
    }
}
