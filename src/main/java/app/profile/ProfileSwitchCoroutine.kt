package app.profile

import app.preferences.ProfilesDataStore
import app.preferences.SettingWriteAction
import app.storage.RoomCoroutines
import kotlinx.coroutines.CoroutineScope

/**
 * Switches to a profile without a PIN (the block b0.f_2 runs as case 13): the profile id is stored
 * as the active one, then [onChanged] runs.
 */
class ProfileSwitchCoroutine(
    private val viewModel: ProfileViewModel,
    private val profileId: String,
    private val onChanged: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RoomCoroutines.update(
            ProfilesDataStore.dataStoreOf(viewModel.parental.context),
            SettingWriteAction(profileId, 1, null)
        )
        onChanged()
    }
}
