package app.playlist

import app.network.AdminApi
import app.preferences.SessionRepository
import com.veltevan.core.network.admin.SupportSendRequest
import com.veltevan.core.network.admin.SupportThreadDto
import kotlinx.coroutines.CancellationException

class SupportThreadRepository(
    private val adminApi: AdminApi,
    private val sessionStore: SessionRepository,
) {
    suspend fun loadSupportThread(subscriberId: Int): SupportThreadDto? {
        // Any failure, including reading the token, returns null instead of throwing; a
        // cancellation still ends the caller.
        return runCatching {
            val token = sessionStore.getToken()
            adminApi.getSupportThread(token, subscriberId)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }

    /** Sends a message from this device; the thread with the message added, or null on any failure. */
    suspend fun sendSupportMessage(body: String): SupportThreadDto? =
        runCatching { adminApi.sendSupportMessage(SupportSendRequest(sessionStore.readDeviceId(), body)) }
            .onFailure { if (it is CancellationException) throw it }.getOrNull()
}
