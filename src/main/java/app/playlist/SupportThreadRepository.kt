package app.playlist

import app.network.AdminApi
import app.preferences.SessionRepository
import com.veltevan.core.network.admin.SupportThreadDto

class SupportThreadRepository(
    private val adminApi: AdminApi,
    private val sessionStore: SessionRepository,
) {
    suspend fun loadSupportThread(subscriberId: Int): SupportThreadDto? {
        // Any failure, including reading the token, returns null instead of throwing.
        return runCatching {
            val token = sessionStore.getToken()
            adminApi.getSupportThread(token, subscriberId)
        }.getOrNull()
    }
}
