/*
 * Carries the settings for uploading files to, or downloading them from, a storage repository, as
 * a serializable bean with one getter and setter per field. The constructor sets every string
 * field to "" and expire to 0, so a getter returns null only after a setter stored null. getUrl is
 * not stored: it joins the current host and key through HttpUtils.joinUrl on each call.
 */
package com.prilanor.android.repository.common;

import com.prilanor.android.httpcore.internal.HttpUtils;

import java.io.Serializable;

/**
 * 上传， 下载文件的相关配置
 */
public class RepositoryConfig implements Serializable {
    /**
     * Fixed so that serialized instances still read back; changing it makes earlier serialized
     * copies fail to deserialize.
     */
    private static final long serialVersionUID = 3931936487806836605L;
    private String type; // {@link RepositorySource}
    private String region;
    private String bucket;
    private String appId;
    private String accessSecret;
    private String token;
    private String host;
    private int expire;
    private String endPoint;
    private String key;


    /**
     * Empty strings rather than nulls let callers test length or concatenate fields without null
     * checks.
     */
    public RepositoryConfig() {
        type = "";
        region = "";
        bucket = "";
        appId = "";
        accessSecret = "";
        token = "";
        host = "";
        expire = 0;
        endPoint = "";
        key = "";
    }

    public String getBucket() {
        return bucket;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public int getExpire() {
        return expire;
    }

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    /**
     * Recomputed every call, so it follows any later setHost or setKey.
     */
    public String getUrl() {
        return HttpUtils.joinUrl(host, key);
    }

    public String getRegion() {
        return region;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
