package com.prilanor.android.common.extension.jetpack

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view model shared with the fragment's siblings: stored in the parent fragment (or, for a
 * top-level fragment, the activity), under [keyProducer]'s key when given, built by
 * [factoryProducer] or that scope's default factory.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.parentViewModels(
    noinline keyProducer: (() -> String)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = viewModelLazy(
    this, VM::class.java, keyProducer, ParentViewModelStore(this), factoryProducer ?: ParentViewModelFactory(this)
)

/**
 * Creates a lazily resolved view model of [viewModelClass] from the given store producer.
 * Without a [factoryProducer], the default factory of [fragment] is used.
 */
@MainThread
@Suppress("FunctionName")
@PublishedApi
internal fun <VM : ViewModel> viewModelLazy(
    fragment: Fragment,
    viewModelClass: Class<VM>,
    keyProducer: (() -> String)? = null,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // The producer is only invoked when the lazy value is first read, not here.
    val factoryPromise = factoryProducer ?: { fragment.defaultViewModelProviderFactory }
    return KeyedViewModelLazy(viewModelClass, keyProducer, storeProducer, factoryPromise)
}

/**
 * A top-level fragment uses the activity factory, matching storeOwnerOf, so a view model is built
 * by the same scope that stores it.
 */
@PublishedApi
internal fun defaultFactoryOf(fragment: Fragment): ViewModelProvider.Factory {
    return if (fragment.parentFragment == null) {
        fragment.requireActivity().defaultViewModelProviderFactory
    } else {
        fragment.defaultViewModelProviderFactory
    }
}

/**
 * The parent fragment, or the activity for a top-level fragment, so sibling fragments share one
 * instance.
 */
@PublishedApi
internal fun storeOwnerOf(fragment: Fragment): ViewModelStoreOwner {
    return fragment.parentFragment ?: fragment.requireActivity()
}
