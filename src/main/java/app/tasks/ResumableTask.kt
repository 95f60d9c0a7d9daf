package app.tasks

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.playlist.EpgSyncer
import app.preferences.Keys
import app.preferences.PreferenceKeys
import app.preferences.SettingWriteAction
import app.preferences.appearanceDataStore
import app.preferences.epgDataStore
import app.preferences.vpnDataStore
import app.viewmodel2.DashboardViewModel
import app.xtream.model.VpnLocation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings screen's suspend jobs; [kind] picks the job:
 * 3 saves the custom XMLTV URL [value] for [epgSyncer]; 4 is the screen's start job (the device
 * registration ping); 5 selects the VPN location [value] and connects it, or marks it unavailable
 * when the back-end has no config for it; 6 to 11 store the picked appearance choice [value]
 * (6 language, 7 font size, 8 movies layout, 9 theme mode, 10 series layout, 11 accent).
 */
class ResumableTask private constructor(
    private val kind: Int,
    private val viewModel: DashboardViewModel?,
    private val epgSyncer: EpgSyncer?,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(kind: Int, viewModel: DashboardViewModel, completion: Continuation<Any?>?) :
        this(kind, viewModel, null, null)

    constructor(completion: Continuation<Any?>?, viewModel: DashboardViewModel, value: Any?, kind: Int) :
        this(kind, viewModel, null, value)

    constructor(epgSyncer: EpgSyncer, url: String, completion: Continuation<Any?>?, kind: Int) :
        this(kind, null, epgSyncer, url)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> epgSyncer!!.settings.context.epgDataStore
                .edit(SettingWriteAction(value as String, 0, null) as suspend (MutablePreferences) -> Unit)
            4 -> runCatching { viewModel!!.session.registerDevice() }
            5 -> {
                val vm = viewModel!!
                val location = value as VpnLocation
                vm.context.vpnDataStore.edit { it[PreferenceKeys.selectedIdKey] = location.id }
                val profile = vm.vpnRepo.fetchVpnConfig(location.id)
                if (profile == null) vm.vpnManager.setName(location.name) else vm.vpnManager.connect(profile)
            }
            else -> {
                val key = when (kind) {
                    6 -> Keys.language
                    7 -> Keys.fontScale
                    8 -> Keys.browseLayout
                    9 -> Keys.mode
                    10 -> Keys.seriesLayout
                    else -> Keys.accent
                }
                viewModel!!.context.appearanceDataStore.edit { it[key] = (value as Enum<*>).name }
            }
        }
    }
}
