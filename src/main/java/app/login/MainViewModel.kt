/*
 * Holds the TV sign-in screen's state in one StateFlow and keeps it in step with the remote
 * main-playlist settings, the device credentials and the active playlist source. Init launches
 * three things: a collector that maps configured method names onto TvConnectMethod, a first
 * credential load, and a collector that clears loading and error and raises profileRefresh when a
 * non-null source becomes active. setMode switches methods, starting or cancelling the credential
 * load and the pair countdown so that only the chosen method's background work runs. Each field
 * handler clears the error as it stores its edit.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.ActivationRepository
import app.playlist.SyncRepository
import app.playlist.PlaylistImporter
import app.playlist.PlaylistSourceManager
import app.playlist.SettingsSync
import app.strings.StringResolver
import com.veltevan.tv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class MainViewModel(
    val session: ActivationRepository,
    val catalog: SyncRepository,
    val m3u: PlaylistImporter,
    val sources: PlaylistSourceManager,
    val appConfig: SettingsSync,
    strings: StringResolver,
) :
    ViewModel() {
    @JvmField val strings = strings
    /**
     * Starts with only MAC enabled so the screen has a method before the remote config arrives;
     * the first config emission replaces it.
     */
    private val _state = MutableStateFlow(
        TvConnectUiState(
            enabledMethods = setOf(TvConnectMethod.MAC),
        ),
    )
    val state = _state.asStateFlow()
    /**
     * Exposes the same mutable flow as state, so a holder of uiState can write it directly without
     * going through the methods here.
     */
    @JvmField val uiState = _state

    /**
     * Set to true by clearAndRefresh; nothing in this class sets it back to false.
     */
    private val profileRefreshEvent = MutableStateFlow(false)
    val profileRefresh: StateFlow<Boolean> = profileRefreshEvent.asStateFlow()

    /**
     * Keeping the job handles lets setMode and loadPlaylist tell whether that work is still
     * running, so neither is launched twice.
     */
    private var playlistFlowJob: Job? = null
    private var pairPollingJob: Job? = null

    init {
        viewModelScope.launch {
            // Names that match no TvConnectMethod are dropped by runCatching, and an empty result
            // falls back to MAC, so the set is never empty and first() below cannot throw;
            // collectLatest drops an unfinished update when a newer config arrives.
            appConfig.observeMainPlaylistConfig().collectLatest { config ->
                val enabledMethods =
                    config.enabledMethods.mapNotNull { name ->
                        runCatching { TvConnectMethod.valueOf(name) }.getOrNull()
                    }.toSet().ifEmpty { setOf(TvConnectMethod.MAC) }
                // The current method is kept while still enabled; otherwise the first valid name
                // in config order is chosen, since toSet keeps insertion order, e.g. PAIR stays
                // under [PAIR, MAC] but becomes MAC under [MAC].
                _state.update {
                    it.copy(
                        enabledMethods = enabledMethods,
                        method = if (enabledMethods.contains(it.method)) it.method else enabledMethods.first(),
                        selfServeUrl = config.selfServeUrl,
                    )
                }
            }
        }
        loadPlaylist()
        viewModelScope.launch {
            sources.activeSourceFlow.collectLatest { source ->
                if (source != null) {
                    // A null source leaves the state unchanged.
                    clearAndRefresh()
                }
            }
        }
    }

    fun clearAndRefresh() {
        _state.update {
            it.copy(
                loading = false,
                error = null,
            )
        }
        profileRefreshEvent.value = true
    }

    /**
     * A null message becomes the resolved unknown-error string, so a set error always has text.
     */
    fun setError(msg: String?) {
        _state.update {
            it.copy(
                loading = false,
                error = msg ?: strings.get(R.string.common_unknown_error),
            )
        }
    }

    /**
     * The order matters: the countdown stops for any non-PAIR method, the credential load starts
     * for MAC or is cancelled otherwise, the state takes the new method with its error cleared,
     * and only then is a countdown launched for PAIR if none is active, so calling setMode(PAIR)
     * twice keeps one countdown.
     */
    fun setMode(method: TvConnectMethod) {
        if (method != TvConnectMethod.PAIR) {
            pairPollingJob?.cancel()
            pairPollingJob = null
        }
        if (method == TvConnectMethod.MAC) {
            loadPlaylist()
        } else {
            // The cancelled load reaches loadPlaylist's onFailure as a CancellationException,
            // which only clears loading.
            playlistFlowJob?.cancel()
        }
        _state.value = _state.value.copy(method = method, error = null)
        if (method == TvConnectMethod.PAIR && pairPollingJob?.isActive != true) {
            pairPollingJob = viewModelScope.launch { pairCountdownCoroutine(this@MainViewModel) }
        }
    }

    // The form's field edits (d0/i1_2 holds references to them with their bodies inlined); each
    // clears the error. The code is upper-cased, and all but the password are trimmed.
    fun onCode(text: String) = _state.update { it.copy(error = null, code = text.uppercase(Locale.ROOT).trim()) }

    fun onXtreamUrl(text: String) = _state.update { it.copy(error = null, xtreamUrl = text.trim()) }

    fun onXtreamUser(text: String) = _state.update { it.copy(error = null, xtreamUser = text.trim()) }

    fun onXtreamPass(text: String) = _state.update { it.copy(error = null, xtreamPass = text) }

    fun onM3uUrl(text: String) = _state.update { it.copy(error = null, m3uUrl = text.trim()) }

    /**
     * Returns early while a load is active, so repeated setMode(MAC) calls don't start parallel
     * credential reads.
     */
    private fun loadPlaylist() {
        val job = playlistFlowJob
        if (job != null && job.isActive) return
        playlistFlowJob = viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // runCatching sends any other failure from deviceCredentials to setError with its
            // message.
            runCatching { session.deviceCredentials() }
                .onSuccess { device ->
                    _state.update {
                        it.copy(
                            loading = false,
                            deviceMac = device.mac,
                            deviceKey = device.key,
                        )
                    }
                }
                // A load that setMode cancels ends without an error.
                .onFailure { e -> if (e is CancellationException) _state.update { it.copy(loading = false) } else setError(e.message) }
        }
    }

    /**
     * viewModelScope itself is cancelled when the ViewModel is cleared; the countdown handle is
     * dropped here too.
     */
    override fun onCleared() {
        pairPollingJob?.cancel()
        pairPollingJob = null
    }

    private companion object
}
