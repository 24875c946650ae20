/*
 * Holds the user's push setting, which starts as "enable".
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class UserConfig : Serializable {
    var push = "enable"
}
