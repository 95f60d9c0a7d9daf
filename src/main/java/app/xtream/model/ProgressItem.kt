package app.xtream.model

/**
 * A title's saved watch progress, as the player resumes it and the continue-watching rail shows
 * it. [contentId] is the movie's stream id or the episode's series id; times are milliseconds.
 */
data class ProgressItem(
    val type: MediaType,
    val contentId: Int,
    val title: String,
    val posterUrl: String?,
    val position: Long,
    val duration: Long,
)
