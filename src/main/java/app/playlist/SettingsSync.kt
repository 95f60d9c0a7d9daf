/*
 * Maps stored config into AppConfig values and refreshes the store from the admin API.
 */
package app.playlist

import app.preferences.ConfigJsonStore
import app.network.AdminApi
import kotlinx.coroutines.flow.map

class SettingsSync(
    private val adminApi: AdminApi,
    private val store: ConfigJsonStore,
) {
    val settings = store.configFlow.map { AppConfig(it) }

    suspend fun syncSettings() {
        // A failed fetch returns early, leaving the stored config unchanged.
        val map = runCatching { adminApi.fetchSettings() }.getOrElse { return }
        store.saveConfig(map)
    }
}
