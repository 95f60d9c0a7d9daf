/*
 * Runs one of two jobs chosen by mode. Mode 0 saves the current item's progress, builds the URL of
 * a queued episode and hands a new PlayableItem to the owner's loadMediaItem. Any other mode
 * collects the flow at index from the owner array into a channel through TaskCollector. A shared
 * AtomicInteger counts the collectors still running, and the last one to finish closes the
 * channel.
 */
package app.player2

import app.playback.PlayableItem
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import app.tasks.TaskCollector
import java.util.concurrent.atomic.AtomicInteger

class ParallelFetchTask(
    private val mode: Int,
    private val owner: Any,
    private val visible: Any,
    private val content: Any,
    private val index: Int
) {
    /**
     * Mode 0 switches to a queued episode. Any other mode collects one of several flows into a
     * shared SendChannel.
     */
    suspend fun load() {
        when (mode) {
            0 -> {
                val currentMediaItem = (owner as PlayerViewModel).mediaItem
                val currentUrl = currentMediaItem?.url
                // Progress is saved only for a non-live item that has a URL, and before the item
                // is replaced, so the outgoing episode keeps its position.
                if (currentMediaItem != null && currentUrl != null && !currentMediaItem.isLive) {
                    PlayerViewModel.saveWatchProgress(owner, currentUrl, currentMediaItem)
                }
                val ep = visible as QueueEpisode
                val episodeUrl = owner.details.buildSeriesEpisodeUrl(ep.id, ep.containerExtension)
                // If buildSeriesEpisodeUrl returns null nothing more happens: the current item
                // stays, and its progress has already been saved.
                if (episodeUrl != null) {
                    owner.mediaItem = null
                    // The queue position index is stored as last. For example, content "Show" and
                    // episode title "Pilot" give the title "Show · Pilot".
                    val mediaItem = PlayableItem(
                        last = index,
                        url = episodeUrl,
                        title = (content as String) + " · " + ep.title,
                        posterUrl = ep.cover,
                        isLive = false
                    )
                    owner.loadMediaItem(mediaItem)
                }
            }
            else -> {
                // Holds the number of collectors still feeding the same channel, shared by every
                // task started for it.
                val executed = visible as AtomicInteger
                val collector = content as SendChannel<Any?>
                try {
                    val flow = (owner as Array<Flow<Any?>>)[index]
                    // Suspends until the flow completes or throws, and hands each value to
                    // TaskCollector together with this task's index.
                    flow.collect(TaskCollector(collector, index))
                } finally {
                    // The finally block runs on completion, failure or cancellation, so each task
                    // lowers the count exactly once. Only the task that brings it to 0 closes the
                    // channel: with 3 tasks, the third to finish closes it. A null cause means a
                    // normal close.
                    if (executed.decrementAndGet() == 0) {
                        collector.close(null)
                    }
                }
            }
        }
    }
}
