/*
 * Holds a playlist sync's state; fraction() divides DONE stages by all stages, so 3 of 4 gives
 * 0.75 and no stages gives 0.
 */
package app.playlist

data class PlaylistSyncProgress(
    val stages: List<SyncStage>,
    val running: Boolean,
    val error: String?,
    val indeterminate: Boolean,
) {
    /** 0..1 según etapas completas. */
    fun fraction(): Float {
        if (stages.isEmpty()) return 0f
        val done = stages.count { it.status == StageStatus.DONE }
        return done.toFloat() / stages.size
    }
}
