/*
 * Sends each observed value to a PersonalFragment by kind. Kind 0 casts the value to Muser and
 * binds it. Any other kind casts it to MConfig and rebuilds the promote center only when the
 * fragment's stored config differs from the current MyPagePromote config.
 */
package com.prilanor.android.module.personal.ui

import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.shanjian.Promote

class PersonalObserver(private val fragment: PersonalFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            KIND_USER -> {
                // A value of any other type makes this cast throw ClassCastException.
                value as Muser
                fragment.bindUser(value)
            }
            else -> {
                value as MConfig
                if (fragment.promoteConfig != Promote.MyPagePromote.getPromoteConfig()) {
                    fragment.bindPromoteCenter()
                }
            }
        }
    }

    companion object {
        private const val KIND_USER = 0
    }
}
