/*
 * Turns subscriber counts into sharing commands, starting on any subscriber and stopping after the
 * configured delays once none remain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StartedWhileSubscribed

class SharingStarter(
    private val sharingConfig: StartedWhileSubscribed
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SharingCommand>, count: Int) {
        if (count > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(sharingConfig.stopTimeout)
            // With stopTimeout 5000 and replayExpiration 0, zero subscribers yield a single
            // STOP_AND_RESET_REPLAY_CACHE after five seconds and no plain STOP.
            if (sharingConfig.replayExpiration > 0L) {
                collector.emit(SharingCommand.STOP)
                delay(sharingConfig.replayExpiration)
            }
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
