package app.login

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launch blocks LoginAction starts, by kind in TvConnectLaunchCoroutine.kt's order: 0 sync
 * settings, 1 collect settings, 2 activate by MAC, 3 start demo. The completion is unused.
 */
class TvConnectLaunchCoroutine(completion: Continuation<*>?, private val viewModel: MainViewModel, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> syncSettingsCoroutine(viewModel)
        1 -> collectSettingsCoroutine(viewModel)
        2 -> activateMacCoroutine(viewModel)
        else -> startDemoCoroutine(viewModel)
    }
}

/** LoginAction's launch block for activation by code. The completion is unused. */
class PairCodeFetchCoroutine(completion: Continuation<*>?, private val viewModel: MainViewModel, private val code: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activateWithCodeCoroutine(viewModel, code)
}
