/*
 * Hosts the music module screen: a pager with a network tab and a my-music tab, a bar for the
 * music in use, and a back button. Its MusicModuleViewModel is the one child fragments reach
 * through musicModuleViewModel(). Two MusicOperations are made from it, Shuffled for actionHandler
 * and Idle for the in-use bar. State observers update the bar's icon and content, and call
 * callback once an Ordered playback stops.
 */
package com.prilanor.android.module.music.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.data.KeyValuePair
import androidx.lifecycle.Observer
import com.prilanor.android.module.music.databinding.FragmentMusicModuleBinding
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel
import com.prilanor.android.module.music.widget.MusicUsingClickListener
import app.base2.ComponentFragmentPager
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.music.state.MusicState
import app.music.state.PlayMode
import com.prilanor.android.module.music.R
import java.io.Serializable

class MusicModuleFragment : EmptyPresenterHost() {

    /**
     * The binding delegate is also handed to setViewProvider when the fragment is built.
     */
    private val binding by ViewBindingLazy(FragmentMusicModuleBinding::class.java).also { setViewProvider(it) }
    /**
     * Owned by this fragment, so nested tabs get this same instance.
     */
    val viewModel: MusicModuleViewModel by viewModels()
    /**
     * Assigned in onSetupView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var actionHandler: MusicModuleViewModel.MusicOperations
    /**
     * Called by the back button and when an Ordered playback stops; while null, both do nothing.
     */
    var callback : (() -> Unit)? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val vbDelegate = binding
        actionHandler = viewModel.MusicOperations(PlayMode.Shuffled)
        vbDelegate.vpMusic.adapter = MusicTabAdapter(this).also {
            it.addItem(KeyValuePair("网络音乐", MusicTab.Network))
            it.addItem(KeyValuePair("我的音乐", MusicTab.Material))
        }
        vbDelegate.tabMusic.attachViewPager(vbDelegate.vpMusic)
        vbDelegate.ivBack.setOnClickListener { callback?.invoke() }
        val layout = vbDelegate.musicUsingLayout
        // The bar keeps its own Idle-mode operations, and the Loading branch below compares
        // against that source.
        layout.viewModel = viewModel.MusicOperations(PlayMode.Idle)
        // Shows a selection the view model already holds as soon as the view is built.
        viewModel.selectedMusic?.apply { layout.bindInfo(this) }
        layout.binding.root.setOnClickListener(MusicUsingClickListener(viewModel, layout, 0))
        layout.binding.ivDelete.setOnClickListener(MusicUsingClickListener(viewModel, layout, 1))
        layout.binding.ivVolume.setOnClickListener(MusicUsingClickListener(layout,viewModel))
        // A Loading state sets the pause icon only when its mode equals the bar's source; for
        // example, a Shuffled Loading leaves an Idle bar unchanged. Paused always sets the play
        // icon. Stopped rebinds the bar only for Shuffled. Ready hides the bar when autoPlay is
        // set.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is MusicState.Loading -> if (state.mode == layout.viewModel?.source) layout.binding.ivPlayState.setImageResource(R.drawable.ic_common_pause)
                is MusicState.Paused -> layout.binding.ivPlayState.setImageResource(R.drawable.ic_common_play)
                is MusicState.Stopped -> if (state.mode == PlayMode.Shuffled) layout.bindInfo(state.info)
                is MusicState.Ready -> {
                    if (state.autoPlay) {
                        layout.binding.root.visibility = View.GONE
                    }
                }
            }
        })
        // A separate observer, so an Ordered stop calls callback whatever the first observer did.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            if (state.mode == PlayMode.Ordered && state is MusicState.Stopped) {
                callback?.invoke()
            }
        })
        addCallback(MusicModuleCallback(false, this, null, this))
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * Builds a new fragment for each tab item: Network gives the category pager, Material the
     * material list.
     */
    class MusicTabAdapter(component: ViewComponent) :
        ComponentFragmentPager<MusicTab, EmptyPresenterHost>(component) {
        override fun createFragment(position: Int, item: Serializable?): Fragment {
            return when (item as MusicTab) {
                MusicTab.Network -> NetworkMusicCategoryFragment()
                MusicTab.Material -> MaterialMusicListFragment()
            }
        }
    }

    /**
     * Serializable because pager items reach createFragment as Serializable and are cast back
     * here.
     */
    sealed class MusicTab : java.io.Serializable {
        object Network : MusicTab()

        object Material : MusicTab()
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
