package com.prilanor.android.httpcore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Error handed to request callbacks. type 0 is a local failure and otherwise the HTTP status;
 * code is the server's code from the result envelope, 10000 + status for HTTP failures, 60000 for
 * bad data, 90000 for local exceptions and -1 for a cancelled request.
 */
public class ClientError extends Exception {
    private static final long serialVersionUID = 5310247815426398162L;

    private final int type;
    private final int code;
    private final String msg;
    private int serverOriginCode;
    private boolean handled;

    public ClientError(int type, int code, String msg) {
        this(null, type, code, msg);
    }

    public ClientError(Throwable cause, int type, int code, String msg) {
        super(msg, cause);
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Message for the user; falls back to the code when the server gave none.
     */
    @NonNull
    public String getPrettyMsg() {
        return TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg;
    }

    public int getServerOriginCode() {
        return serverOriginCode;
    }

    public void setServerOriginCode(int serverOriginCode) {
        this.serverOriginCode = serverOriginCode;
    }

    /**
     * Marks the error as handled by its callback, so no toast is shown for it.
     */
    public void closed() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isCancel() {
        return code == -1;
    }

    @NonNull
    @Override
    public String toString() {
        return "ClientError{type=" + type + ", code=" + code + ", serverOriginCode=" + serverOriginCode + ", msg='" + msg + "'}";
    }
}
