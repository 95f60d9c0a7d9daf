/*
 * Fills a lazy list scope with one guide row per live channel. The channel list is read once from
 * channelsState. That single snapshot supplies the item count, the key and content-type helpers,
 * and each row's ChannelItemContent, so all four agree on size and order. The timeline values,
 * controller, programme map and focused-programme state are passed unchanged to every row.
 */
package app.guide

import app.core.ItemKeyLambda
import app.home.feed.ListItemAccessor
import app.playback.ResultMapper
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ChannelListBuilder(
    private val channelsState: State<List<LiveChannel>>,
    private val baseMillis: Long,
    private val pixelsPerMinute: Long,
    private val scrollState: ScrollState,
    private val controller: CatalogViewModel,
    private val onChannelClick: (Any) -> Any,
    private val programsByChannel: State<Map<String, List<EpgProgramme>>>,
    private val focusedProgram: MutableState<EpgProgramme?>,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val scope = o as LazyListScope
        val channels = channelsState.value
        val keySelector = ResultMapper(13)
        val size = channels.size
        val keyFn = ItemKeyLambda(keySelector, 16, channels)
        val contentType = ListItemAccessor(10, channels)
        // onChannelClick becomes each row's onProgramClick, which CatchUpClickHandler later
        // receives as its onReady callback.
        val content = ChannelItemContent(
            channels = channels,
            baseMillis = baseMillis,
            pixelsPerMinute = pixelsPerMinute,
            scrollState = scrollState,
            controller = controller,
            onProgramClick = onChannelClick,
            programsByChannel = programsByChannel,
            focusedProgram = focusedProgram,
        )
        val itemContent = v0.a_2(-632812321, true, content)
        (scope as LazyListScope).R(size, keyFn, contentType, itemContent)
        return Unit
    }
}
