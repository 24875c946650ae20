/*
 * A click callback that receives the component; being Serializable, implementations must hold only
 * serializable state.
 */
package com.prilanor.android.module.api.videostream

import com.prilanor.android.app.core.ViewComponent
import java.io.Serializable

interface ClickDelegate : Serializable {

    fun onClick(component: ViewComponent)
}
