package root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.PlaylistFilterSuspend
import app.login.SessionState
import app.playlist.PlaylistSourceManager
import app.preferences.SessionRepository
import app.xtream.model.PlaylistSource
import app.xtream.model.XtreamSession
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** TvRoot's route: signed in once a provider session or a playlist source is stored, splash until both are read. */
class ProfileViewModel(sessions: SessionRepository, sources: PlaylistSourceManager) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val route: StateFlow<RootRoute> =
        combine(sessions.sessionFlow, sources.activeSourceFlow, PlaylistFilterSuspend(3, null, 0)
            as suspend (XtreamSession?, PlaylistSource?) -> SessionState)
            .map { if (it == SessionState.SignedIn) RootRoute.SIGNED_IN else RootRoute.SIGNED_OUT }
            .stateIn(viewModelScope, SharingStarted.Eagerly, RootRoute.SPLASH)
}
