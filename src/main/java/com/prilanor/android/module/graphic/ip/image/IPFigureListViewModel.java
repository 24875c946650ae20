/*
 * Holds paged IP image configurations for a list screen. A Pager of FigureHead pages, fed by a
 * FigureHeadPager over an IPImageRepository, supplies the data. Its flow is remapped page by page
 * into IPConfig paging data and stored into the configs ItemList within the ViewModel's scope. The
 * constructor also subscribes to ConfigEmpty events from GraphicClipService and hands each one to
 * a ConfigEmptyHandler. Both collections end when the ViewModel scope is cancelled on clear.
 */
package com.prilanor.android.module.graphic.ip.image;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.entity.FigureHead;
import com.prilanor.android.module.entity.IPConfig;
import com.prilanor.android.module.graphic.effect.data.FigureHeadRepository;
import com.prilanor.android.module.graphic.ip.data.IPImageRepository;
import com.prilanor.android.module.graphic.ip.data.FigureHeadPager;
import com.prilanor.android.module.graphic.service.ConfigEmpty;
import com.prilanor.android.module.graphic.service.GraphicClipService;
import com.prilanor.android.module.graphic.service.GraphicEvent;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import java.util.Objects;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlin.jvm.JvmClassMappingKt;

import org.jetbrains.annotations.NotNull;

public final class IPFigureListViewModel extends ViewModel {
    @NotNull
    public final FigureHeadRepository figureHeadRepository;
    @NotNull
    public final Flow<PagingData<IPConfig>> configFlow;
    @NotNull
    public final ItemList<IPConfig> configs;
    @NotNull
    public final Pager<String, FigureHead> figureHeadPager;

    public IPFigureListViewModel() {
        IPImageRepository imageRepository = new IPImageRepository();
        FigureHeadRepository.Companion headRepository = FigureHeadRepository.Companion;
        this.figureHeadRepository = headRepository;
        this.configs = new ItemList<>();
        Objects.requireNonNull(imageRepository);
        // default configs of the inlined pager call
        PagingConfig empty = PagingConfig.EMPTY;
        PagingConfig empty1 = PagingConfig.EMPTY;
        PagingConfig config = PagingConfig.DEFAULT;
        // Paging starts from the empty-string key with the default paging config. This field must
        // be assigned before its data flow is read further down.
        this.figureHeadPager = new Pager<>("", config, new FigureHeadPager(imageRepository, 20));
        SharedFlow<GraphicEvent> ipImageEvent = GraphicClipService.INSTANCE.getIpImageEvent();
        // Only ConfigEmpty instances from the shared image event stream reach the handler, and a
        // new handler is created for each event.
        FlowKt.launchIn(FlowKt.onEach(FlowKt.filterIsInstance(ipImageEvent, JvmClassMappingKt.getKotlinClass(ConfigEmpty.class)), (event, c) -> new ConfigEmptyHandler(this).invoke(event, c)), ViewModelKt.getViewModelScope(this));
        Flow<PagingData<FigureHead>> dataFlow = this.figureHeadPager.getData();
        // Each emitted PagingData keeps its original handler while its inner FigureHead flow is
        // wrapped in FigureHeadMapFlow, so the mapped IPConfig data shares that handler.
        this.configFlow = StoreInKt.storeIn(FlowKt.map(dataFlow, (data, c) -> new PagingData<IPConfig>(new FigureHeadMapFlow(data.flow), data.handler)), this.configs, ViewModelKt.getViewModelScope(this));
    }
}
