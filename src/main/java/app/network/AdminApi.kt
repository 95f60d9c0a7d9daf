/*
 * Declares the admin back-end as Retrofit suspend functions; each relative path resolves against
 * the Retrofit instance's base URL, and bodies and results are converted by its converter. Only
 * getSupportThread, vpnConfig and vpnLocations take the device token, as a header argument the
 * caller passes each time; the other calls send none.
 */
package app.network

import com.veltevan.core.network.admin.ActivateMacRequest
import com.veltevan.core.network.admin.ActivateRequest
import com.veltevan.core.network.admin.AdBannerDto
import com.veltevan.core.network.admin.AdEventRequest
import com.veltevan.core.network.admin.CredentialsResponse
import com.veltevan.core.network.admin.HandoffStartRequest
import com.veltevan.core.network.admin.HandoffStartResponse
import com.veltevan.core.network.admin.PairStartRequest
import com.veltevan.core.network.admin.PairStartResponse
import com.veltevan.core.network.admin.RegisterDeviceRequest
import com.veltevan.core.network.admin.SupportSendRequest
import com.veltevan.core.network.admin.SupportThreadDto
import com.veltevan.core.network.admin.VpnConfigDto
import com.veltevan.core.network.admin.VpnLocationDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's admin back-end (Retrofit). Every call throws retrofit2.HttpException on a non-2xx
 * answer; calls for one device carry its session token in [TOKEN_HEADER].
 */
interface AdminApi {
    /**
     * Both activation calls answer with the same CredentialsResponse shape and differ only in the
     * request body.
     */
    @POST("activate")
    suspend fun activate(@Body request: ActivateRequest): CredentialsResponse

    @POST("activate/mac")
    suspend fun activateMac(@Body request: ActivateMacRequest): CredentialsResponse

    /**
     * A Unit result means the response body is ignored once the call succeeds.
     */
    @POST("devices/register")
    suspend fun registerDevice(@Body request: RegisterDeviceRequest)

    /**
     * Retrofit URL-encodes deviceId before substituting it into the path.
     */
    @GET("devices/{deviceId}/credentials")
    suspend fun fetchCredentials(@Path("deviceId") deviceId: String): CredentialsResponse

    @POST("handoff/start")
    suspend fun startHandoff(@Body request: HandoffStartRequest): HandoffStartResponse

    @POST("pair/start")
    suspend fun startPairing(@Body request: PairStartRequest): PairStartResponse

    /**
     * The placement goes out as the query parameter placement, e.g. ads?placement=home.
     */
    @GET("ads")
    suspend fun getAds(@Query("placement") placement: String): List<AdBannerDto>

    /**
     * The ad's numeric id fills the path, and the event details travel in the body.
     */
    @POST("ads/{id}/events")
    suspend fun postAdEvent(@Path("id") adId: Int, @Body request: AdEventRequest)

    @GET("support/threads/{id}")
    suspend fun getSupportThread(@Header(TOKEN_HEADER) token: String, @Path("id") subscriberId: Int): SupportThreadDto

    @POST("support/messages")
    suspend fun sendSupportMessage(@Body request: SupportSendRequest): SupportThreadDto

    /**
     * The settings come back as a flat map of string keys to string values.
     */
    @GET("settings")
    suspend fun fetchSettings(): Map<String, String>

    @GET("vpn/configs/{id}")
    suspend fun vpnConfig(@Header(TOKEN_HEADER) token: String, @Path("id") id: Int): VpnConfigDto

    @GET("vpn/locations")
    suspend fun vpnLocations(@Header(TOKEN_HEADER) token: String): List<VpnLocationDto>

    companion object {
        // It is const so it can appear inside the @Header annotations, which need compile-time
        // constants.
        const val TOKEN_HEADER = "X-Device-Token"

        /** The system property that points the admin base URL elsewhere (tests, the start). */
        const val BASE_URL_PROPERTY = "veltevan.admin.url"
    }
}
