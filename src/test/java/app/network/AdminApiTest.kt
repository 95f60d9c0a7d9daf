/*
 * Exercises the admin HTTP API end to end through the Retrofit client that StandIn.adminApi builds
 * over a StandInServer. Each test calls the API directly. Expected refusals go through refusal,
 * which turns the HttpException into a value so its status code and error body can be asserted.
 * JUnit makes a new instance for each test, so every test gets its own server, closed in stop.
 */
package app.network

import com.veltevan.core.network.admin.ActivateMacRequest
import com.veltevan.core.network.admin.ActivateRequest
import com.veltevan.core.network.admin.AdEventRequest
import com.veltevan.core.network.admin.PairStartRequest
import com.veltevan.core.network.admin.SupportSendRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AdminApiTest {
    private val server = StandIn.start()
    private val api = StandIn.adminApi(server)

    @After fun stop() = server.close()

    /**
     * A call that returns normally throws AssertionError, which is not an HttpException and so
     * fails the test; any other exception also passes through uncaught.
     */
    private suspend fun refusal(call: suspend () -> Unit): HttpException =
        try { call(); throw AssertionError("not refused") } catch (e: HttpException) { e }

    @Test
    fun `remote settings are read as a map`() = runBlocking {
        assertEquals("standin-key", api.fetchSettings()["tmdb_api_key"])
    }

    @Test
    fun `ads of a placement, and their events accepted`() = runBlocking {
        val ads = api.getAds("tv")
        // The API keeps the server's order, 1, 2, 4; AdminRepositoriesTest finds AdTracker's cache
        // holding the same ads as 1, 4, 2.
        assertEquals(listOf(1, 2, 4), ads.map { it.id })
        assertEquals("launch", ads[0].placement)
        api.postAdEvent(2, AdEventRequest(type = "click"))
        // An event for an ad id the server does not know is refused with 404, not silently
        // accepted.
        assertEquals(404, refusal { api.postAdEvent(99, AdEventRequest(type = "click")) }.code())
    }

    @Test
    fun `a support message comes back in the device's thread`() = runBlocking {
        val sent = api.sendSupportMessage(SupportSendRequest(deviceId = "device-1", body = "The guide is empty"))
        val thread = api.getSupportThread("token-1", sent.threadId!!)
        assertEquals(listOf("The guide is empty"), thread.messages.map { it.body })
        assertEquals("user", thread.messages[0].sender)
    }

    @Test
    fun `activation by code or MAC is refused with an error text, pairing gives a code`() = runBlocking {
        val byCode = refusal { api.activate(ActivateRequest(code = "ABC123", deviceId = "device-1", platform = "tv", name = "TV")) }
        assertEquals(403, byCode.code())
        // The refusal body is JSON with an "error" key; OkHttp's string() consumes the body, so
        // this is its one read.
        assertTrue(byCode.response()!!.errorBody()!!.string().contains("\"error\""))
        val byMac = refusal { api.activateMac(ActivateMacRequest(mac = "00:11:22:33:44:55", deviceId = "device-1", platform = "tv", name = "TV")) }
        assertEquals(403, byMac.code())
        assertEquals(403, refusal { api.fetchCredentials("device-1") }.code())
        // Pairing is the path that still succeeds for this device, and its code has six
        // characters.
        assertEquals(6, api.startPairing(PairStartRequest(deviceId = "device-1", name = "TV", platform = "tv")).code.length)
    }

    @Test
    fun `VPN locations and one location's config`() = runBlocking {
        val locations = api.vpnLocations("token-1")
        assertEquals(listOf("Harbour City", "Ridge Town"), locations.map { it.city })
        val config = api.vpnConfig("token-1", locations[1].id)
        assertEquals("OpenVpn", config.protocol)
        assertTrue(config.needsAuth && config.config.startsWith("client"))
    }
}
