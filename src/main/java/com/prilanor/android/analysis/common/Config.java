package com.prilanor.android.analysis.common;

import java.io.Serializable;

/** 配置基类 */
abstract public class Config implements Serializable {
}
