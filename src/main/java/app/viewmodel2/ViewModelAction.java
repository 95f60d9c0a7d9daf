package app.viewmodel2;

import androidx.lifecycle.ViewModelKt;

import app.flow.ObservableState;

import concurrency.CoroutineLauncher;
import concurrency.Subject;

import disk.DiskEntry;
import disk.DiskStore;
import disk.ImageDiskCache;

import imaging.ImageLoaders;
import imaging.ImagePipeline;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import memory.ImageMemoryCache;

import structures.LinkedCache;

import app.compose.input.SuspendTask;

/**
 * Kind 0 empties the image caches, 1 starts a refresh if none is running, 2 clears the pending
 * action, and any other kind launches SourceKeyCoroutine.
 */
public final class ViewModelAction implements Function0 {
    public final int kind;
    public final DashboardViewModel viewModel;

    public ViewModelAction(DashboardViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                DashboardViewModel viewModel = this.viewModel;
                ImagePipeline pipeline = (ImagePipeline) ImageLoaders.get(viewModel.context);
                // Empty the image memory cache.
                ImageMemoryCache memoryCache = pipeline.memoryCache();
                if (memoryCache != null) {
                    // The size is reset together with the map under the same lock, so size never
                    // disagrees with the emptied map.
                    synchronized (memoryCache.lock) {
                        memoryCache.entries.clear();
                        LinkedCache linkedCache = memoryCache.linkedCache;
                        linkedCache.size = 0;
                        ((LinkedHashMap) linkedCache.map).clear();
                    }
                }
                // Remove every entry of the image disk cache.
                ImageDiskCache diskCache = (ImageDiskCache) pipeline.options.diskCache.getValue();
                if (diskCache != null) {
                    DiskStore store = diskCache.store;
                    synchronized (store.lock) {
                        store.checkNotClosed();
                        // Entries are copied to an array first, so removeEntry may change
                        // store.entries while the loop runs.
                        DiskEntry[] diskEntries = (DiskEntry[]) store.entries.values().toArray(new DiskEntry[0]);
                        for (DiskEntry diskEntry : diskEntries) {
                            store.removeEntry(diskEntry);
                        }
                        store.trimPending = false;
                    }
                }
                ObservableState showHints = viewModel.showHints;
                // Hints turn on only after both caches have been emptied.
                showHints.updateState(null, Boolean.TRUE);
                break;
            case 1:
                DashboardViewModel dashboardViewModel = this.viewModel;
                Subject subject = dashboardViewModel.pendingRefresh;
                // A new refresh starts only when none exists or the last one has ended, so
                // repeated calls never run two at once.
                if (subject == null || !subject.isActive()) {
                    dashboardViewModel.pendingRefresh = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(dashboardViewModel), null, null, new SuspendTask(7, dashboardViewModel, null), 3);
                }
                return Unit.INSTANCE;
            case 2:
                this.viewModel.pendingAction.setValue(null);
                break;
            default:
                DashboardViewModel dashboardViewModel2 = this.viewModel;
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(dashboardViewModel2), null, null, new SourceKeyCoroutine(dashboardViewModel2, "", null), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
