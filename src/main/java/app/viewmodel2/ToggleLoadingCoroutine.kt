/*
 * For kind 0, refreshes admin locations and discards any failure. Any other kind sets isRefreshing
 * to true, runs a RefreshTask on the EPG syncer's IO dispatcher, and then sets it back to false.
 */
package app.viewmodel2

import app.work.RefreshTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ToggleLoadingCoroutine(private val kind: Int, private val viewModel: DashboardViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Failures are ignored.
                runCatching {
                    viewModel.adminRepo.refreshLocations()
                }
            }
            else -> {
                val refreshState = viewModel.isRefreshing
                refreshState.value = true
                // Failures are ignored; the refreshing flag is cleared either way.
                runCatching {
                    val epgSyncer = viewModel.epgSyncer
                    // runCatching catches every Throwable the task raises, so control always
                    // reaches the reset below.
                    withContext(epgSyncer.dispatchers.io, RefreshTask(18, epgSyncer, null))
                }
                // Reached on success and on failure alike, so the refreshing flag is cleared
                // whenever invoke returns.
                refreshState.value = false
            }
        }
    }

    /** The callers' form: (kind, completion, view model). */
    constructor(kind: Int, completion: kotlin.coroutines.Continuation<Any?>?, viewModel: DashboardViewModel) : this(kind, viewModel)
}
