/*
 * Local subtype of app.upload.UploadListener, with no members of its own, that
 * UploadManager.upload accepts.
 */
package com.prilanor.android.common.upload;


public class UploadListener extends app.upload.UploadListener {}
