/*
 * Exception carrying an ErrorType for HTTP failures. The type is either given directly with a
 * message or derived from a caught exception's class, and needRetry defers to
 * ErrorType.isRelayNetwork for the stored type.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpException extends Exception {
    private static final long serialVersionUID = -1769649670566410276L;

    private String msg;

    private ErrorType type;

    public HttpException(@NonNull ErrorType errorType) {
        // The message defaults to the error type's own text.
        this(errorType, errorType.getError());
    }

    public HttpException(@NonNull ErrorType errorType, String subMsg) {
        // The message also becomes the cause's message, and msg keeps it for getMsg.
        super(new Throwable(subMsg));
        this.type = errorType;
        this.msg = subMsg;
    }

    /**
     * msg stays null on this path. A wrapped HttpException keeps its type, and other exceptions
     * map by class: a SocketTimeoutException gives Timeout, and anything unmatched, including
     * other IOExceptions, becomes Connect.
     */
    public HttpException(@NonNull Exception exception) {
        super(exception);
        if (exception instanceof HttpException) {
            type = ((HttpException) exception).type;
        } else if (exception instanceof SocketTimeoutException) {
            type = ErrorType.Timeout;
        } else if (exception instanceof InvalidParameterException) {
            type = ErrorType.Params;
        } else if (exception instanceof SSLHandshakeException
                || exception instanceof SSLPeerUnverifiedException) {
            type = ErrorType.SSL;
        } else if (exception instanceof MalformedURLException) {
            type = ErrorType.Url;
        } else if (exception instanceof NoRouteToHostException) {
            type = ErrorType.Route;
        } else if (exception instanceof UnknownHostException) {
            type = ErrorType.Host;
        } else if (exception instanceof FileNotFoundException) {
            type = ErrorType.NotFound;
        } else {
            this.type = ErrorType.Connect;
        }
    }

    public String getMsg() {
        return msg;
    }

    public ErrorType getType() {
        return type;
    }

    public boolean needRetry() {
        return ErrorType.isRelayNetwork(type);
    }

    @NonNull
    @Override
    public String toString() {
        // Puts the type before Throwable's class-and-message text.
        return "type: " + type + "; " + super.toString();
    }
}
