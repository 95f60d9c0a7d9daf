/*
 * Holds the full detail of one movie stream keyed by streamId; its nullable text fields may be
 * absent, while the subtitleTracks and castMembers lists are never null but may be empty.
 */
package app.xtream.model

data class MovieDetail(
    val streamId: Int,
    val name: String,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    val releaseDate: String?,
    val durationSecs: Int?,
    val rating: String?,
    val backdrop: String?,
    val youtubeTrailer: String?,
    val containerExtension: String?,
    val subtitleTracks: List<SubtitleTrack>,
    val tmdbId: Int?,
    val castMembers: List<CastMember>,
)
