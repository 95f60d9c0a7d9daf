package app.profile

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/** Adds a profile, sets its PIN when one is given, then runs the completion callback. */
class AddProfileAction(
    val viewModel: ProfileViewModel,
    val dialogOpen: MutableState<Boolean>
) : (String, Boolean, String?) -> Unit {
    override fun invoke(name: String, isKid: Boolean, pin: String?) {
        viewModel.viewModelScope.launch {
            val repo = viewModel.repo
            val profile = repo.addProfile(name, isKid)
            // A null or blank PIN leaves the new profile without one; the id comes from the added
            // profile.
            if (!pin.isNullOrBlank()) repo.setPin(profile.id, pin)
            // Runs only after both repository calls finish.
            CloseDialogAction(dialogOpen, 4).invoke()
        }
    }
}
