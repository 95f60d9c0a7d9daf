/*
 * Describes one episode by season and number, with optional extension, plot, duration and cover.
 */
package app.xtream.model

data class Episode(
    val id: String,
    val title: String,
    val episodeNum: Int,
    val season: Int,
    val containerExtension: String?,
    val plot: String?,
    val durationSecs: Int?,
    val cover: String?,
)
