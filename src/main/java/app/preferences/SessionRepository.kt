package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.di.StateFlowCollector
import app.xtream.model.XtreamSession
import androidx.datastore.preferences.core.edit
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import state.EpgRefreshSignal

class SessionRepository(val context: Context) {
    /**
     * Emits null until deviceId() has stored a value.
     */
    val deviceIdFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[Keys.deviceId] }

    suspend fun deviceId(): String = readString(Keys.deviceId) { generateDeviceId() }

    suspend fun deviceMac(): String = readString(Keys.deviceMac) { generateDeviceMac() }

    suspend fun deviceKey(): String = readString(Keys.deviceKey) { generateDeviceKey() }

    /** The signed-in provider session; null unless server, user and password are all set. */
    @Suppress("UNCHECKED_CAST")
    val sessionFlow: Flow<XtreamSession?> = StateFlowCollector(context.dataStore.data, 12) as Flow<XtreamSession?>

    suspend fun readDeviceId(): String = deviceId()

    suspend fun readDeviceToken(): String = deviceMac()

    suspend fun readSecret(): String = deviceKey()

    suspend fun loadPairCode(): String = deviceMac()

    suspend fun loadPairSecret(): String = deviceKey()

    /** The token the admin back-end knows this device by: its key. */
    suspend fun sessionToken(): String = deviceKey()

    suspend fun getToken(): String = sessionToken()

    /**
     * The guide's status as the start checks it: one refresh signal each time the guide has a
     * source (a signed-in session or a custom XMLTV URL) and was never imported or was last imported
     * longer ago than the periodic guide sync's interval.
     */
    fun checkEpgStatus(): Flow<EpgRefreshSignal> =
        combine(sessionFlow, context.epgDataStore.data) { session, epg ->
            val hasSource = session != null || !epg[PreferenceKeys.customXmltvUrlKey].isNullOrBlank()
            val age = System.currentTimeMillis() - (epg[PreferenceKeys.sumLastSyncKey] ?: 0L)
            hasSource && age >= TimeUnit.HOURS.toMillis(TvEpgSyncWorker.REFRESH_INTERVAL_HOURS)
        }.distinctUntilChanged().filter { it }.map { EpgRefreshSignal }

    // Returns the stored value, or generates, stores and returns a new one when it is missing or blank.
    suspend fun readString(
        key: Preferences.Key<String>,
        rand: () -> String,
    ): String {
        val existing = context.dataStore.data.first()[key]
        // A blank stored value counts as missing and is replaced.
        if (!existing.isNullOrBlank()) return existing
        var fresh = ""
        // The generator runs inside the edit transaction, and the value it wrote is the one
        // returned.
        context.dataStore.edit {
            fresh = rand()
            it[key] = fresh
        }
        return fresh
    }
}

/** Stores [session] under the session keys, the expiry removed when it has none. */
fun MutablePreferences.writeSession(session: XtreamSession) {
    this[PreferenceKeys.serverUrlKey] = session.serverUrl
    this[PreferenceKeys.usernameKey] = session.username
    this[PreferenceKeys.passwordKey] = session.password
    val expiresAt = session.expiresAt
    if (expiresAt == null) remove(PreferenceKeys.expiresAtKey) else this[PreferenceKeys.expiresAtKey] = expiresAt
}
