package app.playlist

/** One stage of a catalogue sync (live, movies, series, or the whole M3U) with its running count. */
data class SyncStage(
    val name: String,
    val status: StageStatus = StageStatus.PENDING,
    val count: Int = 0,
)

/** In this order: the sync screen switches on the ordinal. */
enum class StageStatus { PENDING, RUNNING, DONE, FAILED }

/** Whether the active source needs a catalogue sync: NONE, never synced, or synced too long ago. */
enum class SyncStatus { NONE, FIRST_TIME, STALE }
