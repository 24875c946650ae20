/*
 * Player error that carries a numeric code and a separate message; both constructors mark it as a
 * player error.
 */
package com.prilanor.android.player;

public class MediaException extends Exception {
    /**
     * Stays -1 when the message-only constructor is used.
     */
    private int errorCode = -1;
    private String msg = "";
    private boolean isPlayerError = false;

    public MediaException(String errorMsg) {
        super(errorMsg);
        this.msg = errorMsg;
        this.isPlayerError = true;
    }

    public MediaException(int errorCode, String errorMsg, Throwable cause) {
        // The superclass message joins code and text, e.g. code 404 with "not found" gives
        // "404:not found".
        super(errorCode + ":" + errorMsg, cause);
        this.errorCode = errorCode;
        this.msg = errorMsg;
        isPlayerError = true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isPlayerError() {
        return isPlayerError;
    }

    /**
     * Leaves out the cause and the player-error flag.
     */
    @Override
    public String toString() {
        return "MediaException{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
