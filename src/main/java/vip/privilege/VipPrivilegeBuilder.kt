/*
 * Builds the privilege rows shown for a goods item and formats the numbers in them.
 * buildPrivileges takes each row's icon from a fresh buildIconMap result, falling back to -1 when
 * a label has no entry, and fills values through formatMinutes, formatHours and formatStorage. The
 * member branch reads memberInfo and picks an icon tint from its type, while the other branch
 * reads live-recording fields. parseWxPayLimit and calcPercent are standalone helpers for a
 * result's extra JSON and usage ratios.
 */
package vip.privilege

import app.file.FileKits
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.adapter.UIState
import com.prilanor.android.module.pay.entry.MVipPrivilege
import org.json.JSONObject
import java.io.Serializable
import java.text.DecimalFormat

object VipPrivilegeBuilder {

    @AutoWired
    @JvmField
    @Transient
    var configApi : ConfigAPI = ConfigService

    val placeholders = listOf("")

    /**
     * Converts bytes to GiB by dividing by 1024^3; at least 1 GiB with precise false returns the
     * GiB figure, otherwise FileKits.bytesToMb's value, both with up to two decimals and no unit,
     * e.g. 1610612736 bytes not precise gives 1.5.
     */
    fun formatStorage(bytes: Long, precise: Boolean): String {
        val df = DecimalFormat("0.##")
        // bytes per GiB
        val gb = bytes * 1.0 / 1.073741824E9
        return if (gb >= 1 && !precise) "${df.format(gb)}" else "${df.format(FileKits.bytesToMb(bytes))}"
    }

    /**
     * Divides the input by 3600 and prints whole results without decimals, e.g. 7200 gives 2,
     * while 5400 fails the equality check and prints 1.5 through the 0.## pattern.
     */
    fun formatHours(hours: Long): String {
        val f = hours / 3600.0F
        return if (f == (hours / 3600).toFloat()) "${hours / 3600}" else "${DecimalFormat("0.##").format(f)}"
    }

    /**
     * Values under 60 print unchanged and exact multiples of 60 print the hour count, e.g. 45
     * gives 45 and 120 gives 2.
     */
    fun formatMinutes(minutes: Long): String {
        val f = minutes.toFloat()
        return when {
            minutes < 60 -> "$minutes"
            f % 60 == 0F -> "${(minutes / 60F).toLong()}"
            else -> "${minutes / 60}${minutes % 60}"
        }
    }

    /**
     * Builds a new map on each call; buildPrivileges looks its row labels up here and substitutes
     * -1 for any label not present.
     */
    fun buildIconMap(): HashMap<String, Int> {
        return hashMapOf(
            "" to R.drawable.ic_pay_cloud_black,
            "" to R.drawable.ic_pay_privilege_video_black,
            "\u5355\u4e2a\u89c6\u9891\u65f6\u957f" to R.drawable.ic_pay_privilege_time2_black,
            "" to R.drawable.ic_pay_privilege_hd_black,
            "" to R.drawable.ic_pay_privilege_watermark_black,
            "" to R.drawable.ic_pay_privilege_face_black,
            "" to R.drawable.ic_pay_privilege_volume_black,
            "" to R.drawable.ic_pay_privilege_store_black,
            "" to R.drawable.ic_pay_privilege_people_black,
            "\u6570\u5b57\u4eba\u89c6\u9891\u65f6\u957f" to R.drawable.ic_pay_privilege_time_black,
            "\u540c\u65f6\u5728\u7ebf\u76f4\u64ad\u5f55\u5236\u4f4d" to R.drawable.ic_pay_privilege_live_black,
            "\u5355\u4e2a\u76f4\u64ad\u5f55\u5236\u65f6\u957f" to R.drawable.ic_pay_privilege_time_black,
            "\u76f4\u64ad\u5f55\u5236\u603b\u65f6\u957f" to R.drawable.ic_privilege_total_duration_black,
            "" to R.drawable.ic_privilege_live_section)
    }

