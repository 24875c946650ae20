package com.prilanor.android.module.message.message

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SubscribeMessageViewModel.loadSubscribeMenus() {
    // Any failure loading menus other than cancellation is swallowed and yields an empty list; at most three menus are
    // kept.
    val menus = runCatching {
        repository.getSubscribeMenuList(getSubscribeId())?.filterNotNull()?.take(3)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    menusState.value = menus ?: emptyList()
}
