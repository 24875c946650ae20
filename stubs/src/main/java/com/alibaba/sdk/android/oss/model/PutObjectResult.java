/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
}
