package com.prilanor.android.common.upload;

import upload.BaseUploadListener;

/**
 * Concrete listener type required by UploadManager.upload.
 */
public class UploadListener extends BaseUploadListener {}
