package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.playback.ResultMapper
import kotlinx.coroutines.flow.Flow
import com.veltevan.core.network.admin.ActivateMacRequest
import com.veltevan.core.network.admin.ActivateRequest
import com.veltevan.core.network.admin.CredentialsResponse
import com.veltevan.core.network.admin.HandoffStartRequest
import com.veltevan.core.network.admin.PairStartRequest
import com.veltevan.core.network.admin.RegisterDeviceRequest
import com.veltevan.tv.R
import kotlinx.coroutines.flow.first
import l7.DeviceInfo
import app.outcome.ErrorState
import app.outcome.Outcome
import app.outcome.SuccessResult
import app.category.StreamDao
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.writeSession
import retrofit2.HttpException
import app.strings.StringResolver
import app.xtream.model.XtreamSession
import app.network.AdminApi
import androidx.room.withTransaction
import app.xtream.XtreamApiService
import java.time.Instant
import java.time.ZoneId

/**
 * Owns the activation, login and demo import flows.
 *
 * The repository holds no in-memory state — every call reads/writes the
 * [SessionRepository] directly. Every Android string is resolved through
 * the injected [strings], and the device's platform/model is read through
 * [DeviceInfo].
 */
class ActivationRepository(
    private val context: Context,
    private val adminApi: AdminApi,
    val sessionStore: SessionRepository,
    private val xtream: XtreamApiService,
    private val vpnRepository: VpnConfigRepository,
    private val sourceRepository: PlaylistSourceManager,
    private val m3uRepository: PlaylistImporter,
    private val pairingRepository: StreamDao,
    private val strings: StringResolver,
) {
    /** Session observation — plain flow, no store type leaks out. */
    val sessionFlow: Flow<XtreamSession?> = sessionStore.sessionFlow

    suspend fun activateWithCode(code: String): Outcome<Unit> = suspending {
        val deviceId = sessionStore.readDeviceId()
        val response = try {
            // Kotlin's uppercase() is locale-independent, so codes are normalized the same way on
            // every device.
            val validatedCode = code.uppercase().trim()
            adminApi.activate(
                ActivateRequest(
                    code = validatedCode,
                    deviceId = deviceId,
                    platform = DeviceInfo.platform(context),
                    name = DeviceInfo.model(),
                    key = sessionStore.readSecret(),
                    mac = sessionStore.readDeviceToken(),
                )
            )
        } catch (e: HttpException) {
            // error() throws from inside catch. suspending turns it into ErrorState. Non-HTTP
            // failures also propagate there.
            error(errorMessage(e.code(), responseBodyOrEmpty(e)))
        }
        saveCredentials(response)
    }

    /**
     * MAC activation: the backend matches the cached device id, secret and
     * device token to a pending MAC row and returns credentials. HTTP errors
     * are turned into a user-readable failure.
     */
    suspend fun activateMac(): Outcome<Unit> = suspending {
        val response = try {
            adminApi.activateMac(
                ActivateMacRequest(
                    key = sessionStore.readSecret(),
                    deviceId = sessionStore.readDeviceId(),
                    mac = sessionStore.readDeviceToken(),
                    platform = DeviceInfo.platform(context),
                    name = DeviceInfo.model(),
                )
            )
        } catch (e: HttpException) {
            error(errorMessage(e.code(), responseBodyOrEmpty(e)))
        }
        saveCredentials(response)
    }

    /**
     * User-readable activation error. Prefers the body's own `error` text
     * and keeps the friendly resource only as a fallback for bodies
     * without one.
     */
    private fun errorMessage(code: Int, body: String): String =
        extractJsonField(body, "error") ?: when (code) {
            // A malformed request and an unknown code get the same invalid-code message.
            404, 400 -> strings.get(R.string.error_code_invalid)
            403 -> strings.get(R.string.error_code_wrong_device)
            409, 410 -> strings.get(R.string.error_code_used)
            in 500..599 -> strings.get(R.string.error_server_unavailable)
            else -> strings.format(R.string.error_activation_failed, code)
        }

    private companion object {
        /** Reads a response error body, returning "" when it is missing or unreadable. */
        fun responseBodyOrEmpty(exception: HttpException): String =
            runCatching { exception.response()?.errorBody()?.string() }.getOrNull().orEmpty()

        /** Pull a single non-blank string field out of a flat JSON body with a regex. */
        fun extractJsonField(
            json: String,
            field: String,
        ): String? {
            // The field name goes into the pattern as is. Only a quoted string value without inner
            // quotes matches, and the first match anywhere in the body wins. For {"error":"Code
            // expired"} with field "error" the result is "Code expired".
            val pattern = "\"$field\"\\s*:\\s*\"([^\"]+)\"".toRegex()
            // A blank value counts as absent, so errorMessage falls back to the status-code
            // resource.
            return pattern.find(json)?.groupValues?.getOrNull(1)?.takeIf { it.isNotBlank() }
        }

        /** Xtream credentials from a backend response, or null when any part is missing. */
        fun CredentialsResponse.toCredentials(): XtreamSession? {
            val url = serverUrl?.trimEnd('/').orEmpty()
            if (url.isBlank() || username.isNullOrBlank() || password.isNullOrBlank()) return null
            // The !! assertions hold because the line above returned on null or blank values.
            return XtreamSession(url, username!!, password!!, expiresAt)
        }
    }

    suspend fun loginXtream(server: String, username: String, password: String): Outcome<XtreamSession> = suspending {
        val trimmed = server.trimEnd('/')
        val test = XtreamSession(trimmed, username, password, null)
        val info = xtream.fetchAccountInfo(test) ?: error(strings.get(R.string.error_invalid_xtream))
        // Zero or negative expiry means none. Otherwise the date is shown in the device's time
        // zone as ISO yyyy-MM-dd text.
        val expiresAt = info.expiresAtEpochSeconds?.takeIf { it > 0 }?.let {
            Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault()).toLocalDate().toString()
        }
        val session = test.copy(expiresAt = expiresAt)
        linkAndSyncSession(session)
        session
    }

    suspend fun startDemo() {
        val demo = XtreamSession("http://demo.local", "demo", "demo", "2030-12-31")
        SessionDataStore.getInstance(sessionStore.context).edit { prefs ->
            prefs.writeSession(demo)
        }
        sourceRepository.addXtreamPlaylist(
            name = "Demo",
            serverUrl = demo.serverUrl,
            username = demo.username,
            password = demo.password,
            expiresAt = demo.expiresAt,
            activate = true,
        )
    }

    /**
     * The session is written first. The playlist is then added and auto-selected, and VPN
     * locations are refreshed last.
     */
    private suspend fun linkAndSyncSession(session: XtreamSession) {
        SessionDataStore.getInstance(sessionStore.context).edit { prefs ->
            prefs.writeSession(session)
        }
        sourceRepository.addXtreamPlaylist(
            name = "",
            serverUrl = session.serverUrl,
            username = session.username,
            password = session.password,
            expiresAt = session.expiresAt,
            activate = true,
        )
        vpnRepository.refreshLocations()
    }

    /**
     * Quiet MAC activation. A `mac_not_activated` answer or a non-HTTP
     * failure is skipped; other HTTP errors and failures while saving the
     * credentials become [ActivateResult.Failed].
     */
    suspend fun activateMacWithFallback(): ActivateResult {
        val credentials = try {
            adminApi.activateMac(
                ActivateMacRequest(
                    key = sessionStore.readSecret(),
                    deviceId = sessionStore.readDeviceId(),
                    mac = sessionStore.readDeviceToken(),
                    platform = DeviceInfo.platform(context),
                    name = DeviceInfo.model(),
                )
            )
        } catch (e: HttpException) {
            val body = responseBodyOrEmpty(e)
            // Only an exact "mac_not_activated" code is skipped. A body with no "code" field gives
            // null here, which does not match, so that case becomes Failed.
            return if (extractJsonField(body, "code") != "mac_not_activated") {
                ActivateResult.Failed(errorMessage(e.code(), body))
            } else {
                ActivateResult.Skipped
            }
        } catch (e: Exception) {
            // This has to come after the HttpException clause, because HttpException is also an
            // Exception. Network and parsing failures end up here and are skipped quietly.
            return ActivateResult.Skipped
        }
        // Failures from saveCredentials land here too, including missing credentials and provider
        // rejection from validateXtream.
        return runCatching { saveCredentials(credentials) }.fold(
            { ActivateResult.Success },
            { error -> ActivateResult.Failed(error.message ?: strings.get(R.string.error_provider_rejected_line)) },
        )
    }

    /**
     * Best-effort device registration ping. Failures are swallowed: a
     * missed ping is not user-visible.
     */
    suspend fun registerDevice() {
        // All failures, HTTP or not, are discarded here.
        runCatching {
            adminApi.registerDevice(
                RegisterDeviceRequest(
                    deviceId = sessionStore.readDeviceId(),
                    key = sessionStore.readSecret(),
                    mac = sessionStore.readDeviceToken(),
                    platform = DeviceInfo.platform(context),
                    name = DeviceInfo.model(),
                    appVersion = runCatching {
                        // versionName can be null, and any lookup failure sends a null appVersion
                        // instead of aborting the ping.
                        context.packageManager
                            .getPackageInfo(context.packageName, 0).versionName
                    }.getOrNull(),
                )
            )
        }
    }

    private suspend fun saveCredentials(response: CredentialsResponse) {
        // The URL check runs before the branch, so both the M3U and Xtream paths fail the same way
        // when it is blank.
        val serverUrl = response.serverUrl?.trim().orEmpty()
        if (serverUrl.isBlank()) error(strings.get(R.string.error_activation_missing_credentials))
        // A null or unknown serverType takes the Xtream path. Only "M3U", in any case, is imported
        // as a playlist.
        if (!response.serverType.equals("M3U", ignoreCase = true)) {
            val credentials = response.toCredentials() ?: error(strings.get(R.string.error_activation_missing_credentials))
            // Validation runs before linkAndSyncSession, so rejected credentials are never written
            // to the session or added as a source.
            validateXtream(credentials)
            linkAndSyncSession(credentials)
            return
        }
        val imported = m3uRepository.importPlaylist(serverUrl, ResultMapper(25)::invoke)
        sourceRepository.addM3uPlaylist(imported.sourceKey, "", serverUrl, true)
        vpnRepository.refreshLocations()
    }

    /** Pre-persist account check that never mutates the current linked source. A null
     *  result is treated as a provider rejection; network failures are non-fatal. */
    suspend fun validateXtream(session: XtreamSession) {
        val result = runCatching { xtream.fetchAccountInfo(session) }
        // Only a successful fetch that returns null fails. Exceptions from the fetch are ignored,
        // so an offline device still saves credentials.
        if (result.isSuccess && result.getOrNull() == null) error(strings.get(R.string.error_provider_rejected_credentials))
    }

    /**
     * Pull the linked credentials from the backend and apply them.
     *
     *   - [forceRefresh]=true: the linked source is always re-imported.
     *   - [forceRefresh]=false: an existing M3U source is kept as is, and
     *     an existing Xtream source is updated without auto-selecting it.
     */
    suspend fun loadSource(forceRefresh: Boolean): Outcome<Unit> = suspending {
        val deviceId = sessionStore.readDeviceId()
        val freshCreds = adminApi.fetchCredentials(deviceId)
        if (freshCreds.serverType.equals("M3U", ignoreCase = true)) {
            val linkedUrl = freshCreds.serverUrl?.trim().orEmpty()
            if (linkedUrl.isBlank()) error(strings.get(R.string.error_no_credentials_linked))
            // A null current source means nothing is selected, so the M3U list is imported even
            // without forceRefresh.
            val needsFreshImport = forceRefresh || sourceRepository.activeSourceFlow.first() == null
            if (needsFreshImport) {
                val imported = m3uRepository.importPlaylist(linkedUrl, ResultMapper(25)::invoke)
                sourceRepository.addM3uPlaylist(imported.sourceKey, "", linkedUrl, true)
            }
            // A labeled return ends the block with Unit, so the result is SuccessResult(Unit).
            return@suspending
        }
        val linked = freshCreds.toCredentials() ?: error(strings.get(R.string.error_no_credentials_linked))
        // With an existing source the linked Xtream entry is updated but not selected, so the
        // user's current choice stays.
        if (!forceRefresh && sourceRepository.activeSourceFlow.first() != null) {
            sourceRepository.addXtreamPlaylist(
                name = "",
                serverUrl = linked.serverUrl,
                username = linked.username,
                password = linked.password,
                expiresAt = linked.expiresAt,
                activate = false,
            )
        } else {
            linkAndSyncSession(linked)
        }
    }

    /**
     * Start a backend chat handoff for this device. The TTL falls back to
     * 30 minutes when the backend sends none.
     */
    suspend fun startHandoff(): Outcome<ChatHandoff> = suspending {
        val response = adminApi.startHandoff(
            HandoffStartRequest(
                deviceId = sessionStore.readDeviceId(),
                name = DeviceInfo.model(),
                platform = DeviceInfo.platform(context),
            )
        )
        // Both url and token are required. Either one blank fails the whole handoff.
        if (response.url.isBlank() || response.token.isBlank()) error(strings.get(R.string.error_chat_link_unavailable))
        ChatHandoff(
            url = response.url,
            token = response.token,
            ttlSeconds = response.ttlSeconds.takeIf { it > 0 } ?: 1_800,
        )
    }

    /**
     * Start a backend pairing-code handoff. The TTL falls back to 5 minutes
     * when the backend sends none.
     */
    suspend fun startPairing(): Outcome<PairCode> = suspending {
        val response = adminApi.startPairing(
            PairStartRequest(
                deviceId = sessionStore.readDeviceId(),
                name = DeviceInfo.model(),
                platform = DeviceInfo.platform(context),
            )
        )
        if (response.code.isBlank()) error(strings.get(R.string.error_pairing_code_unavailable))
        // 300 seconds is 5 minutes.
        PairCode(code = response.code, ttlSeconds = response.ttlSeconds.takeIf { it > 0 } ?: 300)
    }

    // Add a source from the saved session when none exists yet, then process it in a transaction.
    suspend fun syncChannels() {
        // Without a saved session there is nothing to add.
        val linked = sessionStore.sessionFlow.first() ?: return
        // Any existing source stops the sync, so a restored session is never added twice.
        if (sourceRepository.sourcesFlow.first().isNotEmpty()) return
        val source = sourceRepository.addXtreamPlaylist("", linked.serverUrl, linked.username, linked.password, linked.expiresAt, true)
        // The import result is persisted inside one Room transaction.
        pairingRepository.database.withTransaction {
            pairingRepository.persistImportResult(source.sourceKey)
        }
    }
}

/** Runs [block]; a thrown error becomes an [ErrorState] with its message, class name or a generic text. */
private inline fun <T> suspending(block: () -> T): Outcome<T> =
    try {
        SuccessResult(block())
    } catch (e: Throwable) {
        // Any throwable becomes an ErrorState, including the IllegalStateException from
        // error(...). Its message is the text the caller shows, so error() messages must be
        // user-readable.
        ErrorState(e.message ?: e::class.simpleName ?: "Unknown error", e)
    }
