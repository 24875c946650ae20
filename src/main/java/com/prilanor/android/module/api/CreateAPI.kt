/*
 * Declares access to the home create fragment, which may be null.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.componentization.Api

@Api
interface CreateAPI {
    
    val homeCreateFragment: ComponentFragment?
    
}
