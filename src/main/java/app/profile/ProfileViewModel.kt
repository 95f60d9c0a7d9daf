package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.CoroutineRunner
import app.flow.CombinedFlow
import app.flow.SharingStarted2
import app.playlist.ProfileRepository
import app.preferences.ParentalControls
import app.transform.CombineTransform
import app.xtream.model.Profile

/**
 * Exposes the list of [Profile]s from the [repo].
 */
class ProfileViewModel(
    val repo: ProfileRepository,
    parental: ParentalControls,
) : ViewModel() {
    /**
     * Each state flow here holds its initial value (empty list, null or false) until its upstream
     * emits. selectedProfileFlow also stays null with no profiles, because findProfile then
     * returns null.
     */
    val profilesFlow = CoroutineRunner.stateIn(
        repo.cache,
        viewModelScope,
        SharingStarted2.whileSubscribed(2),
        emptyList()
    )

    /**
     * Flow emitting the current [Profile], or the first one when none matches.
     */
    val selectedProfileFlow = CoroutineRunner.stateIn(
        CombinedFlow(
            repo.cache,
            repo.profiles,
            ::findProfile
        ),
        viewModelScope,
        SharingStarted2.whileSubscribed(2),
        null
    )

    /** Flow combining the parental controls with [selectedProfileFlow]; starts as false. */
    val switchingFlow = CoroutineRunner.stateIn(
        CombinedFlow(
            parental.enabledFlow,
            selectedProfileFlow,
            CombineTransform(3, null, 2)
        ),
        viewModelScope,
        SharingStarted2.whileSubscribed(2),
        false
    )
}
