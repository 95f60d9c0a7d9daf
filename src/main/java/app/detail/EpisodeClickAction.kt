/*
 * invoke starts one coroutine on the given scope that first asks the view model's details for the
 * episode URL, then turns the whole episode list into a SeriesQueue and passes the PlayableItem
 * and that queue to onAction together. Nothing is built when the URL step yields null. The queue
 * and the item share one index, so the player's queue position and the item's last field agree.
 */
package app.detail

import app.playback.PlayableItem
import app.player2.QueueEpisode
import app.player2.SeriesQueue
import app.xtream.model.Episode
import app.xtream.model.SeriesDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An episode card's click: builds the episode's stream address and plays it with the shown
 * season's episodes as the series queue, starting at this one. Without a session nothing plays.
 */
class EpisodeClickAction(
    private val episode: Episode,
    private val scope: CoroutineScope,
    private val viewModel: DetailViewModel,
    private val series: SeriesDetail,
    private val episodes: List<Any?>,
    private val onAction: (PlayableItem, SeriesQueue?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A null URL returns from the launched block, so onAction is never called for this
            // click.
            val url = viewModel.details.buildSeriesEpisodeUrl(episode.id, episode.containerExtension) ?: return@launch
            // Every entry must be an Episode; any other element makes the cast throw inside the
            // coroutine.
            val queued = episodes.map { it as Episode }
            // indexOf matches by equals; an episode missing from the list gives -1, which then
            // goes into both the queue and last.
            val index = queued.indexOf(episode)
            // Each queue entry's label is built from season and number, so season 2 episode 5
            // reads "S2 E5".
            val queue = SeriesQueue(
                series.name,
                queued.mapTo(ArrayList()) { QueueEpisode(it.id, it.title, it.containerExtension, it.cover, "S${it.season} E${it.episodeNum}") },
                index,
            )
            // For episode id 42 the mediaId is "ep_42", and the title joins series and episode
            // names with " · ".
            onAction(
                PlayableItem(
                    url = url,
                    title = series.name + " · " + episode.title,
                    posterUrl = episode.cover,
                    mediaId = "ep_" + episode.id,
                    seriesId = series.seriesId,
                    last = index,
                ),
                queue,
            )
        }
    }
}
