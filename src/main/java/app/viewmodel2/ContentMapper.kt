/*
 * Packs several unrelated callbacks into one class, with kind choosing the one that runs. Kinds 0,
 * 1 and 6 return a key or an id. Kinds 2 to 5 and 8 configure a kotlinx.serialization JsonBuilder,
 * and kind 10 adds five named elements to a serial descriptor. Kind 11 formats a map entry as
 * "key:value". Kinds 14, 15 and any higher or negative kind turn an Xtream-style JsonObject into a
 * LiveChannel, Series or Movie, returning null when the id field is absent.
 */
package app.viewmodel2

import app.json.JsonFields
import app.language.Language
import app.notification.key
import app.playlist.PlaylistSyncProgress
import app.appearance.Accent
import app.preferences.key
import app.serialization.DescriptorSupplier
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series
import com.veltevan.core.network.admin.SupportMessageDto
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker
import iptv.playlist.M3uHeader
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Selectors, JSON configuration blocks and Xtream JSON mappers; [kind] selects which one this instance runs.
 */
class ContentMapper(private val kind: Int) : (Any?) -> Any? {

    /**
     * A branch with a return ends invoke with its own result, and the rest fall through to Unit. A
     * value that does not match the branch's cast throws.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val event = value as Language
                return event.key
            }
            1 -> {
                val change = value as Accent
                return change.key
            }
            // Kinds 2 to 5 share one configuration, which sets only ignoreUnknownKeys.
            2, 3, 4, 5 -> {
                val builder = value as JsonBuilder
                builder.ignoreUnknownKeys = true
            }
            6 -> {
                val dto = value as SupportMessageDto
                return dto.id
            }
            7 -> {
                value as PlaylistSyncProgress
                TvCatalogSyncWorker.Companion
            }
            8 -> {
                val builder = value as JsonBuilder
                // This is the loosest configuration: it accepts unquoted strings and keys, and
                // substitutes property defaults for nulls or unknown enum values when a default
                // exists. With explicitNulls false, absent fields decode as null for nullable
                // properties.
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                builder.coerceInputValues = true
                builder.explicitNulls = false
            }
            9 -> {
                value as M3uHeader
            }
            10 -> {
                val builder = value as ClassSerialDescriptorBuilder
                // Descriptor element indices follow the call order, so JsonPrimitive is 0 and
                // JsonArray is 4. Reordering these lines shifts every index.
                builder.element("JsonPrimitive", xd.p_2(DescriptorSupplier(14)))
                builder.element("JsonNull", xd.p_2(DescriptorSupplier(15)))
                builder.element("JsonLiteral", xd.p_2(DescriptorSupplier(16)))
                builder.element("JsonObject", xd.p_2(DescriptorSupplier(17)))
                builder.element("JsonArray", xd.p_2(DescriptorSupplier(18)))
            }
            11 -> {
                val entry = value as Map.Entry<String, JsonElement>
                val k = entry.key
                val v = entry.value
                val s = StringBuilder()
                // The helper writes the key into the builder first, then the colon and the
                // element's string form follow. For a value of 1 the text therefore ends in ":1".
                yd.w_2.a(s, k)
                val result = s.append(':').append(v).toString()
                return result
            }
            12 -> {
                value as Any
            }
            13 -> {
                // Returns the input unchanged, except that a null input throws at the non-null
                // cast instead of passing through.
                return value as Any
            }
            14 -> {
                var channel: LiveChannel? = null
                val jsonObject = value as JsonObject
                // stream_id is the only required field: without it the object yields null and the
                // caller gets no channel. Every other field may be null.
                val streamId = JsonFields.getInt(jsonObject, "stream_id")
                if (streamId != null) {
                    val num = JsonFields.getInt(jsonObject, "num")
                    // For stream_id 42 with no name, the fallback is "Channel 42".
                    val name = JsonFields.getString(jsonObject, "name") ?: "Channel $streamId"
                    val icon = JsonFields.getString(jsonObject, "stream_icon")
                    val epgChannelId = JsonFields.getString(jsonObject, "epg_channel_id")
                    val categoryId = JsonFields.getString(jsonObject, "category_id")
                    val tvArchiveValue = JsonFields.getString(jsonObject, "tv_archive")
                    // Only the strings "1" and any casing of "true" count as archived. So "TRUE"
                    // gives true, while "0", "yes" or a missing value gives false.
                    val tvArchive = tvArchiveValue != null &&
                        (tvArchiveValue == "1" || tvArchiveValue.equals("true", ignoreCase = true))
                    val tvArchiveDuration = JsonFields.getInt(jsonObject, "tv_archive_duration")
                    val added = JsonFields.getLong(jsonObject, "added")
                    channel = LiveChannel(streamId, num, name, icon, epgChannelId, categoryId, tvArchive, tvArchiveDuration, added)
                }
                return channel
            }
            15 -> {
                var series: Series? = null
                val jsonObject = value as JsonObject
                // Without series_id the result is null; the other fields are optional.
                val seriesId = JsonFields.getInt(jsonObject, "series_id")
                if (seriesId != null) {
                    val num = JsonFields.getInt(jsonObject, "num")
                    // For series_id 7 with no name, the fallback is "Series 7".
                    val name = JsonFields.getString(jsonObject, "name") ?: "Series $seriesId"
                    val cover = JsonFields.getString(jsonObject, "cover")
                    val plot = JsonFields.getString(jsonObject, "plot")
                    // The rating is read as text and parsed, so "4.5" becomes 4.5 and a missing or
                    // non-numeric value becomes null.
                    val rating = JsonFields.getString(jsonObject, "rating_5based")?.toDoubleOrNull()
                    val categoryId = JsonFields.getString(jsonObject, "category_id")
                    val lastModified = JsonFields.getLong(jsonObject, "last_modified")
                    series = Series(
                        seriesId,
                        num,
                        name,
                        cover,
                        plot,
                        rating,
                        categoryId,
                        lastModified
                    )
                }
                return series
            }
            else -> {
                // Handles every kind above 15 and every negative kind.
                var movie: Movie? = null
                val jsonObject = value as JsonObject
                val streamId = JsonFields.getInt(jsonObject, "stream_id")
                if (streamId != null) {
                    val num = JsonFields.getInt(jsonObject, "num")
                    // For stream_id 12 with no name, the fallback is "Movie 12".
                    val name = JsonFields.getString(jsonObject, "name") ?: "Movie $streamId"
                    val icon = JsonFields.getString(jsonObject, "stream_icon")
                    val rating = JsonFields.getString(jsonObject, "rating_5based")?.toDoubleOrNull()
                    val categoryId = JsonFields.getString(jsonObject, "category_id")
                    val containerExtension = JsonFields.getString(jsonObject, "container_extension")
                    val added = JsonFields.getLong(jsonObject, "added")
                    movie = Movie(
                        streamId,
                        num,
                        name,
                        icon,
                        rating,
                        categoryId,
                        containerExtension,
                        added
                    )
                }
                return movie
            }
        }
        return Unit
    }
}
