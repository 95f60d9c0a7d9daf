/*
 * Full detail of one series; seasons and episodes are kept as two separate non-null lists, and
 * nothing in this class checks that they match each other.
 */
package app.xtream.model

data class SeriesDetail(
    val seriesId: Int,
    val name: String,
    val plot: String?,
    val cast: String?,
    val genre: String?,
    val backdrop: String?,
    val seasons: List<Season>,
    val episodes: List<Episode>,
    val tmdbId: Int?,
    val youtubeTrailer: String?,
    val castMembers: List<CastMember>,
)