    fun buildPrivileges(goods: MGoods, isMember: Boolean): List<MVipPrivilege> {
        val iconMap = buildIconMap()
        val list = arrayListOf<MVipPrivilege>()
        return when {
            isMember -> {
                // A member without memberInfo gets an empty list rather than partial rows.
                val memberInfo = goods.memberInfo ?: return list

                // Only the exact value basic gets the Basic theme colour; every other type value
                // falls through to the Pro colour.
                val iconColor = when (memberInfo.type) {

                    "basic" -> UIState.BasicUIState.themeColor
                    else -> UIState.ProUIState.themeColor
                }

                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", "${memberInfo.videoMergeNum}"))
                // Among the member rows, only this one passes 0 and iconColor, so only it carries
                // the tier tint.
                list.add(MVipPrivilege(iconMap["\u6570\u5b57\u4eba\u89c6\u9891\u65f6\u957f"] ?: -1,
                    "\u6570\u5b57\u4eba\u89c6\u9891\u65f6\u957f", "${formatMinutes(memberInfo.figureDuration)}", 0, iconColor))

                // The duration is widened to Long because formatMinutes takes a Long.
                list.add(MVipPrivilege(iconMap["\u5355\u4e2a\u89c6\u9891\u65f6\u957f"] ?: -1,
                    "\u5355\u4e2a\u89c6\u9891\u65f6\u957f", "${formatMinutes(memberInfo.videoMergeDuration.toLong())}"))
                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", ""))
                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", ""))
                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", "${memberInfo.videoMergeQuality}"))
                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", formatStorage(memberInfo.storage, false)))
                list
            } else -> {
                list.add(MVipPrivilege(iconMap["\u540c\u65f6\u5728\u7ebf\u76f4\u64ad\u5f55\u5236\u4f4d"] ?: -1,
                    "\u540c\u65f6\u5728\u7ebf\u76f4\u64ad\u5f55\u5236\u4f4d", "${goods.memberInfo?.liveNum}"))
                list.add(MVipPrivilege(iconMap["\u5355\u4e2a\u76f4\u64ad\u5f55\u5236\u65f6\u957f"] ?: -1,
                    "\u5355\u4e2a\u76f4\u64ad\u5f55\u5236\u65f6\u957f", "${formatHours(goods.memberInfo?.oneLiveDuration ?: 0)}"))
                list.add(MVipPrivilege(iconMap["\u76f4\u64ad\u5f55\u5236\u603b\u65f6\u957f"] ?: -1,
                    "\u76f4\u64ad\u5f55\u5236\u603b\u65f6\u957f", "${formatHours(goods.memberInfo?.liveDuration ?: 0)}"))
                list.add(MVipPrivilege(iconMap[""] ?: -1,
                    "", if (goods.memberInfo?.cutSlice == true) "" else ""))
                list
            }
        }
    }

    /**
     * Returns 0.0 when extra is null, empty or not valid JSON; optDouble yields NaN when
     * wxPayLimit is absent or not numeric, so callers can receive NaN.
     */
    fun <T : Serializable> parseWxPayLimit(result: ListResult<T>): Double {
        return if (result.extra.isNullOrEmpty()) 0.0 else try {
            val obj = JSONObject(result.extra)
            // This return leaves the function directly from inside the try, so the catch only
            // supplies the 0.0 fallback.
            return obj.optDouble("wxPayLimit")
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Returns -1 for a zero total so callers can tell it apart from a real percentage; otherwise
     * used/total is truncated and capped at 100, e.g. 1 of 3 gives 33 and 5 of 4 gives 100.
     */
    fun calcPercent(used : Long, total : Long) : Int {
        if (total == 0L) return -1
        return (used * 100.0F / total).toInt().let { if (it > 100) 100 else it }
    }
}
