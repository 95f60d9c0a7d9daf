package app.player2

// ---- Series queue ----

data class QueueEpisode(
    val id: String,
    val title: String,
    val containerExtension: String?,
    val cover: String?,
    val label: String,
)
