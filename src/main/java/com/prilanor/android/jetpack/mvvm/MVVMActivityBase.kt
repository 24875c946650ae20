/*
 * Base activity that attaches an MVVMCompatDelegate in onCreate and resolves its app context
 * through ViewComponentKits.
 */
package com.prilanor.android.jetpack.mvvm

import android.content.Context
import android.os.Bundle
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ActivityBase

abstract class MVVMActivityBase : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate registers itself on this activity through addCallback, so the result need
        // not be kept.
        MVVMCompatDelegate(this)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
