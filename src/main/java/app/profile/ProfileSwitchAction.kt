package app.profile

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.preferences.ProfilesDataStore
import app.preferences.SettingWriteAction

/** Checks the PIN of a profile and, when it matches, stores the profile name before reporting the result. */
suspend fun verifyPinAndRecord(
    viewModel: ProfileViewModel,
    profileName: String,
    pin: String,
    onResult: (Boolean) -> Unit
) {
    val repo = viewModel.repo
    val ok = repo.checkPin(profileName, pin)
    // Only a matching PIN writes the profile name.
    if (ok) {
        ProfilesDataStore.dataStoreOf(viewModel.parental.context).edit(
            SettingWriteAction(profileName, 1, null) as suspend (MutablePreferences) -> Unit
        )
    }
    // Runs after the write finishes, and receives false for a wrong PIN.
    onResult(ok)
}
