/*
 * Hosts the album picker. On creation it registers the album view model under the navigation id
 * and adds an interceptor for internal items to the view model's selector. After the view exists,
 * a posted task puts one CommonAlbumFragment into layoutAlbum and paints the window black. The
 * fragment is looked up by tag first. If the fragment manager already holds one, for example after
 * recreation, no second copy is added.
 */
package com.prilanor.android.module.album

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commitNow
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.album.databinding.ModuleAlbumActivityCommonAlbumBinding
import com.prilanor.android.module.album.fragment.CommonAlbumFragment
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.selector
import app.callback.ViewComponentKits

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class CommonAlbumActivity : LocalActivityBase() {
    /**
     * This is filled from the navigation argument marked by the annotation. When it is absent,
     * registration falls back to an empty id.
     */
    @AppNavigator.ArgumentKey
    private var id: String? = null

    val viewModel: AlbumViewModel by viewModels()

    /**
     * This is passed to setViewProvider during construction, so it is in place before
     * onPerformCreate and onViewCreated run.
     */
    private val bindingLazy = ViewBindingLazy(ModuleAlbumActivityCommonAlbumBinding::class.java).also {
        setViewProvider(it)
    }
    /**
     * The lazy is not synchronized. It is only read inside the posted task, and only when no
     * fragment with the tag exists.
     */
    private val fragmentLazy = lazy(LazyThreadSafetyMode.NONE) {
        CommonAlbumFragment()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onPerformCreate(bundle: Bundle?) {
        super.onPerformCreate(bundle)
        viewModel.register(id ?: "")
        // This is keyed by the InternalItem class, so it replaces any interceptor already stored
        // for that class.
        viewModel.selector.onSelectedInterceptors[AlbumSelector.InternalItem::class.java] = AlbumSelectorInterceptor(this)
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        // A zero delay still defers the block. The fragment and window changes run after
        // onViewCreated returns, not inline.
        postAnimationDelay({
            bindingLazy.value.run {
                if (null == supportFragmentManager.findFragmentByTag("CommonAlbumFragment")) {
                    val fragment = fragmentLazy.value
                    // commitNow attaches the fragment synchronously, before the window background
                    // is changed.
                    supportFragmentManager.commitNow {
                        replace(R.id.layoutAlbum, fragment, "CommonAlbumFragment")
                    }
                }
            }
            window?.run {
                // The fade is cut to 1 ms, so the black background shows almost at once.
                transitionBackgroundFadeDuration = 1
                setBackgroundDrawable(ColorDrawable(Color.BLACK))
            }
        }, 0L)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
