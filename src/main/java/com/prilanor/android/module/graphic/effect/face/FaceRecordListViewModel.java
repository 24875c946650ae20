/*
 * Pages face records from the shared FaceEffectRepository, 10 per page, starting from an
 * empty-string key with the default config. The pager's flow is passed through
 * FaceRecordListViewModel$special$$inlined$flowMap$1, then to storeIn with recordList and the view
 * model scope, giving pagedRecords. The same recordList instance given to storeIn stays exposed as
 * a public field.
 */
package com.prilanor.android.module.graphic.effect.face;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository;
import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository$getFaceRecordPager$$inlined$Pager$default$1;
import com.prilanor.android.module.graphic.effect.entity.FaceRecord;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class FaceRecordListViewModel extends ViewModel {
    @NotNull
    public final FaceEffectRepository repository;

    @NotNull
    public final Flow<PagingData<FaceRecord>> pagedRecords;

    @NotNull
    public final ItemList<FaceRecord> recordList;

    public FaceRecordListViewModel() {
        this.repository = FaceEffectRepository.Companion;
        this.recordList = new ItemList<>();
        // The pager's flow field is read directly here, so its element type is raw until the
        // mapping step.
        Flow flow = new Pager<>("", PagingConfig.DEFAULT, new FaceEffectRepository$getFaceRecordPager$$inlined$Pager$default$1<>(repository, 10)).flow;
        pagedRecords = StoreInKt.storeIn(new FaceRecordListViewModel$special$$inlined$flowMap$1(flow), recordList, ViewModelKt.getViewModelScope(this));
    }
}
