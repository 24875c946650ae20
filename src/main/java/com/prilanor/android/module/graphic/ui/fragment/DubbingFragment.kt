/*
 * Shows a panel that slides in from the bottom, where the user picks a dubbing voice from category
 * tabs, listens to samples through an ExoPlayer and confirms the choice. Categories load when the
 * panel becomes visible, and they load again when the theme's IP layer or the IP image id changes;
 * a 2D figure category may be placed first. Each tab page is a DubListFragment created by the
 * pager adapter and kept in dubListFragments under its category id, and each selection comes back
 * through onCheckItem, which keeps currentDubbing and syncs every page. onAttach must run before
 * any call that touches the lateinit player.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import app.api.ServiceLazy
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.exoplayer.ExoPlayerController
import com.prilanor.android.common.extension.exoplayer.ExoPlayerCoreControl
import com.prilanor.android.common.extension.exoplayer.PlayerState
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.isFigure2d
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.hasIpLayer
import com.prilanor.android.module.graphic.api.DubbingApi
import com.prilanor.android.module.graphic.databinding.FragDubbingBinding
import com.prilanor.android.module.graphic.ip.image.IPImageViewModel
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.player.exo.ExoMediaPlayer
import com.prilanor.android.player.exo.PlayerCallback
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.google.android.exoplayer2.PlaybackParameters
import java.io.Serializable

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT,
)
class DubbingFragment: EmptyPresenterHost() {

    /**
     * Defaults to MessageService; its isSettingStyle decides in onSetupView whether prev/next
     * buttons or the confirm icon is shown.
     */
    @AutoWired
    @Transient
    var messageAPI: MessageAPI = MessageService

    private val binding by ViewBindingLazy(FragDubbingBinding::class.java).also { setViewProvider(it) }

    private val dubbingApi by ServiceLazy(DubbingApi::class.java, this)

    /**
     * Lazy because it needs component.theFragmentManager, which is first read in onSetupView.
     */
    private val categoryAdapter by lazy { DubCategoryAdapter(component.theFragmentManager) }

    private val ipImageViewModel by activityViewModels<IPImageViewModel>()

    private val themeViewModel by activityViewModels<ThemeViewModel>()

    private val documentViewModel by activityViewModels<DocumentViewModel>()

    /**
     * Holds the Lazy wrapper, not the view model, so readers must call value to get the
     * activity-scoped BottomViewModel.
     */
    @JvmField
    val bottomViewModel = activityViewModels<BottomViewModel>()

    /**
     * Filled from the "type" argument; it selects the category key in getTypeKey and is passed to
     * every page.
     */
    @AppNavigator.ArgumentKey("type")
    private var module: FromModule = FromModule.VIDEO

    /**
     * Applied to each remote sample in onCheckItem, while the player's current pitch is kept.
     */
    var playbackSpeed = 1f

    val dubListFragments: MutableMap<String, DubListFragment> = mutableMapOf()

    private lateinit var player: ExoMediaPlayer

    /**
     * Null means nothing is chosen, and after resetDubbing it is a local MDubbing; local dubbings
     * never start or pause the player.
     */
    var currentDubbing: MDubbing? = null

    // 是否已插入数字人推荐分类，以及上次加载分类时使用的IP形象id
    private var hasIpCategory = false
    private var lastIpId: String? = null

    var onFinished: ((Boolean)->Unit)? = null

    /** The host's handler of a confirmed dubbing (the base's `onDubbingChanged`). */
    var doOnCallBack: ((MDubbing) -> Unit)? = null

    /**
     * Selects "no dubbing": a local MDubbing becomes current, and the first row is checked only on
     * pages flagged needsPlaceholder.
     */
    fun resetDubbing() {
        currentDubbing = MDubbing(isLocal = true)
        for (dubListFragment in dubListFragments.values) {
            if (dubListFragment.needsPlaceholder) {
                dubListFragment.dubAdapter.checkAt(0)
            }
        }
    }

    fun resetIfUltraQuick(): Boolean {
        // Reads the scene's speed and falls back to the document only when there is no scene or
        // the scene's dubSpeed is null.
        val speed = (documentViewModel.currentScene.value?.dubSpeed ?: documentViewModel.documentLiveData.value?.dubSpeed)
        // Example: scene null and document dubSpeed equal to ULTRA_QUICK's speedName, so the
        // dubbing resets and the method returns true.
        if (speed == VideoSpeed.ULTRA_QUICK.speedName) {
            resetDubbing()
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // autoStart makes prepare() in onCheckItem start playback without a separate play call.
        val player = ExoMediaPlayer(theActivity)
        player.autoStart = true
        player.updateTrackEnabled(false, false, true)
        player.primaryListener = object: PlayerCallback() {
            // When a sample ends, rows drop their playing mark, but the selection stays.
            override fun onCompleted() {
                updateDubListCheckedState()
            }
        }
        player.rebuildListeners()
        // The player is wrapped in a controller and registered with the component before it is
        // stored in the lateinit field.
        component.addCallback(ExoPlayerController(PlayerState.Idle, ExoPlayerCoreControl(player)))
        this.player = player
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Setting style shows prev/next and hides confirm; otherwise only the confirm icon shows.
        val settingStyle = messageAPI.isSettingStyle()
        binding.btnPrev.visibility = if (settingStyle) View.VISIBLE else View.GONE
        binding.btnNext.visibility = if (settingStyle) View.VISIBLE else View.GONE
        binding.ivConfirm.visibility = if (settingStyle) View.GONE else View.VISIBLE
        binding.btnPrev.setOnClickListener(DubbingClickListener(this, 0))
        binding.btnNext.setOnClickListener(DubbingClickListener(this, 1))
        binding.ivConfirm.setOnClickListener(DubbingClickListener(this, 2))

        binding.viewPager.adapter = categoryAdapter
        binding.viewPager.pageMargin = DensityUtils.dpToPx(2)
        binding.tabStrip.attachViewPager(binding.viewPager)

        // Both observers are tied to the component's lifecycle and receive this fragment plus a
        // distinct int.
        documentViewModel.speedData.observeWithLifecycle(component, DubbingSpeedObserver(this, 0))
        documentViewModel.currentScene.observeWithLifecycle(component, DubbingSpeedObserver(this, 1))
    }

    override fun onVisibilityChanged(visible: Boolean, animated: Boolean) {
        currentDubbing?.run {
            // Hiding the panel pauses a playing sample before the base class handles visibility.
            if (!visible && isPlaying) {
                isPlaying = false
                stopPlayer(this)
            }
        }
        super.onVisibilityChanged(visible, animated)
        if(visible && isAdded) {
            val document = documentViewModel.documentLiveData.value
            val scene = documentViewModel.currentScene.value
            val hasIp = documentViewModel.getThemeInfo()?.hasIpLayer() ?: false
            // The real IP image id wins when it is non-empty, else the preset id; the scene takes
            // priority over the document, and with neither the id is null.
            val ipId = if (scene != null) {
                if (scene.ipImageId.isNullOrEmpty()) scene.presetIpImageId else scene.ipImageId
            } else {
                document?.let { if (it.ipImageId.isNullOrEmpty()) it.presetIpImageId else it.ipImageId }
            }
            // Reload only when nothing is loaded yet, when IP layer presence differs from the last
            // load, or when the IP id changed, e.g. the last load used id a and the scene now uses
            // b.
            if (categoryAdapter.getItems().isEmpty() || hasIp != hasIpCategory || ipId != lastIpId) {
                // 超快语速时重置为不选配音，否则清空当前配音
                if (!resetIfUltraQuick()) {
                    currentDubbing = null
                }
                // Items are cleared at once so stale pages vanish while loading, and cleared again
                // just before the new list is added.
                binding.tabStrip.scrollToPosition(0)
                categoryAdapter.clearItems()
                launchComponent {
                    // The !! throws a NullPointerException if loadCategory returns null.
                    val mCategories = dubbingApi.loadCategory(getTypeKey())!!.data
                    // Reset before the IP lookup so a failed lookup leaves no stale flag for
                    // createFragment.
                    hasIpCategory = false
                    if (document != null && hasIp) {
                        // The preset id is used only when the real IP id is empty, matching how
                        // ipId above is chosen.
                        val isPreset = if (scene != null) scene.ipImageId.isNullOrEmpty() else document.ipImageId.isNullOrEmpty()
                        val configId = if (scene != null) {
                            if (isPreset) scene.presetIpImageId else scene.ipImageId
                        } else {
                            if (isPreset) document.presetIpImageId else document.ipImageId
                        }
                        ipImageViewModel.loadIPConfig(configId, isPreset)?.let {
                            val id = it.id
                            // The extra category is inserted only for a config that has an id and
                            // is a 2D figure; a null config adds nothing.
                            if (id != null && it.isFigure2d()) {
                                (mCategories as MutableList<MCategory>).add(0, MCategory(id = id, name = "数字人推荐"))
                                hasIpCategory = true
                            }
                        }
                    }
                    // Stored even when no category was added, so a later show with the same id and
                    // IP state skips the reload.
                    lastIpId = ipId

                    categoryAdapter.clearItems()
                    // createFragment casts its name argument to MCategory, so the values wrapped
                    // here must be the category objects.
                    categoryAdapter.addItems(KeyValuePair.wrapper2List(mCategories.map { it.name }, mCategories))
                }
            }
        }
    }

    /**
     * Subscribe module uses its own category key; every other module uses the plain dubbing key.
     */
    private fun getTypeKey() = if (module == FromModule.SUBSCRIBE) "subscribeDubbing" else "dubbing"

    // 选中或取消某个配音：控制试听播放，并同步各分类列表的播放与选中状态
    private fun onCheckItem(dub: MDubbing, isSelected: Boolean) {
        val otherDub = currentDubbing
        when {
            // A different dubbing that is still playing is paused first, so only one sample plays.
            otherDub != null && dub.id != otherDub.id && otherDub.isPlaying -> {
                otherDub.isPlaying = false
                stopPlayer(otherDub)
            }
        }

        // The playing flag mirrors the selection, and a remote dubbing is prepared and plays right
        // away because autoStart is set.
        dub.isPlaying = isSelected
        when {
            isSelected -> {
                if (!dub.isLocal) {
                    player.let {
                        val p = it.player.playbackParameters
                        // Example: playbackSpeed 1.5 with pitch 1 gives PlaybackParameters(1.5,
                        // 1).
                        it.player.playbackParameters = PlaybackParameters(playbackSpeed, p.pitch)
                        dub.exampleUrl?.let { url -> it.setDataSource(url) }
                        it.prepare()
                    }
                }
            }

            else -> stopPlayer(dub)
        }

        val iterator = dubListFragments.iterator()
        // A dubbing without an id returns here, so no page is synced and currentDubbing is not
        // replaced.
        val id = dub.id ?: return
        while (iterator.hasNext() && dub.id != null) {
            val fragment = iterator.next().value
            fragment.dubAdapter.updatePlaying(id, dub.isPlaying)
            val adapter = fragment.dubAdapter
            // Pages holding this dubbing check its row, and all other pages uncheck everything, so
            // the checked row matches across tabs.
            val selectDub = adapter.getItems(false)?.find{ it.id == id }
            if (selectDub == null) {
                adapter.uncheckAll()
            } else {
                adapter.checkAt(adapter.indexOfItem(selectDub))
            }
        }
        currentDubbing = dub
    }

    inner class DubCategoryAdapter(
        fm: FragmentManager
    ): KeyedFragmentPagerAdapter(fm) {

        /**
         * Each page gets its category, position and module as arguments and reads the current
         * selection through a provider, not a copy.
         */
        override fun createFragment(position: Int, name: Serializable): Fragment {
            val id = name as MCategory
            val fragment = DubListFragment()
            fragment.putArgument("id", id)
            fragment.putArgument("position", position)
            fragment.putArgument("type", module)
            fragment.dubbingSelectListener = this@DubbingFragment::onCheckItem
            fragment.dubbingProvider = { currentDubbing }
            // Only page 0 shows the placeholder, and only when no IP category was inserted; with
            // one, page 0 is that category and has none.
            fragment.needsPlaceholder = !hasIpCategory && position == DEFAULT_INDEX
            // The !! throws if a category has no id, and a page created again for the same id
            // replaces the earlier entry.
            dubListFragments[id.id!!] = fragment
            return fragment
        }
    }

    /**
     * Clears the playing mark for the current dubbing on every page; with no current dubbing an
     * empty id is passed.
     */
    private fun updateDubListCheckedState() {
        for (path in dubListFragments.entries) {
            val fragment = path.value
            fragment.dubAdapter.updatePlaying(currentDubbing?.id ?: "", false)
        }
    }

    @MainThread
    private fun stopPlayer(dubbing: MDubbing) {
        if (dubbing.isLocal) return
        player.pause()
    }

    /** The host's back key: the sample stops and no row shows it playing. */
    fun stopPlay() {
        currentDubbing?.isPlaying = false
        player.stop()
        updateDubListCheckedState()
    }

    /**
     * The chosen dubbing is posted to the theme view model and given to the host callback, then
     * playback stops and onFinished reports true.
     */
    fun onConfirm() {
        currentDubbing?.run {
            themeViewModel.dubbingChannel.postValue(this)
            doOnCallBack?.invoke(this)
        }
        // These steps run even when nothing is selected, so the panel still closes.
        player.stop()
        updateDubListCheckedState()
        onFinished?.invoke(true)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        /**
         * The page position that may show the placeholder row.
         */
        private const val DEFAULT_INDEX = 0
    }
}
