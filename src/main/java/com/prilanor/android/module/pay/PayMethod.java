/*
 * Supported payment methods, each holding the channel string given in its constant.
 */
package com.prilanor.android.module.pay;

public enum PayMethod {
WxPay("wechat"), AliPay("alipay");

public String channel;

    PayMethod(String channelName) {
        this.channel = channelName;
    }
}
