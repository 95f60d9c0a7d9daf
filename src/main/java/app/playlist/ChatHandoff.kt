/*
 * Holds a URL, a token and a time-to-live in seconds as plain values.
 */
package app.playlist

data class ChatHandoff(
    val url: String,
    val token: String,
    val ttlSeconds: Int,
)
