/*
 * HTTP verbs. getName returns the constant's name, for example "GET".
 */
package com.prilanor.android.httpcore.internal;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD;

    public String getName() {
        return name();
    }
}
