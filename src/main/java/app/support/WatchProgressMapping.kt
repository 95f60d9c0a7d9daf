package app.support

import app.category.WatchProgressEntity
import app.xtream.model.MediaType
import app.xtream.model.ProgressItem

/** The stored progress row as the app's model. */
fun WatchProgressEntity.toWatchProgress(): ProgressItem = ProgressItem(
    type = MediaType.valueOf(streamType),
    contentId = streamId,
    title = title,
    posterUrl = thumbnailUrl,
    position = positionMs,
    duration = durationMs,
)
