/*
 * Reports whether a WorkSpec depends on a NetworkRequest constraint. It supplies a cold flow that
 * tracks that constraint through ConnectivityManager, and it refuses the synchronous check for any
 * spec it governs.
 */
package app.work.constraints

import android.net.ConnectivityManager
import androidx.work.Constraints
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class NetworkRequestConstraintController(
    private val connectivityManager: ConnectivityManager
) : ConstraintController {

    val delayMs: Long = ConstraintsTrackerUtils.DELAY_MS

    override fun isConstrained(workSpec: WorkSpec) =
        workSpec.constraints.requiredNetworkRequest != null

    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        // Throws IllegalStateException for a spec with a network request; any other spec gets
        // false.
        check(!isConstrained(workSpec)) {
            "isCurrentlyConstrained() must never be called on" +
                "NetworkRequestConstraintController. isCurrentlyConstrained() is called " +
                "only on older platforms where NetworkRequest isn't supported"
        }
        return false
    }

    override fun track(constraints: Constraints): Flow<Boolean> =
        channelFlow {
            trackNetworkConstraints(constraints, connectivityManager)
        }

}
