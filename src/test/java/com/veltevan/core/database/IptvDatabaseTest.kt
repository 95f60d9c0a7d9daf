/*
 * Exercises IptvDatabase on a file named media.db, built with the app's migration and a
 * destructive fallback. It uses the stream, programme, saved-item and watch-progress DAOs. Most
 * tests use the DAOs' suspend calls and flows. Two replay specific SQL statements through
 * RoomSQLiteQuery and the generated callables, to read results the way the app's queries do. One
 * test writes a version 8 schema to the file with a plain SQLite helper before Room opens it, so
 * the migration runs on existing rows.
 */
package com.veltevan.core.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.category.CategoryCount
import app.category.CategoryEntity
import app.category.QueryCallable
import app.category.LiveEntity
import app.category.LiveStageEntity
import app.category.MovieEntity
import app.category.ProgrammeEntity
import app.category.SavedItemEntity
import app.category.SeriesEntity
import app.category.WatchProgressCallable
import app.category.WatchProgressEntity
import app.category.WriteCallable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import schema.SchemaDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IptvDatabaseTest {
    // Built as ComponentProvider index 2 builds it.
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Room opens the file lazily on the first DAO call, which lets the version 8 test create it
     * first.
     */
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    private val catalog = db.streamDao()

    @After
    fun close() = db.close()

    /**
     * Category keys have the form source:type:id, for example a:LIVE:1. The import test checks
     * that form after a rename.
     */
    private fun category(source: String, type: String, id: String) = CategoryEntity("$source:$type:$id", id, "Group $id", type, source)

    /**
     * The stream number equals the id, the name is Channel <id>, and the category is 1.
     */
    private fun live(id: Int, source: String) = LiveEntity(id, id, "Channel $id", null, "ch$id", "1", false, null, null, null, source)

    /**
     * The import key groups staged rows, so one import can be committed while another stays
     * staged.
     */
    private fun stage(importKey: String, id: Int, source: String) =
        LiveStageEntity(importKey, id, id, "Staged $id", null, null, "1", false, null, null, "http://127.0.0.1/$id.ts", source)

    private fun programme(id: String, channel: String, start: Long, end: Long) = ProgrammeEntity(id, channel, "Show $id", null, start, end, null, null)

    @Test
    fun `replacing a source's live catalogue stores its categories, channels and count`() = runBlocking {
        // One call writes source a's categories and channels together.
        catalog.replaceChannels("a", listOf(category("a", "LIVE", "1")), listOf(live(1, "a"), live(2, "a")))
        assertEquals(listOf("Group 1"), catalog.observeLiveCategories("a").first().map { it.name })
        assertEquals(listOf(1, 2), catalog.observeLiveChannels("a").first().map { it.streamId })
        assertEquals(2, catalog.observeLiveChannelCount("a").first())
    }

    @Test
    fun `a replace drops the source's old rows and keeps other sources' rows`() = runBlocking {
        // Source b is written first, to show that a's replaces leave it alone.
        catalog.replaceMovies("b", listOf(category("b", "VOD", "1")), listOf(MovieEntity(7, 7, "Other", null, null, "1", "mp4", null, "b", null)))
        catalog.replaceMovies("a", listOf(category("a", "VOD", "1")), listOf(MovieEntity(1, 1, "Old", null, null, "1", "mp4", null, "a", null)))
        // a's second replace drops the movie Old and category 1, keeping only what this call
        // passes.
        catalog.replaceMovies("a", listOf(category("a", "VOD", "2")), listOf(MovieEntity(2, 2, "New", null, 4.5, "2", "mkv", 10L, "a", null)))
        assertEquals(listOf("New"), catalog.observeMovies("a").first().map { it.name })
        assertEquals(listOf("2"), catalog.observeVodCategories("a").first().map { it.id })
        // b still has its one movie and one category.
        assertEquals(1, catalog.observeMovieCount("b").first())
        assertEquals(1, catalog.observeVodCategories("b").first().size)
    }

    @Test
    fun `committing an M3U stage replaces the source's live channels and clears that stage`() = runBlocking {
        // Channel 9 is already live for m3u; the commit must remove it.
        catalog.insertChannels(listOf(live(9, "m3u")))
        // imp1 holds channels 1 and 2, imp2 holds channel 3.
        catalog.insertLiveStreams(listOf(stage("imp1", 1, "m3u"), stage("imp1", 2, "m3u"), stage("imp2", 3, "m3u")))
        // Committing imp1 moves only its rows into live channels, replacing the source's existing
        // ones, and deletes imp1's staged rows.
        catalog.replaceLiveStreams("m3u", "imp1", listOf(category("m3u", "LIVE", "1")))
        assertEquals(listOf("Staged 1", "Staged 2"), catalog.observeLiveChannels("m3u").first().map { it.name })
        assertEquals(1, catalog.observeLiveCategories("m3u").first().size)
        // The stage table is queried directly with SQL.
        val left = db.openHelper.readableDatabase.query("SELECT importKey FROM live_channel_stage")
        // generateSequence walks the cursor until moveToNext is false, and use closes it
        // afterwards.
        assertEquals(listOf("imp2"), left.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })
    }

    @Test
    fun `persisting an import moves the legacy xtream rows and category keys to the new source`() = runBlocking {
        // The rows are stored under the key xtream.
        catalog.replaceChannels("xtream", listOf(category("xtream", "LIVE", "1")), listOf(live(1, "xtream")))
        catalog.insertSeries(listOf(SeriesEntity(5, 5, "Serial", null, null, null, "1", null, "xtream")))
        // Rewrites the source key from xtream to src2 on channels, series and categories.
        catalog.persistImportResult("src2")
        assertEquals(0, catalog.observeLiveChannelCount("xtream").first())
        assertEquals(1, catalog.observeLiveChannelCount("src2").first())
        assertEquals(1, catalog.observeSeriesCount("src2").first())
        // The key becomes src2:LIVE:1, so the prefix inside the category key is rewritten too, not
        // only the column.
        assertEquals(listOf("src2:LIVE:1"), catalog.observeLiveCategories("src2").first().map { it.key })
    }

    @Test
    fun `the programme store upserts batches, reports count, end and channels, and purges ended programmes`() = runBlocking {
        val epg = db.programmeDao()
        epg.deleteAndInsert(listOf(programme("a:1", "a", 0, 100), programme("b:1", "b", 100, 200)))
        // a:1 comes again with a new end. The batch replaces it by id, giving three rows, not
        // four.
        epg.deleteAndInsert(listOf(programme("a:1", "a", 0, 150), programme("a:2", "a", 150, 300)))
        assertEquals(3, epg.observeCount().first())
        // The latest end across all rows is a:2's 300.
        assertEquals(300L, epg.observeLastEndTime().first())
        assertEquals(setOf("a", "b"), epg.channelIds().toSet())
        // A programme that ends exactly at the cut stays.
        epg.deleteExpired(200)
        // With the cut at 200, a:1 (end 150) goes, while b:1 (end 200) and a:2 (end 300) stay.
        // Sorted by start, that gives b:1 at 100, then a:2 at 150.
        assertEquals(listOf("b:1", "a:2"), epg.observeProgrammes().first().sortedBy { it.startMillis }.map { it.id })
        epg.deleteAll()
        assertEquals(0, epg.observeCount().first())
        // With no rows, the latest end is null, not 0.
        assertNull(epg.observeLastEndTime().first())
    }

    @Test
    fun `saved items are kept per profile, updated on a second save and removed`() = runBlocking {
        val saved = db.savedItemDao()
        saved.upsert(SavedItemEntity(1, "p1", "MOVIE-1", 1, "MOVIE", "First", null))
        saved.upsert(SavedItemEntity(2, "p2", "MOVIE-1", 1, "MOVIE", "Other profile", null))
        // This shares profile p1 and key MOVIE-1 with row 1, so despite its own id it replaces row
        // 1. p1 ends with one item, Renamed.
        saved.upsert(SavedItemEntity(3, "p1", "MOVIE-1", 1, "MOVIE", "Renamed", "poster"))
        assertEquals(listOf("Renamed"), saved.observeForProfile("p1").first().map { it.name })
        assertTrue(saved.exists("p1", "MOVIE-1"))
        saved.delete("p1", "MOVIE-1")
        assertFalse(saved.exists("p1", "MOVIE-1"))
        // Deleting p1's item leaves p2's item with the same key.
        assertTrue(saved.exists("p2", "MOVIE-1"))
    }

    @Test
    fun `an observed list emits again after a write to its table`() = runBlocking {
        val saved = db.savedItemDao()
        // An unlimited buffer means send never suspends the collector while the test waits.
        val sizes = Channel<Int>(Channel.UNLIMITED)
        // Collects on Dispatchers.Default, so the flow runs separately from the runBlocking
        // thread.
        val watcher = launch(Dispatchers.Default) { saved.observeForProfile("p1").collect { sizes.send(it.size) } }
        // The first emission is the current state, an empty list.
        assertEquals(0, withTimeout(5_000) { sizes.receive() })
        saved.upsert(SavedItemEntity(1, "p1", "SERIES-4", 4, "SERIES", "Saved", null))
        // A second value only arrives because the upsert invalidates the saved items table.
        assertEquals(1, withTimeout(5_000) { sizes.receive() })
        // Without the cancel, runBlocking would wait forever for this child, which collects an
        // endless flow.
        watcher.cancel()
    }

    @Test
    fun `watch progress is saved, updated and read back per profile`() = runBlocking {
        val progress = db.watchProgressDao()
        // p1 is written twice, 5,000 then 42,000, so the later write must win.
        for ((profile, position) in listOf("p1" to 5_000L, "p2" to 9_000L, "p1" to 42_000L)) {
            val row = WatchProgressEntity(profile, "movie:1", "MOVIE", 1, "Film", null, position, 100_000, position)
            // inTransaction true runs the generated write callable inside one transaction.
            CoroutinesRoom.execute(progress.database, true, WriteCallable(progress, 2, row))
        }
        // The read of WatchProgressRepository.loadProgress.
        suspend fun load(profile: String): Long? {
            // acquire takes the count of bind arguments, two here, so the pooled query has a slot
            // for each.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress WHERE profileId = ? AND streamKey = ? LIMIT 1", 2)
            query.bindString(1, profile)
            query.bindString(2, "movie:1")
            // A read outside a transaction. The result is cast to a nullable entity, so a missing
            // row reads as null.
            val row = CoroutinesRoom.execute(progress.database, false, CancellationSignal(), WatchProgressCallable(progress, query, 1))
            return (row as WatchProgressEntity?)?.positionMs
        }
        // p1 reads 42,000, the later of its two writes, and p2 keeps its own 9,000.
        assertEquals(42_000L, load("p1"))
        assertEquals(9_000L, load("p2"))
    }

    @Test
    fun `full-text search and per-category counts read only the source's channels`() = runBlocking {
        // Two Sport channels in different sources, plus News in category 2 of source a.
        catalog.insertChannels(listOf(live(1, "a").copy(name = "Sport One"), live(2, "a").copy(name = "News", categoryId = "2"), live(3, "b").copy(name = "Sport Two")))
        // The search and count statements of CatalogItemsQuery and CategoryCountsLambda.
        val search = RoomSQLiteQuery.acquire("SELECT live_channels.* FROM live_channels WHERE live_channels.rowid IN (SELECT rowid FROM live_fts WHERE live_fts MATCH ?) AND live_channels.sourceKey = ? ORDER BY live_channels.name LIMIT 100", 2)
        // sport* is an FTS prefix match, so both Sport channels match the text table. The
        // sourceKey filter then keeps only a's.
        search.bindString(1, "sport*")
        search.bindString(2, "a")
        // The flow watches both tables, and first() takes the current query result.
        val found = CoroutinesRoom.createFlow(db, false, arrayOf("live_channels", "live_fts"), QueryCallable(catalog, search, 15)).first()
        assertEquals(listOf("Sport One"), (found as List<*>).map { (it as LiveEntity).name })
        val counts = RoomSQLiteQuery.acquire("SELECT categoryId AS catId, COUNT(*) AS n FROM live_channels WHERE sourceKey = ? GROUP BY categoryId", 1)
        counts.bindString(1, "a")
        val perCategory = CoroutinesRoom.createFlow(db, false, arrayOf("live_channels"), QueryCallable(catalog, counts, 10)).first()
        // a's channels 1 and 2 sit in categories 1 and 2, one each. b's channel isn't counted.
        assertEquals(listOf(CategoryCount("1", 1), CategoryCount("2", 1)), perCategory)
    }

    @Test
    fun `a version 8 database gains the categories sortOrder column and keeps its rows`() = runBlocking {
        // At version 8, onCreate builds the current schema, then replaces categories with a
        // version 8 table that has no sortOrder and holds one row.
        val version8 = object : SupportSQLiteOpenHelper.Callback(8) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // SchemaDelegate takes the generated Room implementation, hence the cast of the
                // test's database.
                SchemaDelegate(this@IptvDatabaseTest.db as IptvDatabase_Impl).createAllTables(db)
                db.execSQL("DROP TABLE categories")
                db.execSQL("CREATE TABLE categories (`key` TEXT NOT NULL, id TEXT NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL, parentId TEXT, sourceKey TEXT NOT NULL, PRIMARY KEY(`key`))")
                db.execSQL("INSERT INTO categories VALUES ('a:LIVE:1', '1', 'Kept', 'LIVE', NULL, 'a')")
            }

            // The file is new, so only onCreate runs and no upgrade is needed at version 8.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        val config = SupportSQLiteOpenHelper.Configuration(context, "media.db", version8, false, false)
        // Touching writableDatabase creates the file at version 8, and closing it releases the
        // file before Room opens it.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }
        // Room's first query opens the file and migrates it. One row with sortOrder 0 shows the
        // row was kept and given the new column, not dropped by the destructive fallback.
        assertEquals(listOf(0), catalog.observeLiveCategories("a").first().map { it.sortOrder })
    }
}
