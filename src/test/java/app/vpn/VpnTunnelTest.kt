/*
 * Drives WireGuardConnection, OpenVpnConnection and VpnRouter with configs that
 * VpnConfigRepository fetches from the StandIn admin API. Each step waits on a controller's state
 * flow for the status it should reach. The repository is built with the app's VPN settings and
 * session stores over the test context. The router test checks three things: connecting through
 * the other protocol stops the tunnel that was up, the router's state follows the active tunnel,
 * and marking a location unavailable stops the live tunnel.
 */
package app.vpn

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.playlist.VpnConfigRepository
import app.preferences.VpnSettingsStore
import app.preferences.SessionRepository
import app.preferences.vpnDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnTunnelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val vpn = VpnConfigRepository(StandIn.adminApi(server), VpnSettingsStore(context), SessionRepository(context), StandIn.json)

    @After fun stop() = server.close()

    /**
     * Waits up to 5 s for the status. A DISCONNECTED state only counts once the location is
     * cleared or an error is set. The wait therefore skips a disconnected state that still names a
     * location with no error, and returns at the end of a disconnect or a failure.
     */
    private suspend fun TunnelController.awaitState(status: ConnectionState) =
        withTimeout(5_000) { state.first { it.status == status && (status != ConnectionState.DISCONNECTED || it.locationName == null || it.error != null) } }

    @Test
    fun `a WireGuard location connects and disconnects through the stand-in tunnel`() = runBlocking {
        context.vpnDataStore.edit { it.clear() }
        val tunnels = WireGuardConnection(context)
        // The !! fails the test if no config comes back for location 1.
        tunnels.connect(vpn.fetchVpnConfig(1)!!)
        assertEquals("Harbour City 1", tunnels.awaitState(ConnectionState.CONNECTED).locationName)
        // The tunnel name is the location name with its spaces removed: Harbour City 1 →
        // HarbourCity1.
        assertEquals("HarbourCity1", tunnels.currentTunnel!!.name)
        tunnels.disconnect()
        assertNull(tunnels.awaitState(ConnectionState.DISCONNECTED).locationName)
        assertNull(tunnels.currentTunnel)
    }

    @Test
    fun `a config WireGuard can't parse ends as BAD_CONFIG with no tunnel`() = runBlocking {
        val tunnels = WireGuardConnection(context)
        // Keeps the fetched location's other fields but replaces the config with one holding only
        // a [Peer] section.
        tunnels.connect(vpn.fetchVpnConfig(1)!!.copy(name = "Broken", config = "[Peer]\nEndpoint = 127.0.0.1:1\n"))
        // A failed connect ends DISCONNECTED with the error set and the location name kept.
        val failed = tunnels.awaitState(ConnectionState.DISCONNECTED)
        assertEquals("Broken" to ErrorType.BAD_CONFIG, failed.locationName to failed.error)
        assertNull(tunnels.currentTunnel)
    }

    @Test
    fun `the router hands each protocol to its tunnel, stopping the other one, and shows the active tunnel's state`() = runBlocking {
        ShadowVpnService.setPrepareResult(null) // the user has already allowed the app's VPN
        val wireGuard = WireGuardConnection(context)
        val openVpn = OpenVpnConnection(context)
        val router = VpnRouter(wireGuard, openVpn)
        // Location 2 runs over OpenVPN. The check on openVpn below shows that its tunnel is the
        // one stopped by the switch.
        router.connect(vpn.fetchVpnConfig(2)!!)
        assertEquals("Ridge Town 1", router.awaitState(ConnectionState.CONNECTED).locationName)
        router.connect(vpn.fetchVpnConfig(1)!!)
        // The wait also matches the name, so a CONNECTED state still naming Ridge Town 1 doesn't
        // end it.
        assertEquals("Harbour City 1", withTimeout(5_000) { router.state.first { it.locationName == "Harbour City 1" && it.status == ConnectionState.CONNECTED } }.locationName)
        // Switching to location 1 leaves the OpenVPN tunnel DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, openVpn.state.value.status)
        // A location marked unavailable also stops the tunnel that was up.
        router.setName("Nowhere")
        // The UNAVAILABLE error is already set when setName returns, so value is read without
        // waiting. Only the WireGuard shutdown is awaited.
        assertEquals(ErrorType.UNAVAILABLE, router.state.value.error)
        assertNull(wireGuard.awaitState(ConnectionState.DISCONNECTED).locationName)
        assertNull(wireGuard.currentTunnel)
    }
}
