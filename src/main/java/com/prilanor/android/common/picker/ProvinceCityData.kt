/*
 * Parses one string resource into province entries split on "!!!", each with a province name and
 * "!"-separated cities after "!!". For example, "A!!x!y!!!B!!z" maps A to [x, y] and B to [z].
 */
package com.prilanor.android.common.picker

import android.content.Context
import com.prilanor.android.common.common.R

class ProvinceCityData(context: Context) {
    var provinceCityText = ""
    val cityEntries = ArrayList<String>()
    val cityMap = HashMap<String, List<String>>()

    init {
        provinceCityText = context.resources.getString(R.string.province_and_city)
        cityEntries.addAll(
            provinceCityText.split("!!!")
        )
        for (entry in cityEntries) {
            val provinceName = entry.split("!!")[0]
            val cityList = entry.split("!!")[1].split("!")
            // A repeated province name keeps only its last city list.
            cityMap[provinceName] = cityList
        }
    }
}
