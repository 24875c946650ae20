package com.prilanor.android.module.message.message

internal suspend fun MessageListViewModel.loadSubscribeMenus() {
    // Any failure loading menus is swallowed and yields an empty list; at most three menus are
    // kept.
    val menus = runCatching {
        repository.getSubscribeMenuList(subscribeId).take(3)
    }.getOrNull()
    menusState.value = menus ?: emptyList()
}
