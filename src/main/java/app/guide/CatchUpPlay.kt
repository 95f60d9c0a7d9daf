package app.guide

import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackSource

/**
 * Catch-up play (the merged suspend lambda h0_2, case 4): asks the provider's timeshift URL of
 * [programme] on [channel] and, when there is one, plays it titled "channel · programme".
 */
class CatchUpPlay(
    private val viewModel: CatalogViewModel,
    private val channel: LiveChannel,
    private val programme: EpgProgramme,
    private val onPlay: (Any) -> Any,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = viewModel.details.buildTimeshiftUrl(channel.streamId, programme.startMillis, programme.endMillis)
        if (url != null) {
            onPlay(PlaybackSource(url, channel.name + " \u00b7 " + programme.title))
        }
    }
}
