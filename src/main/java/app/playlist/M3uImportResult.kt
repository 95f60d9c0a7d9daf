package app.playlist

data class M3uImportResult(
    val sourceKey: String,
    val importedCount: Int,
    val liveCount: Int,
    val vodCount: Int,
    val categoryCount: Int,
    val previewEntries: List<EntryEntity>,
)
