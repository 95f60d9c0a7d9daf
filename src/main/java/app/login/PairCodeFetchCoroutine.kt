package app.login

import app.outcome.ErrorState
import app.outcome.SuccessResult
import kotlinx.coroutines.flow.update

/** Loads the stored device MAC and key into the UI state, then registers the device. */
internal suspend fun fetchPairCode(viewModel: MainViewModel) {
    val pair = viewModel.session.sessionStore.loadPairCode()
    val secret = viewModel.session.sessionStore.loadPairSecret()
    // The stored MAC and key reach the UI state before registerDevice runs, so they stay set even
    // if registration suspends or throws.
    viewModel.uiState.update { it.copy(deviceMac = pair, deviceKey = secret) }
    viewModel.session.registerDevice()
}

/** Activates with the given code; refreshes the app on success, else sets the error. */
internal suspend fun activateWithCodeCoroutine(viewModel: MainViewModel, pairCode: String) {
    when (val r = viewModel.session.activateWithCode(pairCode)) {
        is SuccessResult -> viewModel.clearAndRefresh()
        is ErrorState -> viewModel.setError(r.message)
    }
}
