/*
 * Loads movie and series details from the Xtream service for the stored session and builds
 * playback URLs from that session's server, username and password. When a TMDB key is configured
 * and the detail carries a TMDB id, the details are enriched with TMDB cast and trailer data, and
 * TMDB failures never fail the load. Each method reads only the current first value of the session
 * flow. Detail loads turn any thrown error into an ErrorState, while the URL builders return null
 * when no session is stored.
 */
package app.playlist

import app.playlist.SettingsSync
import app.strings.StringResolver
import app.TmdbClient
import app.outcome.ErrorState
import app.outcome.Outcome
import app.outcome.SuccessResult
import app.preferences.SessionRepository
import app.xtream.XtreamApiService
import app.xtream.model.MovieDetail
import app.xtream.model.SeriesDetail
import com.veltevan.tv.R
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StreamRepository(
    private val xtream: XtreamApiService,
    private val tmdb: TmdbClient,
    private val appConfig: SettingsSync,
    private val sessionStore: SessionRepository,
    private val strings: StringResolver,
) {
    // Empty when the key is missing or the config can't be read.
    private suspend fun getTmdbApiKey(): String = runCatching {
        appConfig.settings.first().values["tmdb_api_key"] ?: ""
    }.getOrDefault("")

    /**
     * A missing session or missing movie info raises through error() with a localized message,
     * which the catch below turns into an ErrorState.
     */
    suspend fun loadMovieDetails(streamId: Int): Outcome<MovieDetail> = try {
        val session = sessionStore.sessionFlow.first()
            ?: error(strings.resolve(R.string.error_not_activated).toString())
        var detail = xtream.fetchMovieInfo(session, streamId)
            ?: error(strings.resolve(R.string.error_movie_info_unavailable).toString())

        val tmdbKey = getTmdbApiKey()
        val tmdbId = detail.tmdbId
        // Enrichment is skipped entirely when the key is blank or the detail has no TMDB id, so
        // the Xtream data is returned unchanged.
        if (!tmdbKey.isBlank() && tmdbId != null) {
            val tmdbCast = runCatching {
                // A failed credits call yields an empty list, and the ifEmpty below then keeps the
                // cast Xtream already supplied.
                tmdb.fetchCredits(mediaType = "movie", id = tmdbId, apiKey = tmdbKey, 30)
            }.getOrDefault(emptyList())

            val currentTrailer = detail.youtubeTrailer
            // TMDB is asked for a trailer only when Xtream gave none, so an existing Xtream
            // trailer is never replaced.
            val tmdbTrailer = if (currentTrailer.isNullOrBlank()) {
                runCatching { tmdb.fetchTrailerKey(mediaType = "movie", id = tmdbId, apiKey = tmdbKey) }.getOrNull()
            } else null

            detail = detail.copy(
                youtubeTrailer = if (currentTrailer.isNullOrBlank()) tmdbTrailer else currentTrailer,
                castMembers = tmdbCast.ifEmpty { detail.castMembers },
            )
        }
        SuccessResult(detail)
    } catch (e: Throwable) {
        // The message falls back to the exception's simple class name, then to a fixed text, so
        // ErrorState always gets a non-null string.
        ErrorState(e.message ?: e::class.simpleName ?: "Unknown error", e)
    }

    suspend fun loadSeriesDetails(seriesId: Int): Outcome<SeriesDetail> = try {
        val session = sessionStore.sessionFlow.first()
            ?: error(strings.resolve(R.string.error_not_activated).toString())
        var detail = xtream.fetchSeriesInfo(session, seriesId)
            ?: error(strings.resolve(R.string.error_series_info_unavailable).toString())

        val tmdbKey = getTmdbApiKey()
        val tmdbId = detail.tmdbId
        if (!tmdbKey.isBlank() && tmdbId != null) {
            val tmdbCast = runCatching {
                tmdb.fetchCredits(mediaType = "tv", id = tmdbId, apiKey = tmdbKey, 30)
            }.getOrDefault(emptyList())
            // Here the TMDB trailer is requested regardless of any Xtream trailer, and its result,
            // including null on failure, becomes the trailer.
            val tmdbTrailer = runCatching {
                tmdb.fetchTrailerKey(mediaType = "tv", id = tmdbId, apiKey = tmdbKey)
            }.getOrNull()
            detail = detail.copy(
                youtubeTrailer = tmdbTrailer,
                castMembers = tmdbCast.ifEmpty { detail.castMembers },
            )
        }
        SuccessResult(detail)
    } catch (e: Throwable) {
        ErrorState(e.message ?: e::class.simpleName ?: "Unknown error", e)
    }

    suspend fun buildMovieUrl(streamId: Int, containerExtension: String?): String? {
        val session = sessionStore.sessionFlow.first() ?: return null
        val ext = containerExtension ?: "mp4"
        return "${session.serverUrl.trimEnd('/')}/movie/${session.username}/${session.password}/$streamId.$ext"
    }

    suspend fun buildLiveUrl(streamId: Int): String? {
        val session = sessionStore.sessionFlow.first() ?: return null
        // Live streams always use the .ts extension.
        return "${session.serverUrl.trimEnd('/')}/live/${session.username}/${session.password}/$streamId.ts"
    }

    suspend fun buildSeriesEpisodeUrl(episodeId: String, containerExtension: String?): String? {
        val session = sessionStore.sessionFlow.first() ?: return null
        val ext = containerExtension ?: "mp4"
        return "${session.serverUrl.trimEnd('/')}/series/${session.username}/${session.password}/$episodeId.$ext"
    }

    suspend fun buildTimeshiftUrl(streamId: Int, startMillis: Long, endMillis: Long): String? {
        val session = sessionStore.sessionFlow.first() ?: return null
        // Duration is truncated to whole minutes with a minimum of 1, so 150000 ms gives 2 and a
        // zero or negative span gives 1.
        val durationMinutes = ((endMillis - startMillis) / 60000L).toInt().coerceAtLeast(1)
        // Locale.US keeps the digits ASCII, and the time is formatted in the default time zone.
        val startStr = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(startMillis))
        val base = "${session.serverUrl.trimEnd('/')}/streaming/timeshift.php"
        // toHttpUrl throws if the server is not a valid http or https URL, and addQueryParameter
        // percent-encodes each value.
        return base.toHttpUrl().newBuilder()
            .addQueryParameter("username", session.username)
            .addQueryParameter("password", session.password)
            .addQueryParameter("stream", streamId.toString())
            .addQueryParameter("start", startStr)
            .addQueryParameter("duration", durationMinutes.toString())
            .build()
            .toString()
    }
}
