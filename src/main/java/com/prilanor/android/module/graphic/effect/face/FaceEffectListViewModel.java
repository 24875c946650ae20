/*
 * Holds a paged list of face effects for one category. The constructor builds a Pager that starts
 * from an empty-string key with the default config and a FaceEffectPageLoader asking for 20 items
 * per page. It prepends a FaceEffectListFlowBlock step to the pager's flow and hands the result to
 * storeIn with a fresh ItemList and the view model scope, exposing it as pagedEffects.
 */
package com.prilanor.android.module.graphic.effect.face;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository;
import com.prilanor.android.module.graphic.effect.data.FaceEffectPageLoader;
import com.prilanor.android.module.graphic.effect.entity.FaceEffect;
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;

public final class FaceEffectListViewModel extends ViewModel {
    public final int viewId;
    public boolean loaded;
    @NotNull
    public final Flow<PagingData<FaceEffect>> pagedEffects;

    /** The one-argument form the list fragment calls: the shared repository. */
    public FaceEffectListViewModel(FaceEffectCategory category) {
        this(category, null, 2);
    }

    /**
     * When defaults has the 2 bit set, the repository argument is ignored and
     * FaceEffectRepository.Companion is used; for example, defaults 2 with a null repository gives
     * the shared one, while defaults 0 uses the passed repository as is.
     */
    public FaceEffectListViewModel(FaceEffectCategory category, FaceEffectRepository repository, int defaults) {
        // bit 2 of defaults selects the shared repository instance
        FaceEffectRepository source;
        if ((defaults & 2) != 0) {
            source = FaceEffectRepository.Companion;
        } else {
            source = repository;
        }
        ItemList<FaceEffect> snapshotList = new ItemList<>();
        // A fresh id per instance from generateViewId, which does not clash with ids generated by
        // aapt.
        viewId = ViewCompat.generateViewId();
        // onStart runs the FaceEffectListFlowBlock step, built around this view model, each time
        // the flow is collected and before the pager emits its first page.
        Flow<PagingData<FaceEffect>> flow = FlowKt.onStart(new Pager<>("", PagingConfig.DEFAULT,
                new FaceEffectPageLoader<String, FaceEffect>(category, source, 20)).getFlow(),
                (collector, continuation) -> new FaceEffectListFlowBlock(this).invoke(collector, continuation));
        this.pagedEffects = StoreInKt.storeIn(flow, snapshotList, ViewModelKt.getViewModelScope(this));
    }
}
