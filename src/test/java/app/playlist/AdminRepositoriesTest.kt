/*
 * Checks the repositories above the admin API. AdTracker caches ads and reports their events,
 * SupportThreadRepository reads a thread, and VpnConfigRepository stores locations and maps
 * configs. Each test uses a fresh StandInServer and the client from StandIn.adminApi. The ad test
 * uses a second client that records every POST path, so it can count the events actually sent.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.preferences.AdsJsonStore
import app.preferences.VpnSettingsStore
import app.preferences.SessionRepository
import app.preferences.adsDataStore
import app.preferences.vpnDataStore
import app.xtream.model.VpnProtocol
import com.veltevan.core.network.admin.SupportSendRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AdminRepositoriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val api = StandIn.adminApi(server)
    private val sessionStore = SessionRepository(context)

    @After fun stop() = server.close()

    @Test
    fun `ads for a TV are stored in their order, an impression and a click are reported once each`() = runBlocking {
        // The ads store survives between tests in this JVM, so it is emptied first.
        context.adsDataStore.edit { it.clear() }
        // Synchronized because the recording interceptor adds to it from OkHttp's threads.
        val posted = Collections.synchronizedList(mutableListOf<String>())
        val spiedApi = StandIn.adminApi(server, posted)
        // With leanback reported by the package manager, the tracker treats the device as a TV, as
        // the test's name says.
        shadowOf(context.packageManager).setSystemFeature("android.software.leanback", true)
        val ads = AdTracker(context, spiedApi, AdsJsonStore(context))
        ads.syncAdBanners()
        // The cache holds 1, 4, 2, not the API's order 1, 2, 4, so the tracker orders the ads
        // itself.
        assertEquals(listOf(1, 4, 2), ads.adBannerCache.first().map { it.id })
        ads.trackImpression(2)
        ads.trackImpression(2)
        ads.trackClick(2)
        ads.trackClick(2)
        // Two impressions and two clicks send only two POSTs, one for each kind of event; the
        // repeats send nothing.
        assertEquals(listOf("/api/ads/2/events", "/api/ads/2/events"), posted)
    }

    @Test
    fun `the device's support thread is read with its token`() = runBlocking {
        // The message is sent under the session store's own device ID, so the repository's thread
        // lookup can find it.
        val sent = api.sendSupportMessage(SupportSendRequest(deviceId = sessionStore.readDeviceId(), body = "No sound"))
        val support = SupportThreadRepository(api, sessionStore)
        assertEquals(listOf("No sound"), support.loadSupportThread(sent.threadId!!)!!.messages.map { it.body })
        // An unknown thread gives null rather than an exception.
        assertNull(support.loadSupportThread(999))
    }

    @Test
    fun `VPN locations are stored and read back, a location's config maps its protocol`() = runBlocking {
        context.vpnDataStore.edit { it.clear() }
        val vpn = VpnConfigRepository(api, VpnSettingsStore(context), sessionStore, StandIn.json)
        // Before refreshLocations runs, the store is empty.
        assertEquals(emptyList<Any>(), vpn.locations.first())
        vpn.refreshLocations()
        assertEquals(listOf("Harbour City", "Ridge Town"), vpn.locations.first().map { it.city })
        val openVpn = vpn.fetchVpnConfig(2)!!
        // Location 2 maps to OPENVPN and carries a username, WireGuard at 1 has none, and 99 gives
        // null.
        assertEquals(VpnProtocol.OPENVPN to "vpnuser", openVpn.protocol to openVpn.username)
        val wireGuard = vpn.fetchVpnConfig(1)!!
        assertEquals(VpnProtocol.WIREGUARD, wireGuard.protocol)
        assertNull(wireGuard.username)
        assertNull(vpn.fetchVpnConfig(99))
    }
}
