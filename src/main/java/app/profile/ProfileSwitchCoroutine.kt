package app.profile

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.preferences.ProfilesDataStore
import app.preferences.SettingWriteAction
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
        ProfilesDataStore.dataStoreOf(viewModel.parental.context).edit(
            SettingWriteAction(profileId, 1, null) as suspend (MutablePreferences) -> Unit
        )
        onChanged()
    }
}
