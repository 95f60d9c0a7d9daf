/*
 * Streams a playlist through the loader, sorts each entry into live rows, movie rows and
 * categories, and writes them to the store in batches. Live rows are staged under a temporary key
 * and are moved onto the source key only after the whole load succeeds. If any step inside the try
 * throws, the staged rows are deleted and the error is rethrown. The source key comes from a
 * SHA-256 hash of the trimmed URL, so the same URL always gets the same key. Counters shared with
 * the per-entry callback drive progress reporting and the returned summary.
 */
package app.playlist

import app.category.CategoryEntity
import app.category.LiveStageEntity
import app.category.MovieEntity
import app.category.StreamDao
import app.strings.StringResolver
import com.veltevan.tv.R
import iptv.playlist.M3uEntry
import iptv.playlist.PlaylistLoader
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.jvm.internal.Ref

class PlaylistImporter(
    private val client: PlaylistLoader,
    internal val repo: StreamDao,
    private val strings: StringResolver,
) {
    suspend fun importPlaylist(url: String, onProgress: (Int) -> Unit): M3uImportResult {
        val trimmed = url.trim()
        if (trimmed.isBlank()) throw IllegalArgumentException(strings.getString(R.string.validate_playlist_url))
        // The key is the hash written in hexadecimal. Because it depends only on the trimmed URL,
        // importing the same URL again targets the same source.
        val sourceKey = "m3u:${hashToId(trimmed).toString(16)}"
        // Live streams are written under this temporary id and moved to the source once the import succeeds.
        val stagingKey = "$sourceKey:${UUID.randomUUID()}"

        // Ref.IntRef boxes let EntrySyncCoroutine update these counts, which are read back after
        // loading finishes.
        val total = Ref.IntRef()
        val live = Ref.IntRef()
        val movie = Ref.IntRef()

        val batchSize = 500
        val liveBatch = ArrayList<LiveStageEntity>(batchSize)
        val vodBatch = ArrayList<MovieEntity>(batchSize)
        val series = ArrayList<M3uEntry>(200)
        val liveCategories = LinkedHashMap<String, CategoryEntity>()
        val vodCategories = LinkedHashMap<String, CategoryEntity>()
        val liveIds = LinkedHashSet<Int>()
        val vodIds = LinkedHashSet<Int>()

        // toList copies the batch before the insert, because the same list is cleared and refilled
        // right afterwards.
        suspend fun flushLive() {
            if (liveBatch.isNotEmpty()) {
                repo.insertLiveStreams(liveBatch.toList())
                liveBatch.clear()
            }
        }

        suspend fun flushVod() {
            if (vodBatch.isNotEmpty()) {
                repo.insertMovies(vodBatch.toList())
                vodBatch.clear()
            }
        }

        // This runs before the try block, so if it throws, deleteStaging is not called.
        repo.clearSource(sourceKey)

        try {
            // Each entry goes through EntrySyncCoroutine: live rows are staged under stagingKey,
            // movies written under the source, both in batches of 500.
            val onEntry = EntrySyncCoroutine(total, series, onProgress, this, sourceKey, vodIds, vodCategories, vodBatch, movie, stagingKey, liveIds, liveCategories, liveBatch, live)
            client.load(trimmed, onEntry = { e -> onEntry(e) })

            // Writes any remainder smaller than a full batch left over after the last entry.
            flushLive()
            flushVod()

            // An empty playlist throws inside the try, so the catch still clears the staging key.
            if (total.element == 0) throw IllegalStateException(strings.getString(R.string.playlist_no_entries))

            // Moves the staged live streams to the source together with their categories.
            if (live.element > 0) repo.replaceLiveStreams(sourceKey, stagingKey, liveCategories.values.toList())
            if (vodCategories.isNotEmpty()) repo.insertCategories(vodCategories.values.toList())

            onProgress(total.element)
            // The category count counts a group once per kind, so a name used by both live and VOD
            // counts twice.
            return M3uImportResult(
                sourceKey = sourceKey,
                importedCount = total.element,
                liveCount = live.element,
                vodCount = movie.element,
                categoryCount = liveCategories.size + vodCategories.size,
                previewEntries = series,
            )
        } catch (e: Throwable) {
            // Catching Throwable means cancelled imports also drop their staged live rows before
            // the original error is rethrown.
            repo.deleteStaging(stagingKey)
            throw e
        }
    }

    companion object {
        /**
         * Reads the first four digest bytes of the UTF-8 text in big-endian order and masks the
         * top bit so the Int is never negative. For example, bytes FF 01 02 03 give 0x7F010203.
         */
        internal fun hashToId(value: String): Int {
            val hash = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            val id = ((hash[0].toInt() and 0x7f) shl 24) or
                ((hash[1].toInt() and 0xff) shl 16) or
                ((hash[2].toInt() and 0xff) shl 8) or
                (hash[3].toInt() and 0xff)
            // A zero result becomes 1, so every id is at least 1. For example, leading bytes 00 00
            // 00 00 give 0, which is returned as 1.
            return maxOf(id, 1)
        }
    }
}
