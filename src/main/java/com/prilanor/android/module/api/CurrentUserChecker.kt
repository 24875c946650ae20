/*
 * Checks whether a Muser is the logged-in user. It uses a file-level AccountAPI var that defaults
 * to AccountService.
 */
@file:JvmName("CurrentUserChecker")

package com.prilanor.android.module.api

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser

@AutoWired
@JvmField
@Transient
var accountApi: AccountAPI = AccountService

/**
 * 检测User是否为当前用户
 */
fun isCurrentUser(muser: Muser?): Boolean {
    // Returns false for null input or when logged out, before any id comparison.
    return muser != null && accountApi.isLogin && accountApi.user.id == muser.id
}
