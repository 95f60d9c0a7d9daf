/*
 * Runs one suspended action for a source key. Kind 0 removes the playlist and kind 1 selects the
 * source, both through sourceRepo. Any other kind runs a ResumableTask on the EPG syncer's IO
 * dispatcher and then reloads the view model.
 */
package app.viewmodel2

import app.tasks.ResumableTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SourceKeyCoroutine(
    private val viewModel: DashboardViewModel,
    private val sourceKey: String,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The two-argument form fixes kind 2, which lands in the else branch.
     */
    constructor(viewModel: DashboardViewModel, sourceKey: String) : this(viewModel, sourceKey, 2)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                viewModel.sourceRepo.removePlaylist(sourceKey)
            }
            1 -> {
                viewModel.sourceRepo.selectSource(sourceKey)
            }
            else -> {
                val epgSyncer = viewModel.epgSyncer
                withContext(epgSyncer.dispatchers.io, ResumableTask(epgSyncer, sourceKey, null, 3))
                // Runs only after withContext returns, so a task that throws skips the reload.
                viewModel.reload()
            }
        }
    }

    /** The Java callers' form: a null third argument means the 2-argument form (kind 2). */
    constructor(viewModel: DashboardViewModel, sourceKey: String, completion: kotlin.coroutines.Continuation<Any?>?) : this(viewModel, sourceKey)
}
