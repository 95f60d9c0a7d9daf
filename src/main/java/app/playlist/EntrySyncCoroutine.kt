/*
 * Sorts each playlist entry into either a live channel or a VOD movie, records its category once
 * per source, and stages a deduplicated row in a batch list. The invoke operator is called once
 * per entry. Each call bumps the shared Ref.IntRef counters, keeps the first 200 entries as
 * samples and reports progress every 500 entries. All counters, sets, maps and lists come from the
 * caller, so state builds up across calls. When a batch reaches 500 rows it is written through
 * Room and cleared, and smaller remainders stay in the lists.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import app.callback.NoProgressCallback
import app.category.CategoryEntity
import app.category.ListReplaceCallable
import app.category.LiveStageEntity
import app.category.MovieEntity
import app.category.StreamDao
import iptv.playlist.M3uEntry
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class EntrySyncCoroutine(
    private val totalCount: Ref.IntRef,
    private val sampleEntries: ArrayList<M3uEntry>,
    private val onProgress: (Int) -> Unit,
    private val owner: PlaylistImporter,
    private val sourceId: String,
    private val seenVodIds: MutableSet<Int>,
    private val vodCategories: LinkedHashMap<String, CategoryEntity>,
    private val vodBatch: ArrayList<MovieEntity>,
    private val vodCount: Ref.IntRef,
    private val accountId: String,
    private val seenLiveIds: MutableSet<Int>,
    private val liveCategories: LinkedHashMap<String, CategoryEntity>,
    private val liveBatch: ArrayList<LiveStageEntity>,
    private val liveCount: Ref.IntRef,
) {
    private val repo: StreamDao = owner.repo
    private val locale: Locale = Locale.ROOT

    public suspend operator fun invoke(entry: M3uEntry) {
        totalCount.element++
        if (sampleEntries.size < 200) sampleEntries.add(entry)

        // The callback is compared by equality with NoProgressCallback(5), and progress is skipped
        // when they match. With 1,234 entries, progress fires at 500 and 1000 only.
        if (onProgress != NoProgressCallback(5)) {
            val processed = totalCount.element
            if (processed % 500 == 0) {
                onProgress.invoke(processed)
            }
        }

        val name = entry.name
        val tvgId = entry.tvgId
        val groupTitle = entry.group.orEmpty()
        val url = entry.url
        val urlLower = url.lowercase(this.locale)
        val groupLower = groupTitle.lowercase(this.locale)

        // An entry counts as VOD if its file extension, path or group title looks like a movie
        val isVod = urlLower.endsWith(".mp4", false) || urlLower.endsWith(".mkv", false) ||
            urlLower.endsWith(".avi", false) || urlLower.endsWith(".m4v", false) ||
            urlLower.endsWith(".mov", false) || urlLower.contains("/movie/", false) ||
            groupLower.contains("movie", false) || groupLower.contains("vod", false) ||
            groupLower.contains("film", false) || groupLower.contains("cinema", false) ||
            groupLower.contains("video on demand", false)
        if (!isVod) {
            // This is the 1-based position among live entries. It becomes the channel number when
            // tvgChno is absent.
            val liveIndex = liveCount.element + 1
            liveCount.element = liveIndex
            // A null or blank group becomes "Uncategorized". The id is a hash of source and group,
            // so every entry in one group maps to one category.
            val category = groupTitle.ifBlank { null } ?: "Uncategorized"

            val categoryId = PlaylistImporter.hashToId("$sourceId|category|$category").toString()
            // Only the first entry of a group creates the CategoryEntity, and later entries leave
            // it unchanged.
            if (liveCategories[categoryId] == null) {
                liveCategories[categoryId] = CategoryEntity(
                    key = "$sourceId:LIVE:$categoryId",
                    type = "LIVE",
                    sourceKey = sourceId,
                    id = categoryId,
                    name = category
                )
            }

            // Stable negative id derived from the entry's identifying fields
            val liveHash = PlaylistImporter.hashToId(
                listOf(sourceId, tvgId ?: "", url, name, category).joinToString("|")
            )
            // The hash is raised to at least 1 and then negated, so ids are always -1 or below.
            // For example, a hash of 0 or -7 gives -1, and 42 gives -42.
            val streamId = -(if (liveHash < 1) 1 else liveHash)

            // add returns false for an id already seen, so a duplicate adds no row. It is still
            // counted in liveCount and still reaches the batch-size check.
            if (seenLiveIds.add(streamId)) {
                val num = entry.tvgChno ?: liveIndex
                val epgChannelId = tvgId ?: entry.tvgName
                // The archive flag is true when any catch-up or timeshift field is non-blank.
                val hasArchive = listOf(
                    entry.catchUp, entry.catchUpSource, entry.timeshift
                ).any { !it.isNullOrBlank() }

                // Epoch seconds.
                val currTs = System.currentTimeMillis() / 1000L

                liveBatch.add(
                    LiveStageEntity(
                        accountId,
                        streamId,
                        num,
                        name,
                        entry.logo,
                        epgChannelId,
                        categoryId,
                        hasArchive,
                        entry.catchUpDays,
                        currTs,
                        entry.url,
                        sourceId
                    )
                )
            }

            if (liveBatch.size >= 500) {
                // A copy is passed so that clearing the batch afterwards cannot change the rows
                // being written. execute suspends until the write returns.
                val insertList = liveBatch.toList()
                CoroutinesRoom.execute(repo.database, false, ListReplaceCallable(repo, insertList, 2))
                liveBatch.clear()
            }
            return
        }

        val category = groupTitle.ifBlank { null } ?: "Uncategorized"

        // The "vod" segment keeps VOD category ids apart from live ones that share the same group
        // title.
        val categoryId = PlaylistImporter.hashToId("$sourceId|vod|category|$category").toString()
        if (vodCategories[categoryId] == null) {
            vodCategories[categoryId] = CategoryEntity(
                key = "$sourceId:VOD:$categoryId",
                type = "VOD",
                sourceKey = sourceId,
                id = categoryId,
                name = category
            )
        }

        // Stable negative id derived from the entry's identifying fields
        val vodHash = PlaylistImporter.hashToId(
            listOf(sourceId, "vod", tvgId ?: "", url, name).joinToString("|")
        )
        // Unlike the live hash, this one leaves out the category, so one movie listed under two
        // groups yields one row.
        val streamId = -(if (vodHash < 1) 1 else vodHash)

        if (seenVodIds.add(streamId)) {
            // Ratings above 10 are taken as a 100 scale, above 5 as a 10 scale; both are brought to 5
            val rating = entry.rating?.toDoubleOrNull()?.let {
                // For example, 85 becomes 4.25, 8 becomes 4.0 and 3 stays 3. Non-numeric text
                // gives null.
                if (it > 10.0) it / 20.0
                else if (it > 5.0) it / 2.0
                else it
            }

            val fileName = url.substringBefore('?').substringAfterLast('/', "")

            val dot = fileName.lastIndexOf('.')
            val extension = if (dot < 0) null else fileName.substring(dot + 1)
                .lowercase(Locale.ROOT)

            // Only 2 to 5 letters or digits are accepted. "mp4" and "m3u8" pass, while "x" or
            // "tar-gz" give null.
            val containerExtension = extension?.takeIf { it.length in 2..5 && it.all(Char::isLetterOrDigit) }

            val addedAt = System.currentTimeMillis() / 1000L

            vodBatch.add(
                MovieEntity(
                    streamId,
                    entry.tvgChno,
                    name,
                    entry.logo,
                    rating,
                    categoryId,
                    containerExtension,
                    addedAt,
                    sourceId,
                    entry.url
                )
            )
        }

        // This counts every VOD entry, duplicates included, just as liveCount does for live
        // entries.
        ++vodCount.element
        if (vodBatch.size >= 500) {
            val insertMovies = vodBatch.toList()
            CoroutinesRoom.execute(repo.database, false, ListReplaceCallable(repo, insertMovies, 3))
            vodBatch.clear()
        }
    }
}
