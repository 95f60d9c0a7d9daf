package app.login

import app.outcome.ErrorState
import app.outcome.SuccessResult
import kotlinx.coroutines.flow.update

/** Syncs the app settings. */
internal suspend fun syncSettingsCoroutine(viewModel: MainViewModel) {
    viewModel.appConfig.syncSettings()
}

/** Collects the settings with a collector bound to the view model. */
internal suspend fun collectSettingsCoroutine(viewModel: MainViewModel) {
    // collect suspends for as long as the settings flow keeps running.
    viewModel.appConfig.observeMainPlaylistConfig().collect { c -> viewModel.uiState.update { it.copy(enabledMethods = c.enabledMethods.map(TvConnectMethod::valueOf).toSet(), selfServeUrl = c.selfServeUrl) } }
}

/** Activates by device MAC; refreshes the app on success, else sets the error. */
internal suspend fun activateMacCoroutine(viewModel: MainViewModel) {
    when (val r = viewModel.session.activateMac()) {
        is SuccessResult -> viewModel.clearAndRefresh()
        is ErrorState -> viewModel.setError(r.message)
    }
}

/** Starts demo mode, refreshes the demo catalog, then refreshes the app. */
internal suspend fun startDemoCoroutine(viewModel: MainViewModel) {
    // These steps run strictly in sequence, and clearAndRefresh runs only after refreshDemo has
    // returned.
    viewModel.session.startDemo()
    viewModel.catalog.refreshDemo()
    viewModel.clearAndRefresh()
}
