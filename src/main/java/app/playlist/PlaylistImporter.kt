package app.playlist

import app.category.StreamDao
import com.veltevan.tv.R
import iptv.playlist.PlaylistLoader
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

class PlaylistImporter(
    private val client: PlaylistLoader,
    private val repo: StreamDao,
    private val strings: StringProvider,
) {
    /**
     * Streams the playlist and writes live and VOD rows in batches. onProgress gets the running
     * entry count after each entry and once more at the end. Throws on a blank URL or a playlist
     * with no entries.
     */
    suspend fun importPlaylist(url: String, onProgress: (Int) -> Unit): M3uImportResult {
        val trimmed = url.trim()
        if (trimmed.isBlank()) throw IllegalArgumentException(strings.getString(R.string.validate_playlist_url))
        // The same trimmed URL always yields the same source key, so importing it again targets
        // the same source rows.
        val sourceKey = "m3u:${hashToId(trimmed).toString(16)}"
        // Live streams are written under this temporary id and moved to the source once the import succeeds.
        val stagingKey = "$sourceKey:${UUID.randomUUID()}"

        var total = 0
        var live = 0
        var movie = 0

        val batchSize = 500
        val liveBatch = ArrayList<StreamEntity>(batchSize)
        val vodBatch = ArrayList<StreamEntity>(batchSize)
        val series = ArrayList<Series>(200)
        val liveCategories = LinkedHashMap<String, Category>()
        val vodCategories = LinkedHashMap<String, Category>()
        val liveIds = LinkedHashSet<Int>()
        val vodIds = LinkedHashSet<Int>()

        suspend fun flushLive() {
            if (liveBatch.isNotEmpty()) {
                // toList copies the batch, so the clear below cannot empty the list handed to the
                // DAO.
                repo.insertLiveStreams(liveBatch.toList())
                liveBatch.clear()
            }
        }

        suspend fun flushVod() {
            if (vodBatch.isNotEmpty()) {
                repo.insertVodStreams(vodBatch.toList())
                vodBatch.clear()
            }
        }

        repo.clearSource(sourceKey)

        try {
            client.load(trimmed) { e ->
                when (e.type) {
                    "live" -> {
                        // Counted before deduplication, so repeated URLs still raise live and
                        // total.
                        live++
                        val categoryId = e.group.ifBlank { "" }
                        val catId = if (categoryId.isBlank()) null else hashToId(categoryId)
                        // Keyed by the id string, so the first group name seen for an id is kept.
                        if (catId != null && categoryId.isNotBlank() && !liveCategories.containsKey(catId.toString())) {
                            liveCategories[catId.toString()] = Category(
                                id = catId,
                                name = categoryId,
                                type = "live",
                                parentId = null,
                                sourceId = sourceKey,
                            )
                        }

                        val streamId = hashToId(e.url)
                        // An entry whose URL hashes to an id already seen is skipped, and so is a
                        // different URL that collides on the id.
                        if (liveIds.add(streamId)) {
                            liveBatch.add(
                                StreamEntity(
                                    type = StreamType.Live,
                                    streamId = streamId,
                                    name = e.title,
                                    logo = e.logo,
                                    categoryId = catId,
                                    epgChannelId = e.tvgId.takeIf { it.isNotBlank() },
                                    catchUp = e.tvArchive.takeIf { it > 0 },
                                    rating = null,
                                    isAdult = hasAdultKeyword(sourceKey, e.group, e.title),
                                    sourceId = stagingKey,
                                    posterUrl = null,
                                    backdropUrl = null,
                                    streamUrl = e.url,
                                    genre = null,
                                    directSource = null,
                                    lastWatchedAt = 0L,
                                    lastWatchedPositionMs = 0L,
                                ),
                            )
                        }
                        // Keeps at most 500 pending live rows in memory.
                        if (liveBatch.size >= batchSize) flushLive()
                    }
                    "vod" -> {
                        movie++
                        val categoryId = e.group.ifBlank { "" }
                        val catId = if (categoryId.isBlank()) null else hashToId(categoryId)
                        if (catId != null && categoryId.isNotBlank() && !vodCategories.containsKey(catId.toString())) {
                            vodCategories[catId.toString()] = Category(
                                id = catId,
                                name = categoryId,
                                type = "vod",
                                parentId = null,
                                sourceId = sourceKey,
                            )
                        }
                        val streamId = hashToId(e.url)
                        if (vodIds.add(streamId)) {
                            vodBatch.add(
                                StreamEntity(
                                    type = StreamType.Vod,
                                    streamId = streamId,
                                    name = e.title,
                                    logo = e.logo,
                                    categoryId = catId,
                                    epgChannelId = null,
                                    catchUp = 0,
                                    rating = null,
                                    isAdult = hasAdultKeyword(sourceKey, e.group, e.title),
                                    sourceId = sourceKey,
                                    posterUrl = e.logo,
                                    backdropUrl = null,
                                    streamUrl = e.url,
                                    genre = null,
                                    directSource = null,
                                    lastWatchedAt = 0L,
                                    lastWatchedPositionMs = 0L,
                                ),
                            )
                        }
                        if (vodBatch.size >= batchSize) flushVod()
                    }
                    "movie", "series" -> {
                        // Movie entries only add to total. Series are collected for the result and
                        // are not written here.
                        if (e.type == "series") {
                            series.add(
                                Series(
                                    id = sourceKey.hashCode(),
                                    name = e.title,
                                    posterUrl = e.logo,
                                    backdropUrl = null,
                                    categoryId = (e.group.ifBlank { "" }).let { if (it.isBlank()) null else hashToId(it) },
                                    description = null,
                                    rating = null,
                                    sourceId = sourceKey,
                                ),
                            )
                        }
                    }
                }
                total++
                onProgress(total)
            }

            flushLive()
            flushVod()

            // Checked after the final flushes. The throw reaches the catch below, which deletes
            // the staged live rows.
            if (total == 0) throw IllegalStateException(strings.getString(R.string.playlist_no_entries))

            // Moves the staged live streams to the source together with their categories.
            if (live > 0) repo.replaceLiveStreams(sourceKey, stagingKey, liveCategories.values.toList())
            if (vodCategories.isNotEmpty()) repo.insertCategories(vodCategories.values.toList())

            onProgress(total)
            // uniqueGroups counts a group once per kind, so a name used by both live and VOD
            // counts twice.
            return M3uImportResult(
                sourceId = sourceKey,
                totalEntries = total,
                liveEntries = live,
                vodEntries = movie,
                uniqueGroups = liveCategories.size + vodCategories.size,
                series = series,
            )
        } catch (e: Throwable) {
            // Catches every Throwable, cancellation included, so staged live rows are deleted
            // before rethrowing.
            repo.deleteStaging(stagingKey)
            throw e
        }
    }

    companion object {
        /**
         * Takes the first four SHA-256 bytes of the UTF-8 text and clears the sign bit, so the
         * result is 1..2147483647. A zero becomes 1: bytes 80 00 00 00 mask to 0, giving 1.
         */
        private fun hashToId(value: String): Int {
            val hash = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            val id = ((hash[0].toInt() and 0x7f) shl 24) or
                ((hash[1].toInt() and 0xff) shl 16) or
                ((hash[2].toInt() and 0xff) shl 8) or
                (hash[3].toInt() and 0xff)
            return maxOf(id, 1)
        }
    }
}
