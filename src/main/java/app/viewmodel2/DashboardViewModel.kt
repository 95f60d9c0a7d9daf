/*
 * Turns the repositories' flows into StateFlows the dashboard reads, and keeps a few UI flags of
 * its own as MutableStateFlows. The guide, profile, VPN and source flows run only while something
 * collects them, and stay up for five seconds after the last collector leaves. The config,
 * appearance, playback and parental flows start when the view model is built, so their values are
 * ready before any screen collects. Construction also launches two coroutines in viewModelScope,
 * and refreshIfIdle launches another unless the refresh flag is set. SettingsSyncJob reaches its
 * stores through the public playback, parental and vpnRepo fields.
 */
package app.viewmodel2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.ActivationRepository
import app.playlist.AppConfig
import app.playlist.EpgSyncer
import app.playlist.PlaylistSourceManager
import app.playlist.ProfileRepository
import app.playlist.SettingsSync
import app.playlist.SyncRepository
import app.playlist.VpnConfigRepository
import app.preferences.AppearancePrefs
import app.preferences.AppearanceRepository
import app.preferences.AudioLanguage
import app.preferences.EpgMatchSummary
import app.preferences.ParentalControls
import app.preferences.ParentalPrefs
import app.preferences.PlaybackPrefs
import app.preferences.PlaybackRepository
import app.preferences.PlayerChoice
import app.preferences.StreamQuality
import app.preferences.SubtitleLanguage
import app.profile.profileHasPin
import app.tasks.ResumableTask
import app.vpn.TunnelController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine

/**
 * Exposes settings, profile, EPG, VPN and playlist source state for the dashboard.
 */
class DashboardViewModel(
    val appearance: AppearanceRepository,
    val playback: PlaybackRepository,
    val parental: ParentalControls,
    val vpnRepo: VpnConfigRepository,
    val vpnManager: TunnelController,
    val session: ActivationRepository,
    val sourceRepository: PlaylistSourceManager,
    val catalogRepository: SyncRepository,
    val context: Context,
    appConfigRepository: SettingsSync,
    val epgRepository: EpgSyncer,
    profileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick resubscribe, as on a configuration change, does not restart it. Until the
     * first emission, readers see an empty string.
     */
    val customXmltvUrl =
        epgRepository.title.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")
    val epgMatchSummary =
        epgRepository.matchSummary.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), EpgMatchSummary())
    val epgCount =
        epgRepository.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    @JvmField val isRefreshing = MutableStateFlow(false)
    private val _isRefreshing get() = isRefreshing
    /**
     * asStateFlow gives collectors a read-only view, while writers still use the public field.
     */
    val isRefreshingState: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQueryState: StateFlow<String> = _searchQuery.asStateFlow()

    private val _selectedSource = MutableStateFlow("")
    val selectedSourceState: StateFlow<String> = _selectedSource.asStateFlow()

    @JvmField val showHints = MutableStateFlow(false)
    private val _showHints get() = showHints
    val showHintsState: StateFlow<Boolean> = _showHints.asStateFlow()

    /**
     * These use SharingStarted.Eagerly itself, not SharingStarted.WhileSubscribed(5_000) as the EPG, profile, VPN and source flows do.
     */
    val appConfig =
        appConfigRepository.settings.stateIn(viewModelScope, SharingStarted.Eagerly, AppConfig())
    val appearanceState =
        appearance.prefs.stateIn(viewModelScope, SharingStarted.Eagerly, AppearancePrefs())
    /**
     * These defaults show until the store's first value arrives. The arguments are positional, so
     * they follow the order of PlaybackPrefs' constructor, and reordering its parameters would
     * shift them silently.
     */
    val playbackState = playback.prefs.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        PlaybackPrefs(
            true, false, true,
            StreamQuality.AUTO, false, true,
            AudioLanguage.AUTO,
            SubtitleLanguage.OFF,
            PlayerChoice.ASK, ""
        )
    )

    /**
     * combine waits until both the profile list and the active id have emitted once, then calls
     * profileHasPin again on every change of either. Before that, readers see false.
     */
    val profileState = combine(
        profileRepository.profiles,
        profileRepository.activeProfileId,
        ::profileHasPin
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    val parentalState =
        parental.prefs.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ParentalPrefs(null, null, true, false, false)
        )

    val vpnLocations =
        vpnRepo.servers.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val selectedVpnLocationId =
        vpnRepo.count.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)
    val vpnKillSwitch =
        vpnRepo.enabled.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    /**
     * This is passed through as is, without stateIn, so its type and sharing come from
     * vpnManager.state itself.
     */
    val vpnConnectionState =
        vpnManager.state

    val sourceState =
        sourceRepository.sourcesFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    init {
        // Property initializers and init blocks run in declaration order, so pendingAction and
        // pendingRefresh below are still unset while this block runs. Each job gets this view
        // model as an argument and is cancelled when viewModelScope is.
        viewModelScope.launch(block = ToggleLoadingCoroutine(0, null, this))
        viewModelScope.launch(block = ResumableTask(4, this, null))
    }

    @JvmField val pendingAction = MutableStateFlow<DashboardPendingAction?>(null)
    private val _pendingAction get() = pendingAction
    val pendingActionState: StateFlow<DashboardPendingAction?> = _pendingAction.asStateFlow()

    /**
     * Null whenever no job handle is stored.
     */
    @JvmField var pendingRefresh: Job? = null

    fun refreshIfIdle() {
        // With isRefreshing true, the call returns at once, so repeated calls during a refresh
        // launch nothing. With it false, a ToggleLoadingCoroutine whose first argument is 1 is
        // launched.
        if (_isRefreshing.value) return
        viewModelScope.launch(block = ToggleLoadingCoroutine(1, null, this))
    }

    /** The names the settings jobs read these members by. */
    val adminRepo get() = vpnRepo
    val epgSyncer get() = epgRepository
    val sourceRepo get() = sourceRepository
    val actions get() = catalogRepository

    /** Reloads after the guide URL changed: the guide is imported again from it. */
    fun reload() = refreshIfIdle()
}

/** The sync progress the settings banner shows. */
typealias DashboardPendingAction = app.playlist.PlaylistSyncProgress
