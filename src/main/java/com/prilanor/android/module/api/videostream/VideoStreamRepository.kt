package com.prilanor.android.module.api.videostream

interface VideoStreamRepository<T : Any> {
    /**
     * Converts the given items into [VideoStreamEntity] objects.
     */
    suspend fun toEntities(entities: List<T>): List<VideoStreamEntity>

    /**
     * Loads the page for the given key; the result pairs the next key with the loaded items.
     */
    suspend fun loadPage(key: String, pageSize: Int): Pair<String, List<T>>

    /**
     * Picks the key for the next load from the proposed key and the items loaded so far.
     */
    suspend fun resolveKey(nextKey: String, sourceList: List<T>): String = nextKey

    /**
     * Reports whether items come in reverse order.
     */
    fun isReverseOrder(): Boolean
}
