/*
 * Implements one Flow whose collect behaviour is picked by kind. Kinds 0, 4 and the default wrap
 * the collector before collecting source. Kind 1 emits source once, kind 2 runs it as a flow
 * builder block, kind 3 hands it to a LaunchedTask in a new coroutineScope, and kind 5 combines an
 * array of flows.
 */
package app.tv.screens

import collectors.TransformingCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import relays.RelayingCollector
import tasks.LaunchedTask
import transforms.CombineTransform

/** Flow whose collection [kind] selects; [source] is the upstream flow, value, block or flow array. */
class FlowAdapter(@JvmField val kind: Int, @JvmField val source: Any?) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(TransformingCollector(collector, 3))
            1 -> collector.emit(source)
            // A fresh flow is built on every collect, so the block reruns for each collector.
            2 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            3 -> coroutineScope(LaunchedTask(source as Flow<*>, collector, null, 15))
            4 -> (source as Flow<Any?>).collect(TransformingCollector(collector, 22))
            5 -> {
                val flows = source as Array<Flow<Any?>>
                // combineTransform waits until every flow has emitted once before it calls the
                // transform.
                combineTransform<Any?, Any?>(*flows, transform = CombineTransform(3, null)).collect(collector)
            }
            else -> (source as Flow<Any?>).collect(RelayingCollector(collector, 5))
        }
    }
}
