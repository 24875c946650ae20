/*
 * Public builder for Plank that checks and parses the base URL and puts the built-in converter and
 * call adapter factories after the caller's own. Because lookups stop at the first match, the
 * caller's factories are always consulted first.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.adapter.BuiltInCallAdapterFactory
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.converter.BuiltInConverterFactory
import com.prilanor.android.httpcommon.plank.converter.Converter
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.ArrayList
import java.util.Collections

@Suppress("FunctionName")
fun Plank(
    baseUrl: String,
    converterFactories: List<Converter.Factory> = emptyList(),
    callAdapterFactories: List<CallAdapter.Factory> = emptyList()
): Plank {
    require(baseUrl.last() == '/') { "baseUrl最后一个字符必须是'/'" }
    // toHttpUrl throws IllegalArgumentException for a string that is not a valid http or https
    // URL.
    val baseUrlImpl = baseUrl.toHttpUrl()
    // One extra slot reserved for the built-in factory.
    val converterFactoryList = ArrayList<Converter.Factory>(converterFactories.size + 1)
    converterFactoryList.addAll(converterFactories)
    converterFactoryList.add(BuiltInConverterFactory())
    Collections.unmodifiableList(converterFactoryList)
    val adapterFactoryList = ArrayList<CallAdapter.Factory>(callAdapterFactories.size + 1)
    adapterFactoryList.addAll(callAdapterFactories)
    adapterFactoryList.add(BuiltInCallAdapterFactory())
    Collections.unmodifiableList(adapterFactoryList)
    return Plank(baseUrlImpl, converterFactoryList, adapterFactoryList)
}
