package app.viewmodel2

import app.preferences.BoolSettingWriteAction
import app.preferences.ParentalStore
import app.preferences.PlaybackDataStore
import app.preferences.VpnStore
import kotlinx.coroutines.CoroutineScope

/**
 * Writes [enabled] into one boolean setting of [viewModel]'s playback, parental or VPN store;
 * [kind] picks the store and the write action.
 */
class SettingsSyncJob(
    val viewModel: DashboardViewModel,
    val enabled: Boolean,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any kind outside 0..5 falls to the else branch, so an unexpected value still writes a
     * parental setting, with action 2.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Each store gets its own action numbers: playback uses 3, 4 and 5, parental 0, 1 and
            // 2, and VPN 6. Kind alone picks both the store and the number.
            0 -> u3.e_2.b(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 3)
            )
            1 -> u3.e_2.b(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 0)
            )
            2 -> u3.e_2.b(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 1)
            )
            3 -> u3.e_2.b(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 4)
            )
            4 -> u3.e_2.b(
                VpnStore.from(viewModel.vpnRepo.settings.context),
                BoolSettingWriteAction(enabled, null, 6)
            )
            5 -> u3.e_2.b(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 5)
            )
            else -> u3.e_2.b(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 2)
            )
        }
    }
}
