package logcat.config

import app.logcat.filter.StackFilter
import com.prilanor.android.logcat.convert.JsonConverter
import printer.Logger

/**
 * 打印处理器配置项
 *
 */
data class PrintHandleConfig(
    /**
     * 打印器集合
     */
    val printers: Set<Logger>,
    /**
     * 输出日志的头部信息
     */
    val logHeaders: List<String>?,
    /**
     * 是否打印线程信息
     */
    val isPrintThreadInfo: Boolean,

    /**
     * 是否打印调用的类信息
     */
    val isPrintClassInfo: Boolean,

    /**
     * 是否支持json格式化
     */
    val isJsonParseFormatEnable: Boolean,

    /**
     * json解析器
     */
    val jsonConverter: JsonConverter,

    /**
     * 是否支持多打印器
     */
    val isMultiPrinter: Boolean,

    /**
     * 调用栈过滤器
     */
    val invokeStackFilters: List<StackFilter>,
)
