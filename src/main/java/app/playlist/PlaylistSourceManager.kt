/*
 * Keeps the saved list of playlist sources (M3U and Xtream) and which one is active, as a layer
 * over SourceSettingsStore. sourcesFlow joins the stored records with the active key into
 * PlaylistSource models, and the other flows derive the active source from it. Each change reads
 * the current list with first(), builds a new list and writes it back whole. After the list is
 * written, the active key is set or cleared where the change calls for it.
 */
package app.playlist

import androidx.datastore.preferences.core.edit
import app.preferences.SourceSettingsStore
import app.preferences.SourcesDataStore
import app.preferences.sourcesDataStore
import app.xtream.model.PlaylistSource
import app.xtream.model.PlaylistType
import app.xtream.model.XtreamSession
import com.veltevan.core.datastore.PlaylistSourceRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.security.MessageDigest

/**
 * Owns all playlist-source CRUD using [SourceSettingsStore] as the single
 * source of truth.
 *
 * All mutations read the current list, transform it and write it back
 * via SourceSettingsStore.replaceSources.
 */
class PlaylistSourceManager(
    private val store: SourceSettingsStore,
) {
    companion object {
        /**
         * A type string that matches no PlaylistType value falls back to XTREAM rather than
         * failing. The password is not copied into the model.
         */
        fun PlaylistSourceRecord.toSourceModel(isActive: Boolean) = PlaylistSource(
            sourceKey = sourceKey,
            name      = name,
            type      = runCatching { PlaylistType.valueOf(type) }.getOrDefault(PlaylistType.XTREAM),
            serverUrl = serverUrl,
            username  = username,
            m3uUrl    = m3uUrl,
            expiresAt = expiresAt,
            lastSyncAt = lastSyncAt,
            isActive  = isActive,
        )
    }

    /**
     * Emits again whenever either the record list or the active key changes. Only records whose
     * key equals the active key are flagged active.
     */
    val sourcesFlow: Flow<List<PlaylistSource>> = store.sourcesFlow
        .combine(store.activeSourceKeyFlow) { list, activeId ->
            list.map { it.toSourceModel(isActive = (it.sourceKey == activeId)) }
        }

    /**
     * Emits null when no key is active or the active key matches no record.
     */
    val activeSourceFlow: Flow<PlaylistSource?> = sourcesFlow
        .map { list -> list.firstOrNull { it.isActive } }

    /** The name SyncRepository and ProfileViewModel read the active source by. */
    val sourceObserver: Flow<PlaylistSource?> get() = activeSourceFlow

    /** Suspends until a source is active. */
    suspend fun awaitActiveSource(): PlaylistSource = activeSourceFlow.filterNotNull().first()

    suspend fun addM3uPlaylist(
        id: String,
        name: String,
        url: String,
        activate: Boolean,
    ): PlaylistSource {
        // The key is the caller's id, so adding the same id again replaces that entry. A blank
        // name becomes "M3U Playlist".
        val source = PlaylistSourceRecord(
            sourceKey = id,
            name      = name.trim().ifBlank { "M3U Playlist" },
            type      = "M3U",
            m3uUrl    = url.trim(),
        )
        upsertRecord(source, activate)
        return source.toSourceModel(activate)
    }

    suspend fun addXtreamPlaylist(
        name: String,
        serverUrl: String,
        username: String,
        password: String,
        expiresAt: String?,
        activate: Boolean,
    ): PlaylistSource {
        val normalizedServerUrl = serverUrl.trimEnd('/')
        // Key is derived from the first 4 bytes of SHA-256("server|user")
        val normalizedKey = buildString {
            append("xtream:")
            // Four bytes become eight hex characters. The mask turns a signed byte such as -1 into
            // 255, printed as "ff".
            append(
                MessageDigest.getInstance("SHA-256")
                    .digest("$normalizedServerUrl|$username".toByteArray())
                    .take(4)
                    .joinToString("") { "%02x".format(it.toInt() and 0xff) }
            )
        }
        val source = PlaylistSourceRecord(
            sourceKey = normalizedKey,
            name      = name.trim().ifBlank {
                runCatching {
                    serverUrl
                        .substringAfter("://", serverUrl)
                        .substringBefore('/')
                        .substringBefore(':')
                }.getOrNull()
                    ?.takeIf { it.isNotBlank() }
                    ?: "Xtream Playlist"
            },
            type      = "XTREAM",
            serverUrl = normalizedServerUrl,
            username  = username,
            password  = password,
            expiresAt = expiresAt,
        )
        upsertRecord(source, activate)
        return source.toSourceModel(activate)
    }

    /** Makes [id] the active source (settings: a playlist row's primary action). */
    suspend fun selectSource(id: String) = store.setActiveSourceKey(id)

    /**
     * When the active source is removed, the first remaining source becomes active. With none
     * left, the active key is cleared.
     */
    suspend fun removePlaylist(id: String) {
        val updated = store.sourcesFlow.first().filter { it.sourceKey != id }
        store.replaceSources(updated)
        val wasActive = store.activeSourceKeyFlow.first() == id
        if (wasActive) {
            val next = updated.firstOrNull()?.sourceKey
            if (next != null) {
                store.setActiveSourceKey(next)
            } else {
                // With the key removed, activeSourceFlow emits null and awaitActiveSource suspends
                // until a source is added.
                store.context.sourcesDataStore.edit { it.remove(SourcesDataStore.KEY_ACTIVE_SOURCE_ID) }
            }
        }
    }

    /**
     * An unknown id leaves every record unchanged, but the list is still written back.
     */
    suspend fun updateLastSyncAt(id: String, lastSyncAt: Long) {
        val current = store.sourcesFlow.first()
        val updated = current.map {
            if (it.sourceKey == id) it.copy(lastSyncAt = lastSyncAt) else it
        }
        store.replaceSources(updated)
    }

    /**
     * Upsert: replace an existing slot with the same key, or append.
     */
    suspend fun upsertRecord(source: PlaylistSourceRecord, activate: Boolean) {
        val current = store.sourcesFlow.first()
        val existing = current.firstOrNull { it.sourceKey == source.sourceKey }
        // A record without lastSyncAt keeps the previous entry's value, so re-adding a source
        // keeps its sync time.
        val src = source.copy(
            lastSyncAt = source.lastSyncAt ?: existing?.lastSyncAt
        )
        val updated = if (existing != null) {
            // Replacing in place keeps the source's position in the list.
            current.map { if (it.sourceKey == src.sourceKey) src else it }
        } else {
            current + src
        }
        store.replaceSources(updated)
        // The first source added when no key is active becomes active even if activate is false.
        if (activate || store.activeSourceKeyFlow.first() == null) {
            store.setActiveSourceKey(source.sourceKey)
        }
    }

    suspend fun getXtreamCredentials(sourceKey: String): XtreamSession? {
        // Returns null unless the record exists, its type is "XTREAM" and its server URL, username
        // and password are all non-blank.
        val r = store.sourcesFlow.first().firstOrNull { it.sourceKey == sourceKey } ?: return null
        if (r.type != "XTREAM") return null
        val serverUrl = r.serverUrl?.takeIf { it.isNotBlank() } ?: return null
        val username  = r.username?.takeIf { it.isNotBlank() } ?: return null
        val password  = r.password?.takeIf { it.isNotBlank() } ?: return null
        return XtreamSession(serverUrl, username, password, r.expiresAt)
    }
}
