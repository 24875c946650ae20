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
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.music.databinding.FragmentMusicModuleBinding
import com.prilanor.android.module.music.viewmodel.MusicPlaybackViewModel
import com.prilanor.android.module.music.widget.MusicUsingClickListener
import app.base2.ComponentFragmentPager
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.dialog.ViewClickListener
import app.music.state.PlayMode

class MusicModuleFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragmentMusicModuleBinding::class.java).also { setViewProvider(it) }
    val viewModel: MusicPlaybackViewModel by viewModels()
    private lateinit var actionHandler: MusicPlaybackViewModel.PlaybackAdapter
    private var callback : (() -> Unit)? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val vbDelegate = binding
        // This handler uses shuffled mode, while the bar below gets its own handler in idle mode.
        actionHandler = viewModel.PlaybackAdapter(PlayMode.Shuffled)
        vbDelegate.vpMusic.adapter = MusicTabAdapter(this).also {
            it.addItem(KeyValuePair("网络音乐", MusicTab.Network))
            it.addItem(KeyValuePair("我的音乐", MusicTab.Material))
        }
        // Binds the tab strip to the pager after the adapter is set, so the tabs can read the item
        // titles.
        vbDelegate.tabMusic.b(vbDelegate.vpMusic)
        vbDelegate.ivBack.setOnClickListener(ViewClickListener(this))
        val layout = vbDelegate.musicUsingLayout
        layout.actionHandler = viewModel.PlaybackAdapter(PlayMode.Idle)
        // Restores an already selected track into the bar when the view is recreated; with no
        // selection the bar keeps its default state.
        viewModel.selectedMusic?.apply { layout.bindInfo(this) }
        // The last argument picks the action, 0 for a tap on the bar and 1 for delete; the volume
        // icon uses the other constructor.
        layout.binding.root.setOnClickListener(MusicUsingClickListener(viewModel, layout, 0))
        layout.binding.ivDelete.setOnClickListener(MusicUsingClickListener(viewModel, layout, 1))
        layout.binding.ivVolume.setOnClickListener(MusicUsingClickListener(layout,viewModel))
        // Both the bar and the fragment observe the same state, tied to the view lifecycle so
        // observers go away with the view.
        viewModel.stateLiveData.observe(viewLifecycleOwner, BranchObserver(layout))
        viewModel.stateLiveData.observe(viewLifecycleOwner, BranchObserver(this))
        addCallback(MusicModuleCallback(false, this, null, this))
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getAppContext(this)

    class MusicTabAdapter(component: ViewComponent) :
        ComponentFragmentPager<MusicTab, EmptyPresenterHost>(component) {
        // Each tab value maps to exactly one fragment type, and the when must cover every subclass
        // of MusicTab.
        override fun createFragment(position: Int, item: MusicTab): Fragment {
            return when (item) {
                MusicTab.Network -> NetworkMusicCategoryFragment()
                MusicTab.Material -> MaterialMusicListFragment()
            }
        }
    }

    /**
     * Serializable so the tab items can be saved and restored with the pager state.
     */
    sealed class MusicTab : java.io.Serializable {
        object Network : MusicTab()

        object Material : MusicTab()
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
