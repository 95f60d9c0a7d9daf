/*
 * Describes one playlist source identified by sourceKey; streamCount is 0 when not given, and
 * lastSyncAt stays null until set.
 */
package app.xtream.model

data class PlaylistSource(
    val sourceKey: String,
    val name: String,
    val type: PlaylistType,
    val serverUrl: String?,
    val username: String?,
    val m3uUrl: String?,
    val expiresAt: String?,
    val lastSyncAt: Long?,
    val isActive: Boolean,
    val streamCount: Int = 0,
)
