package com.prilanor.android.social

import java.io.Serializable

/** What a sign-in through an outside app hands back: the code the backend trades for the account. */
class AuthInfo : Serializable {
    var code: String = ""
}
