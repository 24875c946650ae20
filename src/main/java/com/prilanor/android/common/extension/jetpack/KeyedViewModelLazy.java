/*
 * Kotlin Lazy that obtains a ViewModel on first getValue from a provider built from the store and
 * factory producers. It uses the key when one is given.
 */
package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyedViewModelLazy<VM extends ViewModel> implements Lazy<VM> {

    @Nullable
    public Function0<? extends ViewModelProvider.Factory> factoryProducer;

    @Nullable
    public Function0<String> keyProvider;

    @NotNull
    public final Class<VM> viewModelClass;

    @Nullable
    public Function0<? extends ViewModelStore> storeProducer;

    @Nullable
    public VM value;

    @Override
    public VM getValue() {
        ViewModelProvider vmp;
        if (value == null) {
            // The producers are invoked only here, on first access, so the store and factory are
            // resolved when the value is needed rather than at construction.
            vmp = new ViewModelProvider(storeProducer.invoke(), factoryProducer.invoke());
            Function0<String> function0 = keyProvider;
            if (function0 != null) {
                // With a key, instances of the same class can coexist in one store under different
                // keys. Without one, the provider's default key for the class is used.
                value = vmp.get(function0.invoke(), viewModelClass);
            } else {
                value = vmp.get(viewModelClass);
            }
            // After the value is cached, the producers are never read again, so clearing them
            // drops the references they capture.
            keyProvider = null;
            storeProducer = null;
            factoryProducer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return value != null;
    }

    public KeyedViewModelLazy(@NotNull Class<VM> viewModelClass, @Nullable Function0<String> keyProvider, @NotNull Function0<? extends ViewModelStore> storeProducer, @NotNull Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        this.viewModelClass = viewModelClass;
        this.keyProvider = keyProvider;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }
}
