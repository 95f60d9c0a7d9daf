package app.playlist

import app.login.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The M3U sign-in LoginAction launches: imports the playlist at [url], adds it as the active
 * source, then refreshes the app; a failure becomes the screen's error. The completion is unused.
 */
class PlaylistFetchCoroutine(completion: Continuation<*>?, private val viewModel: MainViewModel, private val url: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val imported = viewModel.m3u.importPlaylist(url) {}
            viewModel.sources.addM3uPlaylist(imported.sourceKey, "", url, true)
        }.onSuccess { viewModel.clearAndRefresh() }
            .onFailure { viewModel.setError(it.message) }
    }
}
