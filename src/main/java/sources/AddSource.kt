package sources

import app.login.MainViewModel
import app.outcome.ErrorState
import app.xtream.model.XtreamSession
import com.veltevan.tv.R
import java.net.URI

/** An http(s) URL with a host; anything else (blank, no scheme, another scheme) is refused. */
fun isSourceUrl(url: String): Boolean {
    val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return false
    return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrBlank()
}

/**
 * Adds an Xtream source: the fields are checked, the provider is asked for the account (a refusal
 * stops here), then the source is stored, selected and synced. Returns the error text, or null.
 */
suspend fun addXtreamSource(
    viewModel: MainViewModel,
    name: String,
    server: String,
    username: String,
    password: String,
    onProgress: (String) -> Unit,
): String? {
    val strings = viewModel.strings
    when {
        !isSourceUrl(server) -> return strings.get(R.string.validate_server_url)
        username.isBlank() -> return strings.get(R.string.validate_username)
        password.isBlank() -> return strings.get(R.string.validate_password)
    }
    val serverUrl = server.trim().trimEnd('/')
    runCatching { viewModel.session.validateXtream(XtreamSession(serverUrl, username.trim(), password, null)) }
        .onFailure { return it.message ?: strings.get(R.string.error_invalid_xtream) }
    val source = viewModel.sources.addXtreamPlaylist(name, serverUrl, username.trim(), password, null, activate = true)
    val synced = viewModel.catalog.syncAll(source.sourceKey) { progress ->
        onProgress(progress.stages.joinToString("  ") { "${it.name} ${it.count}" })
    }
    return (synced as? ErrorState)?.message
}

/** Adds an M3U source: the URL is checked, the playlist imported, then the source stored and selected. */
suspend fun addM3uSource(
    viewModel: MainViewModel,
    name: String,
    url: String,
    onProgress: (String) -> Unit,
): String? {
    if (!isSourceUrl(url)) return viewModel.strings.get(R.string.validate_playlist_url)
    val imported = try {
        viewModel.m3u.importPlaylist(url) { count -> onProgress(count.toString()) }
    } catch (e: Exception) {
        return e.message ?: viewModel.strings.get(R.string.common_unknown_error)
    }
    viewModel.sources.addM3uPlaylist(imported.sourceKey, name, url, activate = true)
    return null
}
