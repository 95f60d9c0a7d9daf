/*
 * Fetches VPN data from the admin API and exposes stored VPN settings as flows. fetchVpnConfig
 * builds a single profile directly from the API response. refreshLocations encodes the fetched
 * location list as JSON into the VPN DataStore. locations decodes the stored JSON, and servers
 * maps it to VpnLocation models.
 */
package app.playlist

import androidx.datastore.preferences.core.edit
import app.network.AdminApi
import app.preferences.VpnSettingsStore
import app.preferences.SessionRepository
import app.preferences.VpnStore
import app.preferences.vpnDataStore
import app.xtream.model.VpnProfile
import app.xtream.model.VpnLocation
import app.xtream.model.VpnProtocol
import com.veltevan.core.network.admin.VpnLocationDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Obtiene desde el admin-api, con la sesión del usuario, la configuración de un
 * túnel VPN como [VpnProfile].
 *
 * Null si la llamada falla o la config viene vacía.
 */
class VpnConfigRepository(
    private val adminApi: AdminApi,
    private val store: VpnSettingsStore,
    private val sessionStore: SessionRepository,
    private val json: Json,
) {
    suspend fun fetchVpnConfig(id: Int): VpnProfile? {
        // sessionToken() runs inside runCatching too, so its failure also yields null.
        val dto = runCatching { adminApi.vpnConfig(sessionStore.sessionToken(), id) }.getOrNull() ?: return null
        if (dto.config.isBlank()) return null
        // Only a case-insensitive "OpenVpn" selects OPENVPN; "openvpn" does, but any other or
        // unknown name becomes WIREGUARD.
        val protocol = if (dto.protocol.equals("OpenVpn", ignoreCase = true)) VpnProtocol.OPENVPN else VpnProtocol.WIREGUARD
        // Blank credential and IP strings become null, so callers see one absent value rather than
        // empty text.
        return VpnProfile(
            id = dto.id,
            name = dto.name,
            protocol = protocol,
            config = dto.config,
            username = dto.authUsername?.takeIf { it.isNotBlank() },
            password = dto.authPassword?.takeIf { it.isNotBlank() },
            dedicatedIp = dto.dedicatedIp?.takeIf { it.isNotBlank() },
            needsAuth = dto.needsAuth,
        )
    }

    /** Refresca la lista de ubicaciones desde la API y la guarda en local. */
    suspend fun refreshLocations() {
        // The token is read outside runCatching, so its failure propagates; an API failure returns
        // and leaves the stored list unchanged.
        val token = sessionStore.sessionToken()
        val list = runCatching { adminApi.vpnLocations(token) }.getOrElse { return }
        val encoded = json.encodeToString(locationSerializer, list)
        store.context.vpnDataStore.edit { prefs -> prefs[VpnStore.LOCATIONS_JSON] = encoded }
    }

    /**
     * Both encoding and decoding use this serializer, so the stored and read formats match.
     */
    private val locationSerializer = ListSerializer(VpnLocationDto.serializer())

    /**
     * Null, blank or undecodable JSON yields an empty list rather than an error.
     */
    val locations: Flow<List<VpnLocationDto>> =
        store.vpnLocationsJson.map { raw ->
            if (raw.isNullOrBlank()) emptyList()
            else runCatching { json.decodeFromString(locationSerializer, raw) }.getOrDefault(emptyList())
        }

    val selectedLocation = store.selectedLocation

    val killSwitch = store.killSwitch

    /** The settings screen's names: the locations as models, the selected id, the kill switch, the store. */
    val servers: Flow<List<VpnLocation>> = locations.map { list ->
        list.map { VpnLocation(it.id, it.name, it.country ?: "", it.countryCode ?: "", it.city ?: "", protocolOf(it.protocol)) }
    }
    val count: Flow<Int> get() = selectedLocation
    val enabled: Flow<Boolean> get() = killSwitch
    val settings: VpnSettingsStore get() = store

    /**
     * String?.equals handles null, so a null name gives WIREGUARD.
     */
    private fun protocolOf(name: String?) = if (name.equals("OpenVpn", ignoreCase = true)) VpnProtocol.OPENVPN else VpnProtocol.WIREGUARD
}
