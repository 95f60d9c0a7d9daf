/*
 * Acts as one of three flow collectors, picked by the constructor used and kept in caseIndex, with
 * the three untyped fields read differently in each case. Case 0 drops values while a predicate
 * holds, then forwards everything after the first miss, recording that in a shared flag. Case 1
 * re-emits each value to a wrapped collector inside a given coroutine context without dispatching.
 * Case 2 turns each list of programme entities into a map from name to EPG programmes and emits
 * that map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.category.ProgrammeEntity
import app.xtream.model.EpgProgramme
import app.playlist.EpgSyncer
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

class FlowOperator : FlowCollector<Any?> {
    /**
     * Set only by the constructors; emit casts source, downstream and transform to the types that
     * same constructor stored, so the case and the stored values must agree.
     */
    val caseIndex: Int
    val source: Any?
    val downstream: Any?
    val transform: Any?

    constructor(flag: Ref.BooleanRef, downstream: FlowCollector<Any?>, transform: suspend (Any?) -> Any?) {
        caseIndex = 0
        source = flag
        this.downstream = downstream
        this.transform = transform
    }
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        caseIndex = 1
        source = context
        // Thread context elements of the emitting context
        downstream = threadContextElements(context)
        val emitRef: suspend (Any?) -> Unit = { value -> collector.emit(value) }
        transform = emitRef
    }
    constructor(downstream: FlowCollector<Any?>, syncer: EpgSyncer, map: LinkedHashMap<String, List<String>>) {
        caseIndex = 2
        this.downstream = downstream
        source = syncer
        transform = map
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val flag = source as Ref.BooleanRef
                if (flag.element) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    // A true result drops the value and leaves the flag unset; for example, with
                    // predicate value < 3 on 1, 2, 5, 1 the output is 5, 1.
                    val matched = (transform as suspend (Any?) -> Any?).invoke(value) as Boolean
                    if (!matched) {
                        flag.element = true
                        (downstream as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            // Downstream holds the thread context elements computed at construction, and they are
            // passed along so they are installed around the wrapped emit.
            1 -> withContextUndispatched(source as CoroutineContext, value, downstream as Any, transform as suspend (Any?) -> Unit)
            else -> {
                val map = transform as LinkedHashMap<String, List<String>>
                val entries = value as List<ProgrammeEntity>
                // Groups the programmes under every name mapped to their channel
                val grouped = buildMap<String, MutableList<EpgProgramme>> {
                    for (entry in entries) {
                        val programme = EpgProgramme(entry.id, entry.channelId, entry.title, entry.description, entry.startMillis, entry.endMillis)
                        // Entries whose channel is missing from the map are dropped; with c1
                        // mapped to A and B, a c1 entry lands in both lists as the same object.
                        map[entry.channelId]?.forEach { name ->
                            getOrPut(name) { ArrayList() }.add(programme)
                        }
                    }
                }
                (downstream as FlowCollector<Any?>).emit(grouped)
            }
        }
    }
}
