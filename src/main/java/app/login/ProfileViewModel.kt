/*
 * Derives two flows from the activation session and the playlist sources: the stored profiles and
 * the top-level route. The route maps any SessionState other than SignedIn to SIGNED_OUT, and
 * Eagerly starts collection at once, so SPLASH lasts only until the first combined value.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.ActivationRepository
import app.playlist.PlaylistSourceManager
import app.playlist.ProfileRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.xtream.model.PlaylistSource
import app.xtream.model.XtreamSession
import root.RootRoute
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/** Profiles, reloaded whenever the session or the playlist sources change. */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel(
    private val repository: ActivationRepository,
    sources: PlaylistSourceManager,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * The combine lambda discards both values, so the flows act only as triggers, and
     * transformLatest abandons an unfinished load when either emits again; WhileSubscribed(2)
     * keeps the upstream alive 2 ms after the last collector leaves.
     */
    val profiles: StateFlow<ProfilesState> =
        combine(
            repository.sessionFlow,
            sources.sourceObserver,
        ) { _, _ -> }
            .transformLatest { emit(profileRepository.loadProfiles()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), ProfilesState.Loading)

    /** TvRoot's route: signed in once a provider session or a playlist source is stored, splash until both are read. */
    @Suppress("UNCHECKED_CAST")
    val route: StateFlow<RootRoute> =
        combine(repository.sessionFlow, sources.activeSourceFlow, PlaylistFilterSuspend(3, null, 0)
            as suspend (XtreamSession?, PlaylistSource?) -> SessionState)
            .map { if (it == SessionState.SignedIn) RootRoute.SIGNED_IN else RootRoute.SIGNED_OUT }
            .stateIn(viewModelScope, SharingStarted.Eagerly, RootRoute.SPLASH)
}
