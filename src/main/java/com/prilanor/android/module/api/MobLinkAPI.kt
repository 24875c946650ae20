/*
 * Declares link handling: initialisation, submitting the privacy consent result, and passing a new
 * Intent with its activity.
 */
package com.prilanor.android.module.api

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.prilanor.android.componentization.Api

@Api
interface MobLinkAPI {
    
    fun init()
    
    fun submitPrivacyResult(result: Boolean)
    
    fun updateIntent(activity: AppCompatActivity, intent: Intent)
    
}
