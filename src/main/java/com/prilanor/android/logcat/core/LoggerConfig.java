/*
 * Holds logger settings as mutable public fields. The defaults have logging and console output on,
 * stack depth 30 and level VERBOSE. Prefix, tags and printers start as null, and the empty
 * constructor sets nothing else.
 */
package com.prilanor.android.logcat.core;

import logger.LogPrinter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoggerConfig {

    public LoggerConfig() {
    }

    /**
     * 日志控制
     */
    public boolean logEnabled = true;

    /**
     * console控制台日志控制
     */
    public boolean consoleEnabled = true;

    /**
     * 日志检索深度
     */
    public int stackDepth = 30;

    /**
     * 日志级别
     */
    public @NotNull LoggerLevel level = LoggerLevel.VERBOSE;

    /**
     * 全局前缀标识
     */
    public @Nullable String prefix;

    /**
     * 过滤日志（只监听匹配范围内的日志）
     */
    public @Nullable List<String> tags;

    /**
     * 日志处理方式
     */
    public @Nullable List<? extends LogPrinter> printers;

}
