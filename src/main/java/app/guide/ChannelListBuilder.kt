package app.guide

import app.core.ItemKeyLambda
import app.home.feed.ListItemAccessor as ItemContentType
import app.playback.ResultMapper as KeySelector
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import n0.b1_2
import n0.k2_2
import s.d1_2
import y.q_2

class ChannelListBuilder(
    private val channelsState: k2_2<List<LiveChannel>>,
    private val baseMillis: Long,
    private val pixelsPerMinute: Long,
    private val scrollState: d1_2,
    private val controller: CatalogViewModel,
    private val onChannelClick: (Any) -> Any,
    private val programsByChannel: k2_2<Map<String, List<EpgProgramme>>>,
    private val focusedProgram: b1_2<EpgProgramme?>,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val scope = o as q_2
        // Size, keys, content type and rows all come from this one read of the list, so every
        // index a row receives exists in it.
        val channels = channelsState.value
        val keySelector = KeySelector(13)
        val size = channels.size
        val keyFn = ItemKeyLambda(keySelector, 16, channels)
        val contentType = ItemContentType(10, channels)
        // Rows get the state holders and read their values when composed, so later updates reach
        // them.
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
        (scope as y.i).R(size, keyFn, contentType, itemContent)
        return Unit
    }
}
