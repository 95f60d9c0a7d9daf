/*
 * Zero-argument action bound to a DashboardViewModel, where kind picks the effect: clear Coil's
 * image caches, start a playlist sync unless one is already running, clear the pending action, or
 * launch a source-key coroutine. Launched work runs in the view model's scope, so it is cancelled
 * when the view model is cleared.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModelKt;

import coil.Coil;
import coil.ImageLoader;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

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
                // Coil.imageLoader returns the app-wide ImageLoader, so this clearing affects
                // cached images everywhere in the app, not only on this screen.
                ImageLoader pipeline = Coil.imageLoader(viewModel.getContext());
                // Empty the image memory cache.
                MemoryCache memoryCache = pipeline.getMemoryCache();
                // Either cache may be null when the loader was built without it, so each one is
                // cleared only if present.
                if (memoryCache != null) {
                    memoryCache.clear();
                }
                // Remove every entry of the image disk cache.
                DiskCache diskCache = pipeline.getDiskCache();
                if (diskCache != null) {
                    diskCache.clear();
                }
                MutableStateFlow showHints = viewModel.showHints;
                showHints.setValue(Boolean.TRUE);
                break;
            case 1:
                DashboardViewModel dashboardViewModel = this.viewModel;
                Job subject = dashboardViewModel.pendingRefresh;
                // A new sync starts only when no job is stored or the stored job is no longer
                // active; while one runs, further calls do nothing. The new Job is stored so the
                // next call can check it.
                if (subject == null || !subject.isActive()) {
                    dashboardViewModel.pendingRefresh = BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaylistSyncTask(dashboardViewModel));
                }
                return Unit.INSTANCE;
            case 2:
                this.viewModel.pendingAction.setValue(null);
                break;
            default:
                DashboardViewModel dashboardViewModel2 = this.viewModel;
                // Launches with an empty string and null as arguments; the returned Job is not
                // stored, so repeated calls each start their own coroutine.
                BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SourceKeyCoroutine(dashboardViewModel2, "", null));
                break;
        }
        return Unit.INSTANCE;
    }
}
