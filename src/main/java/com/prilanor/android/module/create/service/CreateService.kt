/*
 * Implements CreateAPI for the create module, returning a new CreateMainFragment instance each
 * time homeCreateFragment is read.
 */
package com.prilanor.android.module.create.service

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.CreateAPI
import com.prilanor.android.module.create.CreateMainFragment

@Service
object CreateService : CreateAPI {

    override val homeCreateFragment: ComponentFragment
        get() = CreateMainFragment()

}
