/*
 * Starts constraint tracking for one WorkSpec in its own coroutine and returns the Job, so the
 * caller stops tracking by cancelling it.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

object ConstraintsTrackerUtils {
    val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
    const val DELAY_MS = 1000L

    @JvmStatic
    fun trackConstraints(
        tracker: WorkConstraintsTracker,
        spec: WorkSpec,
        dispatcher: CoroutineDispatcher,
        listener: ConstraintListener
    ) = Job().apply {
        // The new Job is the scope's parent, so cancelling the returned Job cancels the tracking
        // loop.
        CoroutineScope(dispatcher + this).launch {
            trackConstraintsLoop(tracker, spec, listener)
        }
    }
}
