/*
 * Base activity that hosts a single fragment, built by createFragment and placed into the decor
 * container once the view exists.
 */
package com.prilanor.android.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.annotation.DoNotStrip
import app.callback.ViewComponentKits

/**
 * 单Fragment类型的Activity容器
 */
abstract class FragmentActivityBase : LocalActivityBase() {

    abstract fun createFragment(bundle: Bundle?): Fragment?

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Posted so the fragment transaction runs after the current view setup has finished.
        post { initFragment(bundle) }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    private fun initFragment(bundle: Bundle?) {
        // This runs only on a fresh start, because on restore the fragment manager brings back the
        // fragment itself. That means createFragment always receives null here.
        if (bundle == null) {
            val fragment = createFragment(bundle)
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        getDecorContainerId(),
                        fragment, fragment.javaClass.simpleName
                    )
                    .runOnCommit(Runnable {
                        onContainerCreated()
                    }).commit()
            } else {
                // With no fragment there is nothing to host, so the activity closes.
                finish()
            }
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
