package app.work

import app.playlist.EpgSyncer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The guide refresh run by the settings screen's "refresh now" (kind 18): one XMLTV import
 * through [epgSyncer]. It answers whether the import wrote programmes.
 */
class RefreshTask(
    private val kind: Int,
    private val epgSyncer: EpgSyncer,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = epgSyncer.importEpg()
}
