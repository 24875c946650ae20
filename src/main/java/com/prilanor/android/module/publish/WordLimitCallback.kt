/*
 * Whenever the CountLimiter reports its maximum exceeded, shows a toast containing the activity's
 * descMaxLength.
 */
package com.prilanor.android.module.publish

import com.prilanor.android.text.CountLimiter

class WordLimitCallback(private val activity: PublishActivity) : CountLimiter.Callback() {

        override fun onMaxExceeded() {
            activity.showToast(String.format("字数不能超过%s个字", activity.descMaxLength))
        }
    }
