// Binding: kotlinx-coroutines' combine operator's per-source collector under its lost name: each
// value goes into the shared channel with the index of its source.
package app.tasks

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class TaskCollector(private val channel: SendChannel<Any?>, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        channel.send(IndexedValue(index, value))
        yield()
    }
}
