package app.login

import app.xtream.model.Profile

/** The profile list as the profiles model shows it: loading until the first read, then the profiles. */
sealed interface ProfilesState {
    data object Loading : ProfilesState

    data class Loaded(val profiles: List<Profile>) : ProfilesState
}
