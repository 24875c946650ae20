package com.prilanor.android.httpcommon.plank.extensions

import java.lang.reflect.Method

/**
 * 路径中出现"."或".."段（含其编码形式）时整体匹配
 */
val PATH_INVALID_REGEX = Regex("(.*/)?(\\.|%2e|%2E){1,2}(/.*)?")

/**
 * 错误信息前缀，如"AccountApi.getUserInfo: "
 */
fun getPrefix(method: Method): String = "${method.declaringClass.simpleName}.${method.name}: "

/**
 * 参数错误信息前缀，[index]从0开始
 */
fun Method.prefix(index: Int): String = "${getPrefix(this)}参数#${index + 1} "
