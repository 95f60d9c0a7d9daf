package app.login

import app.outcome.ErrorState
import app.outcome.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Xtream sign-in LoginAction launches (the app's block 8 of androidx/lifecycle/g0_2.kt, whose
 * merged class holds library code that does not build): signs in with the form's server URL, its
 * trailing slashes dropped, user and password; success refreshes the app, a failure shows its
 * message. The completion is unused.
 */
class XtreamLoginCoroutine(completion: Continuation<*>?, private val viewModel: MainViewModel, private val request: TvConnectUiState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val r = viewModel.session.loginXtream(request.xtreamUrl.trimEnd('/'), request.xtreamUser, request.xtreamPass)) {
            is SuccessResult -> viewModel.clearAndRefresh()
            is ErrorState -> viewModel.setError(r.message)
        }
    }
}
