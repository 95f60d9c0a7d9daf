/*
 * Renders one row of the channel guide as a lazy list item. It looks up the channel's programmes,
 * keeps three remembered callbacks in composer slots, and passes them with the timeline settings
 * to channelRowLowered. The focus callback writes the shared focusedProgram state, and the ready
 * callback starts catch-up playback. The third callback reports whether a programme can be played
 * as catch-up. All of this runs inside one replace group, so skipping the row leaves every slot
 * untouched.
 */
package app.guide

import app.data.ChannelKeys
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ChannelItemContent(
    private val channels: List<LiveChannel>,
    private val baseMillis: Long,
    private val pixelsPerMinute: Long,
    private val scrollState: ScrollState,
    private val controller: CatalogViewModel,
    private val onProgramClick: (Any) -> Any,
    private val programsByChannel: State<Map<String, List<EpgProgramme>>>,
    private val focusedProgram: MutableState<EpgProgramme?>,
) : (Any, Any, Any, Any) -> Any {
    override fun invoke(
        o1: Any,
        o2: Any,
        o3: Any,
        o4: Any,
    ): Any {
        val itemScope = o1 as LazyItemScope
        val index = (o2 as Number).toInt()
        val composer = o3 as Composer
        val changed = (o4 as Number).toInt()
        // change flags for the item scope and index decide whether the row can be skipped
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as Composer).changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as Composer).changed(index)) 32 else 16)
        }
        // Traced: an unchanged scope adds 2 and an unchanged index adds 16. The row is skipped
        // only if the caller's flags also carry 0x80, bit 1 is clear, and the composer is
        // skipping.
        if ((dirty and 0x93) == 146 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index comes from the item count of the same list this instance holds, so it
            // stays in range for channels.
            val channel = channels[index]
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(-1773685102)
            // A channel with no entry under its EPG key gets an empty programme list rather than
            // null.
            val programs = programsByChannel.value[ChannelKeys.epgKey(channel)] ?: emptyList()
            val empty = Composer.Empty
            composerImpl.startReplaceGroup(1605364060)
            var onClick = composerImpl.rememberedValue()
            // This callback is created only the first time the slot is empty; later compositions
            // reuse it unchanged.
            if (onClick == empty) {
                onClick = EventLambda(0, focusedProgram)
                composerImpl.updateRememberedValue(onClick)
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(1605366709)
            val readyChanged = composerImpl.changedInstance(controller) or composerImpl.changedInstance(channel) or composerImpl.changed(onProgramClick)
            var onReady = composerImpl.rememberedValue()
            // A new CatchUpClickHandler is stored when the controller, channel or click callback
            // changes, so it never acts on stale ones.
            if (readyChanged || onReady == empty) {
                onReady = CatchUpClickHandler(controller, channel, onProgramClick)
                composerImpl.updateRememberedValue(onReady)
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(1605370092)
            // Unlike the ready callback, onProgramClick is not checked here, because
            // CallbackAdapter in kind 0 uses only the controller and the channel.
            val missChanged = composerImpl.changedInstance(controller) or composerImpl.changedInstance(channel)
            var onMiss = composerImpl.rememberedValue()
            if (missChanged || onMiss == empty) {
                onMiss = CallbackAdapter(controller, 0, channel)
                composerImpl.updateRememberedValue(onMiss)
            }
            composerImpl.endReplaceGroup()
            channelRowLowered(
                channel,
                programs,
                baseMillis,
                pixelsPerMinute,
                scrollState,
                onClick as (Any) -> Any,
                onReady as (Any) -> Any,
                onMiss as (Any) -> Any,
                composerImpl,
                199680
            )
            composerImpl.endReplaceGroup()
        }
        return Unit
    }
}
