package app.login

import app.playlist.ActivationRepository
import app.playlist.SettingsSync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The device's MAC and key, shown while the method is MAC. */
class DeviceCredentials(val mac: String, val key: String)

/** The connect methods remote settings enable, by [TvConnectMethod] name, and the self-serve URL. */
class MainPlaylistConfig(val enabledMethods: List<String>, val selfServeUrl: String)

/** The stored device MAC and key (created on first read). */
internal suspend fun ActivationRepository.deviceCredentials(): DeviceCredentials =
    DeviceCredentials(sessionStore.deviceMac(), sessionStore.deviceKey())

/** The connect methods offered: MAC always, the others unless their auth_*_enabled setting is "false". */
internal fun SettingsSync.observeMainPlaylistConfig(): Flow<MainPlaylistConfig> = settings.map { config ->
    val methods = buildList {
        add(TvConnectMethod.MAC)
        if (config.isEnabled("auth_xtream_enabled")) add(TvConnectMethod.XTREAM)
        if (config.isEnabled("auth_m3u_enabled")) add(TvConnectMethod.M3U)
        if (config.isEnabled("auth_code_enabled")) add(TvConnectMethod.CODE)
        if (config.isEnabled("auth_tv_enabled")) add(TvConnectMethod.PAIR)
        if (config.isEnabled("auth_demo_enabled")) add(TvConnectMethod.DEMO)
    }
    MainPlaylistConfig(methods.map { it.name }, (config.values["self_serve_url"] ?: "").trim())
}
