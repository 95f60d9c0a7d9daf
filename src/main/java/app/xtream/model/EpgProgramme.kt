/*
 * Holds one guide programme for a channel, timed by start and end milliseconds.
 */
package app.xtream.model

data class EpgProgramme(
    val id: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val startMillis: Long,
    val endMillis: Long,
)
