package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.ProfileRepository
import app.preferences.ParentalControls
import app.login.PlaylistFilterSuspend
import app.preferences.ParentalPrefs
import app.xtream.model.Profile
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Exposes the list of [Profile]s from the [repo].
 */
class ProfileViewModel(
    val repo: ProfileRepository,
    val parental: ParentalControls,
) : ViewModel() {
    /**
     * Each state flow here holds its initial value (empty list, null or false) until its upstream
     * emits. selectedProfileFlow also stays null with no profiles, because findProfile then
     * returns null.
     */
    val profilesFlow = repo.profiles.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2),
        emptyList()
    )

    /**
     * Flow emitting the current [Profile], or the first one when none matches.
     */
    val selectedProfileFlow = combine(
        repo.profiles,
        repo.activeProfileId,
        ::findProfile
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2),
        null
    )

    /** Flow combining the parental controls with [selectedProfileFlow]; starts as false. */
    val switchingFlow = combine(
        parental.prefs,
        selectedProfileFlow,
        PlaylistFilterSuspend(3, null, 2) as suspend (ParentalPrefs, Profile?) -> Boolean
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2),
        false
    )

    /** The lock dialog's PIN check (app.lock.LockViewModel): [verifyPinAndRecord] on this view model. */
    // A new install has no profile yet: the picker starts with the default one.
    init {
        viewModelScope.launch { repo.ensureDefaultProfile() }
    }

    suspend fun checkPin(profileId: String, pin: String, onResult: (Boolean) -> Unit) = verifyPinAndRecord(this, profileId, pin, onResult)
}
