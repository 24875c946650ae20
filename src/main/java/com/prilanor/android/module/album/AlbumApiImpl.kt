/*
 * Works as the album module's stateless singleton entry point. Each method either builds a new
 * fragment or hands off to an activity's launch helper and returns the future that activity
 * completes, so callers get fresh objects on every call and share nothing here.
 */
package com.prilanor.android.module.album

import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.fragment.AlbumBucketFragment
import com.prilanor.android.module.album.fragment.AlbumFragment
import com.prilanor.android.module.album.fragment.CommonAlbumFragment
import com.prilanor.android.module.album.fragment.SelectorFragment
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.api.album.AlbumConfigurer
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.provider.DataProviderFactory

@Service
object AlbumApiImpl : AlbumApi {
    override fun createAlbumFragment(): Fragment {
        // Passes a null factory, unlike the overload below, which forwards the caller's
        // DataProviderFactory to the same newInstance.
        return AlbumFragment.newInstance(null)
    }

    override fun createAlbumFragment(factory: DataProviderFactory): Fragment {
        return AlbumFragment.newInstance(factory)
    }

    override fun createAlbumBucketFragment(): Fragment {
        return AlbumBucketFragment()
    }

    override fun createSelectorFragment(): Fragment {
        return SelectorFragment()
    }

    override fun createCommonAlbumFragment(): CommonAlbumFragment {
        return CommonAlbumFragment()
    }

    override fun openAlbumActivity(component: ViewComponent): AlbumConfigurer<ArrayList<MediaFile>> {
        // Only builds the configurer; no page opens until configure is called on it, and each
        // configurer carries its own request id.
        return AlbumInitiatorImpl(component)
    }

    override fun openAlbumPreviewActivity(
        component: ViewComponent,
        viewModelId: String,
        currentItem: AlbumItem,
        items: List<AlbumItem>
    ): ComponentFuture<Boolean> {
        return AlbumPreviewActivity.launch(component, viewModelId, currentItem, items)
    }

    override fun openAlbumVideoClipActivity(component: ViewComponent, openParam: AlbumVideoClipOpenParam): ComponentFuture<VideoClipResult?> {
        // The future gets the VideoClipResult the clip activity finishes with, or null when the
        // user leaves through the back button.
        return AlbumVideoClipActivity.launch(component, openParam)
    }
}
