/*
 * Loads live goods and VIP goods from the pay API in the background and keeps them for later
 * reads. startLoad cancels any running loop and starts a new one, which fires both requests each
 * round and waits 30 seconds before checking whether it can stop. Uncaught errors in these
 * coroutines go to the scope's handler, which logs them.
 */
package com.prilanor.android.module.pay

import app.api.ApiFactory
import app.pay.api.PayApi
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.entity.MGoods
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

object GoodsPreLoader {

    val payService = ApiFactory.createApi(PayApi::class.java, null)

    private val logger = Logcat(GoodsPreLoader::class.java.simpleName, null)

    val scope = CoroutineScope(
        EmptyCoroutineContext + CoroutineExceptionHandler { _, throwable ->
            logger.print(LoggerLevel.ERROR, throwable)
        }
    )

    /**
     * Empty until its request returns; a null response or null data also leaves it empty.
     */
    var goodsList: List<MGoods> = listOf()
        private set

    var vipGoodsList: List<MGoods> = listOf()
        private set

    private var loadJob: Job? = null

    fun startLoad() {
        loadJob?.cancel()
        loadJob = scope.launch {
            loadGoods()
        }
    }

    private suspend fun CoroutineScope.loadGoods() {
        // Retry every 30 seconds until either list has been loaded
        while (isActive) {
            if (goodsList.isEmpty() && vipGoodsList.isEmpty()) {
                loadData()
                delay(30 * 1000)
            } else {
                break
            }
        }
    }

    /**
     * Returns right after launching both requests without waiting for them, so their results are
     * first checked after the 30-second delay.
     */
    private suspend fun loadData() {
        scope.launch {
            goodsList = payService.getLiveGoods()?.data ?: listOf()
        }
        scope.launch {
            vipGoodsList = payService.getGoodsList(null)?.data ?: listOf()
        }
    }
}
