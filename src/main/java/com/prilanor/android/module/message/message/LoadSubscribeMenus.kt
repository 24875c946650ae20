package com.prilanor.android.module.message.message

internal suspend fun SubscribeMessageViewModel.loadSubscribeMenus() {
    // Any failure loading menus is swallowed and yields an empty list; at most three menus are
    // kept.
    val menus = runCatching {
        repository.getSubscribeMenuList(getSubscribeId())?.filterNotNull()?.take(3)
    }.getOrNull()
    menusState.value = menus ?: emptyList()
}
