/*
 * Handles watch progress in three modes. Mode 1 starts playback from the saved position and
 * replaces the player's resumeJob with a mode 2 task launched in viewModelScope. Mode 2 saves
 * every 10 s until that job is cancelled. Any other mode saves once, and invoke lets an instance
 * serve directly as a launch block.
 */
package app.player2

import app.playback.PlayableItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaybackProgressTask(
    private val mode: Int,
    private val player: PlayerViewModel,
    private val cacheKey: String,
    private val info: PlayableItem
) : suspend (CoroutineScope) -> Unit {
    /** As a launch block (the player screen's dispose launches the single save). */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        when (mode) {
            1 -> {
                // The key from progressKey(info) is preferred, and cacheKey is used only when that
                // returns null.
                val progress = player.watchProgress.loadProgress(PlayerViewModel.progressKey(info) ?: cacheKey)
                val pos = progress?.position
                // A position of 30 000 ms or less restarts from 0. A saved 25 000 starts at 0, a
                // saved 95 000 resumes at 95 000, and missing progress gives 0.
                val effectivePos = if (pos != null && pos > 30_000L) pos else 0L
                val mediaItem = info.copy(url = cacheKey, startPositionMs = effectivePos)
                player.mediaItem = mediaItem
                player.startSession(mediaItem)
                // The previous loop is cancelled first, so it stops saving the old item under its
                // old key once the new one starts.
                val resumeJob = player.resumeJob
                if (resumeJob != null) {
                    resumeJob.cancel(null)
                }
                val srcUrl = mediaItem.url
                // The copy set url to cacheKey, so the periodic saver writes under the same key
                // that was used to start playback.
                if (srcUrl != null) {
                    player.resumeJob = player.viewModelScope.launch {
                        PlaybackProgressTask(2, player, srcUrl, mediaItem).load()
                    }
                }
            }
            2 -> {
                // Saves the watch progress every 10 seconds until the job is cancelled.
                delay(10_000L)
                while (true) {
                    PlayerViewModel.saveWatchProgress(player, cacheKey, info)
                    delay(10_000L)
                }
            }
            else -> {
                // Saves a single time, with no delay.
                PlayerViewModel.saveWatchProgress(player, cacheKey, info)
            }
        }
    }
}
