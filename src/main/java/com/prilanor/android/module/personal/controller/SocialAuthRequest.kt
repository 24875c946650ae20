package com.prilanor.android.module.personal.controller

import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.system.Platform

/**
 * Starts [platform]'s authorization through SocialKits with this handler as its listener: an
 * AuthInfo goes to [action], an error or a cancel to [cancel]. The platforms' auth providers take
 * no scope, so [getFansList] asks for nothing more.
 */
fun SocialAuthHandler.requestAuth(
    platform: Platform,
    getFansList: Boolean,
    cancel: () -> Unit,
    action: (Platform, AuthInfo) -> Unit,
) {
    onAuthResult = { p, info -> if (info == null) cancel() else action(p, info) }
    SocialKits.login(platform, component, this)
}
