package app.data

import app.xtream.model.LiveChannel

/** The key that ties a live channel to its guide programmes. */
object ChannelKeys {
    /**
     * The channel's guide id, trimmed and lowercased as stored programme channel ids are; a channel
     * without one falls back to a key of its stream id.
     */
    fun epgKey(channel: LiveChannel): String =
        channel.epgChannelId?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "c${channel.streamId}"
}
