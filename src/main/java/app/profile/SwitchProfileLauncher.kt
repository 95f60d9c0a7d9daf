package app.profile

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/** Adds a profile, sets its PIN when one is given, then runs the completion callback. */
class SwitchProfileLauncher(
    val viewModel: ProfileViewModel,
    val scope: MutableState<Boolean>
) : (String, Boolean, String?) -> Unit {
    override fun invoke(name: String, darkMode: Boolean, pin: String?) {
        viewModel.viewModelScope.launch {
            val repo = viewModel.repo
            val profile = repo.addProfile(name, darkMode)
            // A null or blank PIN leaves the new profile without one; the id comes from the added
            // profile.
            if (!pin.isNullOrBlank()) repo.setPin(profile.id, pin)
            // Runs only after both repository calls finish.
            EntityAdapter(scope, 4).invoke()
        }
    }
}
