package app

import app.outcome.AppDispatchers
import app.xtream.intValue
import app.xtream.model.CastMember
import app.xtream.stringValue
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The TMDB look-ups of the detail pages: a title's cast and its YouTube trailer. [mediaType] is
 * "movie" or "tv". A non-2xx answer throws.
 */
class TmdbClient(private val client: OkHttpClient, private val json: Json, private val dispatchers: AppDispatchers) {

    /** The first [limit] cast members in billing order; relative photo paths get the image host. */
    suspend fun fetchCredits(mediaType: String, id: Int, apiKey: String, limit: Int): List<CastMember> {
        val cast = get(url(mediaType, id, "credits", apiKey)).jsonObject["cast"] as? JsonArray ?: return emptyList()
        return cast.mapNotNull { it as? JsonObject }
            .sortedBy { it.intValue("order") ?: Int.MAX_VALUE }
            .mapNotNull { member ->
                val name = member.stringValue("name")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val photo = member.stringValue("profile_path")?.takeIf { it.isNotBlank() }
                CastMember(
                    name = name,
                    character = member.stringValue("character")?.takeIf { it.isNotBlank() },
                    profileUrl = photo?.let { if (it.startsWith("http")) it else imageBaseUrl().trimEnd('/') + it },
                    personId = member.intValue("id"),
                )
            }
            .take(limit)
    }

    /** The key of the title's YouTube trailer, else of any YouTube video; null when none. */
    suspend fun fetchTrailerKey(mediaType: String, id: Int, apiKey: String): String? {
        val videos = (get(url(mediaType, id, "videos", apiKey)).jsonObject["results"] as? JsonArray)
            ?.mapNotNull { it as? JsonObject }
            ?.filter { it.stringValue("site").equals("YouTube", ignoreCase = true) && !it.stringValue("key").isNullOrBlank() }
            ?: return null
        val video = videos.firstOrNull { it.stringValue("type") == "Trailer" } ?: videos.firstOrNull()
        return video?.stringValue("key")
    }

    private suspend fun get(url: HttpUrl): JsonElement = withContext(dispatchers.io) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("TMDB HTTP ${response.code}")
            json.parseToJsonElement(response.body?.string().orEmpty())
        }
    }

    companion object {
        /** System properties that point the API and image hosts elsewhere (tests, the start). */
        const val BASE_URL_PROPERTY = "veltevan.tmdb.url"
        const val IMAGE_URL_PROPERTY = "veltevan.tmdb.image.url"

        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.themoviedb.org/3/"

        fun imageBaseUrl(): String = System.getProperty(IMAGE_URL_PROPERTY) ?: "https://image.tmdb.org/t/p/w185"

        /** `<base>/<mediaType>/<id>/<what>?api_key=<key>`. */
        fun url(mediaType: String, id: Int, what: String, apiKey: String): HttpUrl =
            baseUrl().toHttpUrl().newBuilder()
                .addPathSegment(mediaType)
                .addPathSegment(id.toString())
                .addPathSegment(what)
                .addQueryParameter("api_key", apiKey)
                .build()
    }
}
