/*
 * Counts and a preview of entries from one M3U import.
 */
package app.playlist

import iptv.playlist.M3uEntry
data class M3uImportResult(
    val sourceKey: String,
    val importedCount: Int,
    val liveCount: Int,
    val vodCount: Int,
    val categoryCount: Int,
    val previewEntries: List<M3uEntry>,
)
