package app.guide

import app.data.ChannelKeys
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import n0.b1_2
import n0.k2_2
import s.d1_2

class ChannelItemContent(
    private val channels: List<LiveChannel>,
    private val baseMillis: Long,
    private val pixelsPerMinute: Long,
    private val scrollState: d1_2,
    private val controller: CatalogViewModel,
    private val onProgramClick: (Any) -> Any,
    private val programsByChannel: k2_2<Map<String, List<EpgProgramme>>>,
    private val focusedProgram: b1_2<EpgProgramme?>,
) : (Any, Any, Any, Any) -> Any {
    override fun invoke(
        o1: Any,
        o2: Any,
        o3: Any,
        o4: Any,
    ): Any {
        val itemScope = o1 as y.c_2
        val index = (o2 as Number).toInt()
        val composer = o3 as n0.n_2
        val changed = (o4 as Number).toInt()
        // change flags for the item scope and index decide whether the row can be skipped
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as n0.r_2).f(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as n0.r_2).d(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && (composer as n0.r_2).C()) {
            composer.Q()
        } else {
            // The index is bounded by the channel count given in ChannelListBuilder, so it stays
            // in range.
            val channel = channels[index]
            val composerImpl = composer as n0.r_2
            composerImpl.V(-1773685102)
            // Channels missing from the programme map get an empty list, never null.
            val programs = programsByChannel.value[ChannelKeys.epgKey(channel)] ?: emptyList()
            val empty = n0.m_2.a
            composerImpl.V(1605364060)
            var onClick = composerImpl.L()
            // Built only when the slot is empty; focusedProgram is not compared, so the first
            // instance stays for the life of the slot.
            if (onClick == empty) {
                onClick = EventLambda(0, focusedProgram)
                composerImpl.f0(onClick)
            }
            composerImpl.p(false)
            composerImpl.V(1605366709)
            // A plain or instead of || makes every check call run, even after an earlier one
            // returns true.
            val readyChanged = composerImpl.h(controller) or composerImpl.h(channel) or composerImpl.f(onProgramClick)
            var onReady = composerImpl.L()
            // A new ReadyLauncher is stored when the controller, channel or click callback
            // changes, so it never acts on stale ones.
            if (readyChanged || onReady == empty) {
                onReady = ReadyLauncher(controller, channel, onProgramClick)
                composerImpl.f0(onReady)
            }
            composerImpl.p(false)
            composerImpl.V(1605370092)
            val missChanged = composerImpl.h(controller) or composerImpl.h(channel)
            var onMiss = composerImpl.L()
            if (missChanged || onMiss == empty) {
                // Kind 0 returns whether a programme is an ended archive one on this channel; it
                // is rebuilt when the controller or channel changes.
                onMiss = CallbackAdapter(controller, 0, channel)
                composerImpl.f0(onMiss)
            }
            composerImpl.p(false)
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
            composerImpl.p(false)
        }
        return Unit
    }
}
