/*
 * Routes a click to a PublishActivity action chosen by the kind code passed at construction, so
 * one listener class serves several views. Kinds 0 and 1 finish the activity with a result that
 * depends on its published flag. Kinds 2 to 5 open the preview, hide the keyboard, trim the video
 * or toggle the agreement. Any other kind forwards to the configured must-know URI.
 */
package com.prilanor.android.module.publish

import android.view.View
import app.util.AndroidKits
import com.prilanor.android.module.api.publish.PublishAPI

class PublishClickListener(private val activity: PublishActivity, private val kind: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            when(kind) {
                0 -> {
                    activity.finishSelf(if (activity.published) PublishAPI.Result.PUBLISH else null)
                }
                1 -> {
                    activity.finishSelf(if (activity.published) PublishAPI.Result.COMPLETE_PUBLISH else PublishAPI.Result.COMPLETE)
                }
                2 -> {
                    activity.openPreview(v)
                }
                3 -> {
                    AndroidKits.hideKeyboard(activity.appContext, activity.binding.edit)
                }
                4 -> {
                    activity.trimVideo(v)
                }
                5 -> {
                    // The agreementLayer tag must already hold a Boolean, because the cast fails
                    // on null or any other type; the new checked state is its negation.
                    activity.setAgreementChecked(!(activity.binding.agreementLayer.tag as Boolean))
                }
                else -> {
                    val delegate = activity.delegate
                    delegate.commonApi.forwardUri(delegate.viewComponent, delegate.configApi.config.publishMustKnow)
                }
            }
        }
    }
