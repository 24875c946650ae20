/*
 * Declares the personal area: its fragment, which may be null, and account loading and
 * authorisation flows. Each of these flows returns a ComponentFuture.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.social.AuthInfo
import java.util.ArrayList

@Api
interface PersonalAPI {
    
    fun getPersonalFragment(): ComponentFragment?
    
    fun loadAccountsData(component: ViewComponent): ComponentFuture<ArrayList<VideoAuthAccount>>
    
    /**
     * authIntro and getFans come from the caller. The future yields an AuthInfo rather than a
     * VideoAuthAccount.
     */
    fun openDouYinUserInfoAuthDialog(component: ViewComponent, authIntro: String, getFans: Boolean): ComponentFuture<AuthInfo>
    
    fun openVideoAccountPage(component: ViewComponent): ComponentFuture<ArrayList<VideoAuthAccount>>
    
    fun openVideoAccountAuthDialog(component: ViewComponent): ComponentFuture<VideoAuthAccount>
    
}
