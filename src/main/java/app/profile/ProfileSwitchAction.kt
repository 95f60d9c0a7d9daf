package app.profile

import app.preferences.ProfilesDataStore
import app.preferences.SettingWriteAction
import app.storage.RoomCoroutines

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
        RoomCoroutines.update(
            ProfilesDataStore.dataStoreOf(viewModel.parental.context),
            SettingWriteAction(profileName, 1, null)
        )
    }
    // Runs after the write finishes, and receives false for a wrong PIN.
    onResult(ok)
}
