package app.player2

import app.playback.PlayableItem

/**
 * Zaps the player to a channel entry (g0_2 block 27): the entry's own URL, else its live URL; an
 * entry with neither, or the channel already playing, changes nothing.
 */
class ChannelZap(private val entry: ZapChannel, private val player: PlayerViewModel) {
    suspend fun run() {
        val url = entry.streamUrl ?: player.details.buildLiveUrl(entry.streamId) ?: return
        if (player.mediaItem?.url == url) return
        val item = PlayableItem(url = url, title = entry.name, isLive = true)
        player.mediaItem = item
        val controller = player.playbackController
        // A running ExoPlayer session takes the new source; otherwise a new session starts.
        if (controller != null && player.vlcPlayer == null) controller.load(item) else player.startSession(item)
    }
}
