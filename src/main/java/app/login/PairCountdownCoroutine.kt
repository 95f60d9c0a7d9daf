package app.login

import app.outcome.ErrorState
import app.outcome.SuccessResult
import kotlinx.coroutines.delay

/** Requests a pairing code and counts it down while polling for the source; requests a new one when expired. */
internal suspend fun pairCountdownCoroutine(viewModel: MainViewModel) {
    while (true) {
        var left = when (val result = viewModel.session.startPairing()) {
            is SuccessResult -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    error = null,
                    pairCode = result.value.code,
                    pairSecondsLeft = result.value.ttlSeconds,
                )
                // A TTL of 0 or less still gives one second of countdown, though the UI shows the
                // raw TTL.
                result.value.ttlSeconds.coerceAtLeast(1)
            }
            is ErrorState -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(pairCode = "", pairSecondsLeft = 0)
                // With 0 left, the loop polls once, waits four seconds, then requests a new code.
                0
            }
        }
        // Poll the source, then wait four seconds counting down, until the code expires.
        do {
            when (viewModel.session.loadSource(true)) {
                is SuccessResult -> {
                    // Only a successful load ends the function; any other result keeps polling.
                    viewModel.clearAndRefresh()
                    return
                }
                else -> Unit
            }

            // Each round always waits four seconds. With 10 seconds left, rounds end at 6, 2, then
            // 0.
            repeat(4) {
                delay(1000)
                if (left > 0) {
                    left--
                    viewModel.uiState.value = viewModel.uiState.value.copy(pairSecondsLeft = left)
                }
            }
        } while (left > 0)
    }
}
