/*
 * Acts as a suspend function of a CoroutineScope, so it can be passed as the block of launch. When
 * invoked, it maps kind to one store and one BoolSettingWriteAction and runs a single DataStore
 * edit with it. Each store is built from the context held by the matching repository on the view
 * model, and the scope argument goes unused.
 */
package app.viewmodel2

import app.preferences.BoolSettingWriteAction
import app.preferences.ParentalStore
import app.preferences.PlaybackDataStore
import app.preferences.VpnStore
import androidx.datastore.preferences.core.edit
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
     * Kinds 0, 3 and 5 write the playback store, and kind 4 writes the VPN store. Kinds 1 and 2
     * and every other value write the parental store, each branch with its own action number. For
     * example, kind 7 falls to else and writes through the parental store with action number 2.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> editStore(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 3)
            )
            1 -> editStore(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 0)
            )
            2 -> editStore(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 1)
            )
            3 -> editStore(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 4)
            )
            // The VPN store takes its context from vpnRepo.settings, not from the repository
            // itself.
            4 -> editStore(
                VpnStore.from(viewModel.vpnRepo.settings.context),
                BoolSettingWriteAction(enabled, null, 6)
            )
            5 -> editStore(
                PlaybackDataStore.from(viewModel.playback.context),
                BoolSettingWriteAction(enabled, null, 5)
            )
            else -> editStore(
                ParentalStore.from(viewModel.parental.context),
                BoolSettingWriteAction(enabled, null, 2)
            )
        }
    }

    /** The callers' form: (completion, view model, value, kind). */
    constructor(completion: kotlin.coroutines.Continuation<Any?>?, viewModel: DashboardViewModel, enabled: Boolean, kind: Int) : this(viewModel, enabled, kind)

    /** One DataStore edit with a BoolSettingWriteAction as its transform. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun editStore(store: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>, action: Any) =
        store.edit(action as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
}
