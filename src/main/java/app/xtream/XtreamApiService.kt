/*
 * Talks to an Xtream player_api.php endpoint through OkHttp and turns its JSON replies into app
 * models. Every request goes through getJson, which builds the URL with apiUrl, runs the call,
 * turns a failed status into a localized message through formatHttpError, and parses the body;
 * each public method runs it on dispatchers.io. List requests go through entityExtractor, which
 * calls checkListResponse to demand a JSON array. Detail requests read leniently, filling absent
 * fields with defaults or nulls, and return null only when the reply is not a JSON object.
 */
package app.xtream

import app.outcome.AppDispatchers
import app.strings.StringResolver
import app.xtream.model.CategoryType
import app.xtream.model.Episode
import app.xtream.model.MovieDetail
import app.xtream.model.Season
import app.xtream.model.SeriesDetail
import app.xtream.model.SubtitleTrack
import app.xtream.model.XtreamSession
import app.xtream.model.toCategory
import com.veltevan.tv.R
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class XtreamApiService(private val client: OkHttpClient, private val json: Json, private val dispatchers: AppDispatchers, private val strings: StringResolver) {

    /**
     * Each of 401, 403, 404, 407 and 429 has its own string; any 5xx, e.g. 503, fills the code
     * into one shared message, and every other failing code, e.g. 400, uses the generic format.
     */
    private fun StringResolver.formatHttpError(code: Int): String = when (code) {
        401 -> resolve(R.string.net_xtream_401)
        403 -> resolve(R.string.net_xtream_403)
        404 -> resolve(R.string.net_xtream_404)
        407 -> resolve(R.string.net_proxy_407)
        429 -> resolve(R.string.net_xtream_429)
        in 500..599 -> format(R.string.net_xtream_5xx, code)
        else -> format(R.string.net_xtream_other, code)
    }

    /** Accepts a JSON array; anything else is turned into the matching error. */
    private fun checkListResponse(root: JsonElement?) {
        when (root) {
            is JsonArray -> { /* valid */
            }

            is JsonObject -> {
                // An object in place of a list is always an error; a user_info with auth equal to
                // 0 is reported as a rejected line before any server text is consulted.
                val userInfo = root["user_info"] as? JsonObject
                if (userInfo != null) {
                    val authNode = userInfo.intValue("auth")
                    if (authNode == 0) throw IllegalStateException(strings.resolve(R.string.net_line_rejected))
                }
                // The server's "error" text wins over "message"; with neither present the generic
                // unreadable-list message is thrown.
                val serverError = root.stringValue("error") ?: root.stringValue("message")
                throw IllegalStateException(serverError ?: strings.resolve(R.string.net_unreadable_list))
            }

            else -> throw IllegalStateException(strings.resolve(R.string.net_unreadable_list))
        }
    }

    /**
     * Returns null unless the reply is an object holding a user_info object whose auth reads
     * exactly 1. Connection counts are tried as strings first, then as ints, so both "2" and 2
     * yield 2; exp_date is taken only as a numeric string.
     */
    suspend fun fetchAccountInfo(session: XtreamSession): XtreamAccountInfo? {
        // No params, so only the credentials are sent and no action is named.
        val root = withContext(dispatchers.io) { client.getJson(session, emptyMap()) }
        val user = (root as? JsonObject)?.get("user_info") as? JsonObject ?: return null
        val auth = user.intValue("auth")
        if (auth != 1) return null
        return XtreamAccountInfo(
            status = user.stringValue("status"),
            expiresAtEpochSeconds = user.stringValue("exp_date")?.toLongOrNull(),
            maxConnections = user.stringValue("max_connections")?.toIntOrNull()
                ?: user.intValue("max_connections"),
            activeConnections = user.stringValue("active_cons")?.toIntOrNull()
                ?: user.intValue("active_cons"),
        )
    }

    /**
     * The action comes from the category type; elements the mapper turns into null are dropped
     * from the list.
     */
    suspend fun entityApiData(session: XtreamSession, type: CategoryType) =
        entityExtractor(session, mapOf("action" to type.action), "category") { item -> item.toCategory(type) }

    suspend fun fetchSeriesInfo(session: XtreamSession, seriesId: Int): SeriesDetail? {
        val params = mapOf("action" to "get_series_info", "series_id" to seriesId.toString())
        // Any reply other than a JSON object, including a blank body read as JSON null, yields
        // null.
        val root = withContext(dispatchers.io) { client.getJson(session, params) } as? JsonObject ?: return null

        val info = root["info"] as? JsonObject ?: JsonObject(emptyMap())

        val episodes = mutableListOf<Episode>()
        // A sorted set keeps season numbers unique and in numeric order, so keys "10", "2", "1"
        // become seasons 1, 2, 10.
        val seasonSet = sortedSetOf<Int>()
        (root["episodes"] as? JsonObject)?.forEach { (seasonKey, epElement) ->
            val sNum = seasonKey.toIntOrNull() ?: return@forEach
            // A season is recorded before its episode list is checked, so a season whose value is
            // not an array still appears in seasons with no episodes.
            seasonSet.add(sNum)

            val epList = epElement as? JsonArray ?: return@forEach
            epList.forEach { epJson ->
                val epObj = epJson as? JsonObject ?: return@forEach
                val epInfo = epObj["info"] as? JsonObject ?: JsonObject(emptyMap())

                // An episode with no id is skipped; a missing title becomes "Episode" and a
                // missing number becomes 0.
                val id = epObj.stringValue("id") ?: return@forEach
                val title = epObj.stringValue("title") ?: "Episode"
                val epNum = epObj.intValue("episode_num") ?: 0
                val ext = epObj.stringValue("container_extension")

                val plot = epInfo.stringValue("plot")
                val dur = epInfo.intValue("duration_secs")
                // The cover from the nested info object takes priority over the episode's
                // top-level cover.
                val cov = epInfo.stringValue("movie_image") ?: epObj.stringValue("cover")

                episodes.add(
                    Episode(
                        id = id,
                        title = title,
                        episodeNum = epNum,
                        season = sNum,
                        containerExtension = ext,
                        plot = plot,
                        durationSecs = dur,
                        cover = cov
                    )
                )
            }
        }

        // A missing name falls back to "Series <id>"; the trailer and cast members are never
        // filled from this reply.
        return SeriesDetail(
            seriesId = seriesId,
            name = info.stringValue("name") ?: "Series $seriesId",
            plot = info.stringValue("plot"),
            cast = info.stringValue("cast"),
            genre = info.stringValue("genre"),
            backdrop = info.extractBackdropUrl(),
            seasons = seasonSet.map { Season(it) },
            episodes = episodes,
            tmdbId = info.intValue("tmdb_id"),
            youtubeTrailer = null,
            castMembers = emptyList(),
        )
    }

    suspend fun fetchMovieInfo(session: XtreamSession, movieId: Int): MovieDetail? {
        val params = mapOf("action" to "get_vod_info", "vod_id" to movieId.toString())
        val root = withContext(dispatchers.io) { client.getJson(session, params) } as? JsonObject ?: return null

        val info = root["info"] as? JsonObject ?: JsonObject(emptyMap())
        val movieData = root["movie_data"] as? JsonObject ?: JsonObject(emptyMap())

        // Without a stream_id in movie_data, the requested movieId is used as the stream id.
        val streamId = movieData.intValue("stream_id") ?: movieId
        // The name is looked up in movie_data first, then info, then falls back to "Movie <id>".
        val name = movieData.stringValue("name") ?: info.stringValue("name") ?: "Movie $movieId"
        val plot = info.stringValue("plot") ?: info.stringValue("description")
        val cast = info.stringValue("cast")
        val director = info.stringValue("director")
        val genre = info.stringValue("genre")
        val releaseDate = info.stringValue("releasedate")
        val duration = info.intValue("duration_secs")
        val rating = info.stringValue("rating")
        val backdrop = info.extractBackdropUrl()
        val trailer = info.stringValue("youtube_trailer")
        val ext = movieData.stringValue("container_extension")

        // "sub_tracks" is read only when "subtitles" is absent or not an array; entries that are
        // not objects or have a missing or blank url are dropped.
        val subtitles = (root["subtitles"] as? JsonArray ?: root["sub_tracks"] as? JsonArray)?.mapNotNull { subJson ->
            val subObj = subJson as? JsonObject ?: return@mapNotNull null
            val url = subObj.stringValue("url") ?: return@mapNotNull null
            if (url.isBlank()) return@mapNotNull null
            val label = subObj.stringValue("name") ?: subObj.stringValue("lang") ?: "Subtitle"
            // The MIME type follows the lowercased text after the last dot: ".VTT" gives text/vtt,
            // "ass" or "ssa" give text/x-ssa, and anything else, including a url with no dot
            // (empty extension), gives application/x-subrip.
            val extension = url.substringAfterLast('.', "").lowercase()
            val mime = when (extension) {
                "vtt" -> "text/vtt"
                "ass", "ssa" -> "text/x-ssa"
                else -> "application/x-subrip"
            }
            SubtitleTrack(url, label, mime)
        } ?: emptyList()

        return MovieDetail(
            streamId = streamId,
            name = name,
            plot = plot,
            cast = cast,
            director = director,
            genre = genre,
            releaseDate = releaseDate,
            durationSecs = duration,
            rating = rating,
            backdrop = backdrop,
            youtubeTrailer = trailer,
            containerExtension = ext,
            subtitleTracks = subtitles,
            tmdbId = info.intValue("tmdb_id"),
            castMembers = emptyList(),
        )
    }

    /**
     * GETs player_api.php with the session's credentials and [params]. An HTTP error throws its
     * message; a blank body reads as JSON null.
     */
    private fun OkHttpClient.getJson(session: XtreamSession, params: Map<String, String>): JsonElement? {
        // execute() blocks the calling thread, which is why every caller switches to
        // dispatchers.io first.
        val request = Request.Builder().url(apiUrl(session, params)).build()
        newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException(strings.formatHttpError(response.code))
            // A missing body becomes an empty string and so reads as JsonNull; malformed JSON
            // makes parseToJsonElement throw.
            val body = response.body?.string().orEmpty()
            return if (body.isBlank()) JsonNull else json.parseToJsonElement(body)
        }
    }

    suspend fun <T : Any> entityExtractor(credentials: XtreamSession, query: Map<String, String>, contentTagName: String, mapper: (JsonObject) -> T?): List<T> =
        withContext(dispatchers.io) {
            // Runs inside the io context, so the blocking call and the parsing stay off the
            // caller's thread.
            val root = client.getJson(credentials, query)
            // This throws for anything but a JSON array, so the cast on the next line cannot fail.
            checkListResponse(root)
            (root as JsonArray).mapNotNull { element -> (element as? JsonObject)?.let(mapper) }
        }

    companion object {
        /** `<server>/player_api.php?username=…&password=…&<params>`, percent-encoded; trailing slashes of the server URL are dropped. */
        fun apiUrl(session: XtreamSession, params: Map<String, String>): HttpUrl =
            "${session.serverUrl.trimEnd('/')}/player_api.php".toHttpUrl().newBuilder()
                .addQueryParameter("username", session.username)
                .addQueryParameter("password", session.password)
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value) } }
                .build()

        /**
         * The first element of backdrop_path is used when it is a primitive; otherwise cover_big,
         * then movie_image, is tried.
         */
        fun JsonObject.extractBackdropUrl(): String? {
            val array = this["backdrop_path"] as? JsonArray
            val firstElement = array?.firstOrNull()
            if (firstElement != null) {
                val first = (firstElement as? JsonPrimitive)?.content
                if (first != null) return first
            }

            return stringValue("cover_big") ?: stringValue("movie_image")
        }
    }
}
