/*
 * Names the storage backends, each with a type string; Qiniu and Aws carry an empty one.
 */
package com.prilanor.android.repository.common;

public enum RepositorySource {
    Qiniu(""),
    Aws(""),
    Tcloud("qcloud"),
    Alibaba("alibaba"),;

    public final String type;

    RepositorySource(String type) {
        this.type = type;
    }
}
