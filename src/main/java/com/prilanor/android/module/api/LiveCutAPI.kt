/*
 * Declares entry points into live and video editing, each returning a ComponentFuture.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import java.io.Serializable

@Api
interface LiveCutAPI {
    
    /**
     * COMPLETE holds no state, while EDIT and COMPLETE_EDIT carry a success flag. Because Result
     * is sealed, a when over it can be exhaustive without an else branch.
     */
    sealed class Result : Serializable {
        object COMPLETE : Result()
        class EDIT(val success: Boolean) : Result()
        class COMPLETE_EDIT(val success: Boolean) : Result()
    }
    
    fun openLiveCutModule(component: ViewComponent): ComponentFuture<Serializable>
    
    fun openVideoEdit(
        component: ViewComponent,
        videoId: String
    ): ComponentFuture<Result>
}
