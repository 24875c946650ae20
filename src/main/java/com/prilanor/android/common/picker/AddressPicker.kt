/*
 * A two-wheel province and city chooser that inflates its own layout into itself once inflation
 * finishes. It fills the province wheel from ProvinceCityData and refills the city wheel whenever
 * a province is selected. The city and province getters read each wheel's current selected text.
 */
package com.prilanor.android.common.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.common.common.R
import com.prilanor.android.view.common.wheel2.OnItemSelectedListener
import com.prilanor.android.view.common.wheel2.WheelView2

class AddressPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val city: String
        get() = cityPicker.selectedText

    val province: String
        get() = provincePicker.selectedText

    /**
     * These lazy lookups must not run before onFinishInflate has inflated layout_city_picker into
     * this view.
     */
    private val cityPicker: WheelView2 by lazy { findViewById<WheelView2>(R.id.wvCity) }

    private val provincePicker: WheelView2 by lazy { findViewById<WheelView2>(R.id.wvProvince) }

    private val result: TextView by lazy { findViewById<TextView>(R.id.result) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.layout_city_picker, this)

        val provinceCityData = ProvinceCityData(context)
        val provinces = ArrayList<String>()
        for (entry in provinceCityData.cityEntries) {
            // Each entry looks like province!!cities, so the part before the first "!!" is the
            // province name.
            val place = entry.split("!!")
            provinces.add(place[0])
        }
        provincePicker.items = provinces

        provincePicker.onItemSelectedListener =
            OnItemSelectedListener { position: Int, text: String? ->
                cityPicker.items = provinceCityData.cityMap[text]
            }
    }
}
