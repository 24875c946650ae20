/*
 * Gives FontManager an HTTP client, passing the context and handler straight to
 * LocalHttpClientBase.
 */
package com.prilanor.android.module.font;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.common.http.base.LocalHttpClientBase;

public class FontHttpClient extends LocalHttpClientBase{
    public FontHttpClient(@NonNull Context context, Handler handlerEx) {
        super(context, handlerEx);
    }
}
