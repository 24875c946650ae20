/*
 * Transport failure kinds, each with a Chinese message that getError returns for display.
 */
package com.prilanor.android.httpcore.internal;

/**
 * Kinds of transport failure; only connection-level ones are worth a retry.
 */
public enum ErrorType {
    Unknown("未知错误"),
    Url("地址错误"),
    Params("参数错误"),
    Host("无法解析主机"),
    Route("无法连接主机"),
    Connect("网络连接失败"),
    Timeout("网络超时"),
    SSL("证书错误"),
    NotFound("资源不存在"),
    Forbidden("禁止访问"),
    Server("服务器错误");

    private final String error;

    ErrorType(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    /**
     * True only for Connect, Timeout and Route; Host, SSL, Server and every other kind give false.
     */
    public static boolean isRelayNetwork(ErrorType type) {
        return type == Connect || type == Timeout || type == Route;
    }
}
