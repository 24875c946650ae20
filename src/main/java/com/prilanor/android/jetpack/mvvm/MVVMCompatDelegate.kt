/*
 * Captures a component's lifecycle observers, ViewModels and LiveData bindings in onDestroy and
 * puts them back in onPause. onDestroy empties the three shared lists and refills them by
 * reflecting into LifecycleRegistry and ViewModelStore. onPause re-adds the observers, reinserts
 * the ViewModels with their cleared flag reset and re-observes the LiveData. onHiddenChanged
 * closes the captured Toggleable models and drops every snapshot. Only a reused ComponentFragment
 * yields non-empty observer and ViewModel snapshots, so restoring depends on such a prior
 * onDestroy.
 */
package com.prilanor.android.jetpack.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ReflectType
import com.prilanor.android.logcat.Logcat

internal class MVVMCompatDelegate(
    component: ViewComponent
) : ComponentLifecycle() {

    private val logger = Logcat(javaClass.simpleName + "@" + hashCode(), null)

    init {
        component.addCallback(this)
    }

    // 用于存储当前组件的一级ViewModel快照列表
    private val viewModelStore by lazy {
        mutableListOf<ViewModelEntry>()
    }

    // 用于存储当前组件的LiveData-LiveObserver快照列表
    private val liveDataStore by lazy {
        mutableListOf<LiveDataObserverSnapshot>()
    }

    // 用于存储当前组件的LifecycleObserver快照列表
    private val lifecycleStore by lazy {
        mutableListOf<LifecycleObserverHolder>()
    }

    /**
     * Replays the last onDestroy snapshot in the order observers, ViewModels, LiveData; the lists
     * are not cleared here, so each onPause replays the same snapshot.
     */
    override fun onPause() {
        // 重新注册被取消的LifecycleObserver
        val activity = component is ActivityBase
        for (holder in lifecycleStore) {
            if (holder.observer.isLiveDataObserver()) {
                continue
            }
            if (activity) {
                component.theActivity.lifecycle.addObserver(holder.observer)
            } else {
                val fragment = component as ComponentFragment
                // Forever holders came from the fragment's view lifecycle, so they return to
                // viewLifecycleOwner; the rest go back to the fragment's own lifecycle.
                if (holder.forever) {
                    fragment.viewLifecycleOwner.lifecycle.addObserver(holder.observer)
                } else {
                    fragment.lifecycle.addObserver(holder.observer)
                }
            }
        }

        // 恢复被清理的ViewModel
        val viewModelStore = if (component is ActivityBase) (component as ActivityBase).viewModelStore else (component as ComponentFragment).viewModelStore
        // The store's backing map is read by reflection; resetting mCleared and writing each model
        // back under its original key puts the same instance back into the store.
        val modelMap = ReflectType.fromInstance(viewModelStore).get("map") as HashMap<String, ViewModel>
        this.viewModelStore.forEach {
            ReflectType.fromInstance(it.viewModel).set("mCleared", false)
            modelMap[it.key] = it.viewModel
        }

        // 重新绑定被取消的LiveData观察者
        liveDataStore.forEach { lastSnapshot ->
            lastSnapshot.observers.forEach {
                val liveDataObserver = it.value
                // The captured wrapper's mOwner decides the target: the component itself, or the
                // view lifecycle owner when a forever holder holds this very wrapper; otherwise
                // the observer is not rebound.
                val owner = ReflectType.fromInstance(liveDataObserver).get("mOwner") as LifecycleOwner?
                if (component == owner) {
                    lastSnapshot.liveData.observe(component as LifecycleOwner, it.key)
                } else if (lifecycleStore.any { holder -> holder.forever && holder.observer === liveDataObserver }) {
                    lastSnapshot.liveData.observe((component as ComponentFragment).viewLifecycleOwner, it.key)
                }
            }
        }
    }

    /**
     * All three lists are emptied first, so a destroy that takes no snapshot leaves nothing for
     * onPause to restore.
     */
    override fun onDestroy() {
        lifecycleStore.clear()
        viewModelStore.clear()
        liveDataStore.clear()

        if (component is ActivityBase) {
            val activity = component as ActivityBase
            // Activity结束时不获取快照
            if (!activity.isFinishing) {
                // For an activity, collectObservers returns an empty list and collectViewModels
                // stores no entries, so this snapshot is always empty.
                lifecycleStore.addAll(collectObservers(activity.lifecycle, false))
                viewModelStore.addAll(collectViewModels(activity.viewModelStore))
                liveDataStore.addAll(findLiveDataEntries(lifecycleStore))
            }
        } else if (component is ComponentFragment) {
            val fragment = component as ComponentFragment
            // 仅在Fragment被移除时获取快照
            if (fragment.isRemoving) {
                lifecycleStore.addAll(collectObservers(fragment.lifecycle, false))
                lifecycleStore.addAll(collectObservers(fragment.viewLifecycleOwner.lifecycle, true))
                viewModelStore.addAll(collectViewModels(fragment.viewModelStore))
                // Must follow both collectObservers calls, since LiveData entries are derived from
                // the observers just added.
                liveDataStore.addAll(findLiveDataEntries(lifecycleStore))
            }
        }
    }

    /**
     * Walks LifecycleRegistry's observer map by reflection and wraps each observer key with the
     * forever flag; the map values are ignored.
     */
    private fun collectObservers(lifecycle: Lifecycle, forever: Boolean): List<LifecycleObserverHolder> {
        // 仅对Fragment组件获取快照
        (component as? ComponentFragment)?.isReused ?: return emptyList()

        // The safe cast above returns an empty list for any component that is not a
        // ComponentFragment; isReused is not tested for true or false.
        val snapshots = mutableListOf<LifecycleObserverHolder>()

        // 通过反射遍历LifecycleRegistry.mObserverMap中的观察者
        val iterator = ReflectType.fromInstance(ReflectType.fromInstance(lifecycle).get("mObserverMap"))
            .invoke("iteratorWithAdditions") as Iterator<Map.Entry<LifecycleObserver, Any>>
        iterator.forEach {
            snapshots.add(LifecycleObserverHolder(it.key, forever))
        }
        return snapshots
    }

    /**
     * Keeps only LifecycleBoundObserver wrappers and takes each one's LiveData from the
     * outer-instance field this$0, one snapshot per wrapper.
     */
    private fun findLiveDataEntries(lifecycleStore: MutableList<LifecycleObserverHolder>): List<LiveDataObserverSnapshot> {
        val entries = mutableListOf<LiveDataObserverSnapshot>()
        for (holder in lifecycleStore) {
            if (holder.observer.isLiveDataObserver()) {
                entries.add(LiveDataObserverSnapshot(ReflectType.fromInstance(holder.observer).get("this\$0") as LiveData<Any>))
            }
        }
        return entries
    }

    /**
     * An activity closes open Toggleable models only when finishing, a non-reused fragment always
     * closes them, and only a reused fragment keeps them. Example: a reused fragment with two
     * models returns two entries and closes neither.
     */
    private fun collectViewModels(viewModelStore: ViewModelStore): List<ViewModelEntry> {
        val entries = mutableListOf<ViewModelEntry>()
        val modelMap = ReflectType.fromInstance(viewModelStore).get("map") as HashMap<String, ViewModel>
        val activity = component is ActivityBase
        val finishing = if (activity) (component as ActivityBase).isFinishing else (component as ComponentFragment).isFinishing
        val reused = if (activity) false else (component as ComponentFragment).isReused
        modelMap.forEach { entry ->
            val key = entry.key
            val viewModel = entry.value
            when {
                activity -> {
                    // Activity结束时，关闭实现了Toggleable的ViewModel
                    if (finishing && viewModel is Toggleable) {
                        if (!viewModel.isClosed()) {
                            viewModel.close(component.isDead)
                        }
                    }
                }
                !reused -> {
                    // 不可重用的组件，关闭实现了Toggleable的ViewModel
                    if (viewModel is Toggleable) {
                        if (!viewModel.isClosed()) {
                            viewModel.close(component.isDead)
                        }
                    }
                }
                else -> { // 可重用组件，保存ViewModel快照以便恢复
                    entries.add(
                        ViewModelEntry(
                            key,
                            viewModel
                        )
                    )
                }
            }
        }
        return entries
    }

    private fun LifecycleObserver.isLiveDataObserver(): Boolean {
        val clazzName = this::class.java.canonicalName
        // Matches by class name; a null canonical name, as for anonymous classes, counts as no
        // match.
        return clazzName != null && clazzName.endsWith("LiveData.LifecycleBoundObserver")
    }

    /**
     * Closes each captured open Toggleable with the hidden flag, then drops all snapshots, so
     * onPause restores nothing until the next onDestroy.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        lifecycleStore.forEach {
            if (it.observer is LifecycleEventObserver) {
            }
        }

        viewModelStore.forEach {
            val modelVal = it.viewModel
            if (modelVal is Toggleable && !modelVal.isClosed()) {
                modelVal.close(hidden)
            }
        }

        lifecycleStore.clear()
        viewModelStore.clear()
        liveDataStore.clear()
    }
}
