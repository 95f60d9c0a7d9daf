/*
 * Holds a server URL and login credentials, with an optional expiry string.
 */
package app.xtream.model

data class XtreamSession(
    val serverUrl: String,
    val username: String,
    val password: String,
    val expiresAt: String?,
)
