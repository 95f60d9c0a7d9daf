package app.xtream.model

import app.xtream.intValue
import app.xtream.stringValue
import kotlinx.serialization.json.JsonObject

/*
 * One entry of an Xtream stream list, as ContentMapper kinds 14 to 16 read it; null without its
 * id. A missing name becomes "Channel 42", "Movie 7" or "Series 3" after the id.
 */

fun JsonObject.toLiveChannel(): LiveChannel? {
    val streamId = intValue("stream_id") ?: return null
    val archive = stringValue("tv_archive")
    return LiveChannel(
        streamId = streamId,
        num = intValue("num"),
        name = stringValue("name") ?: "Channel $streamId",
        icon = stringValue("stream_icon"),
        epgChannelId = stringValue("epg_channel_id"),
        categoryId = stringValue("category_id"),
        tvArchive = archive == "1" || archive.equals("true", ignoreCase = true),
        tvArchiveDuration = intValue("tv_archive_duration"),
        addedUnix = stringValue("added")?.toLongOrNull(),
    )
}

fun JsonObject.toMovie(): Movie? {
    val streamId = intValue("stream_id") ?: return null
    return Movie(
        streamId = streamId,
        num = intValue("num"),
        name = stringValue("name") ?: "Movie $streamId",
        icon = stringValue("stream_icon"),
        rating5 = stringValue("rating_5based")?.toDoubleOrNull(),
        categoryId = stringValue("category_id"),
        containerExtension = stringValue("container_extension"),
        addedUnix = stringValue("added")?.toLongOrNull(),
    )
}

fun JsonObject.toSeries(): Series? {
    val seriesId = intValue("series_id") ?: return null
    return Series(
        seriesId = seriesId,
        num = intValue("num"),
        name = stringValue("name") ?: "Series $seriesId",
        cover = stringValue("cover"),
        plot = stringValue("plot"),
        rating5 = stringValue("rating_5based")?.toDoubleOrNull(),
        categoryId = stringValue("category_id"),
        lastModifiedUnix = stringValue("last_modified")?.toLongOrNull(),
    )
}
