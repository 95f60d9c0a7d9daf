package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.xtream.model.XtreamSession
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SessionRepository(val context: Context) {
    /**
     * Emits null until deviceId() has stored a value.
     */
    val deviceIdFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[Keys.deviceId] }

    suspend fun deviceId(): String = readString(Keys.deviceId) { generateDeviceId() }

    suspend fun deviceMac(): String = readString(Keys.deviceMac) { generateDeviceMac() }

    suspend fun deviceKey(): String = readString(Keys.deviceKey) { generateDeviceKey() }

    /** The signed-in provider session; null unless server, user and password are all set. */
    val sessionFlow: Flow<XtreamSession?> = context.dataStore.data.map { prefs -> prefs.readSession() }

    suspend fun readDeviceId(): String = deviceId()

    suspend fun readDeviceToken(): String = deviceMac()

    suspend fun readSecret(): String = deviceKey()

    suspend fun loadPairCode(): String = deviceMac()

    suspend fun loadPairSecret(): String = deviceKey()

    /** The token the admin back-end knows this device by: its key. */
    suspend fun sessionToken(): String = deviceKey()

    suspend fun getToken(): String = sessionToken()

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

/** The stored session, or null when the server, user or password is missing or blank. */
fun Preferences.readSession(): XtreamSession? {
    val host = this[PreferenceKeys.serverUrlKey]
    val user = this[PreferenceKeys.usernameKey]
    val pass = this[PreferenceKeys.passwordKey]
    if (host.isNullOrBlank() || user.isNullOrBlank() || pass.isNullOrBlank()) return null
    return XtreamSession(host, user, pass, this[PreferenceKeys.expiresAtKey])
}
