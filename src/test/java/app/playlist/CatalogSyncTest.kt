/*
 * Checks the catalogue sync through SyncRepository, including the following: Xtream sources synced
 * in three stages with progress reports, M3U sources imported and refreshed in one stage,
 * cancellation, search, and a failed refresh that keeps stored rows. It also covers source
 * removal, the demo catalogue and parental filtering of categories. Catalogue wires the sources
 * store, an Xtream service and a Room database as the app does, and clears the DataStore stores
 * each test reads. Most tests add a source first, because refreshPlaylist works on the active
 * source and fails without one.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.outcome.AppDispatchers
import app.outcome.Outcome
import app.preferences.ParentalControls
import app.preferences.ParentalPrefs
import app.preferences.SourceSettingsStore
import app.preferences.dataStore
import app.preferences.epgDataStore
import app.preferences.sourcesDataStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import app.xtream.model.Category
import app.xtream.model.CategoryType
import com.veltevan.core.database.IptvDatabase
import iptv.playlist.PlaylistLoader
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import standin.StandInServer
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue as the DI graph joins it: sources store, stand-in provider, Room. */
class Catalogue(val context: Context, val baseUrl: String) {
    /**
     * Every test class opens the same file, media.db, and closes it after its test.
     */
    val db: IptvDatabase = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    val strings = StringResolver(context)
    val sources = PlaylistSourceManager(SourceSettingsStore(context))
    /**
     * The importer writes through the same stream DAO that SyncRepository reads, so an M3U import
     * shows up in its flows.
     */
    val importer = PlaylistImporter(PlaylistLoader(StandIn.http, AppDispatchers(), strings), db.streamDao(), strings)
    val repo = SyncRepository(
        db.streamDao(), XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings),
        ParentalControls(context), sources, importer, strings,
    )

    init {
        // The stores outlive one test in this JVM: each test starts with none of their values.
        runBlocking {
            context.sourcesDataStore.edit { it.clear() }
            context.epgDataStore.edit { it.clear() }
            context.dataStore.edit { it.clear() }
        }
    }

    /**
     * The source gets a blank name and is made active; the removal test shows its name then comes
     * from the address's host.
     */
    suspend fun addXtream() = sources.addXtreamPlaylist("", baseUrl, "viewer", "secret", null, true)
}

@RunWith(RobolectricTestRunner::class)
class CatalogSyncTest {
    /**
     * Kept as a var because one test stops this server and starts another on the same port.
     */
    private var server = StandIn.start()
    private val catalogue = Catalogue(ApplicationProvider.getApplicationContext(), server.baseUrl())
    private val repo = catalogue.repo

    @After fun stop() {
        catalogue.db.close()
        server.close()
    }

    @Test
    fun `an Xtream source syncs live, movies and series in three stages`() = runBlocking {
        catalogue.addXtream()
        // Before any sync the status is FIRST_TIME.
        assertEquals(SyncStatus.FIRST_TIME, repo.getSyncStatus(System.currentTimeMillis()))
        val progress = mutableListOf<PlaylistSyncProgress>()
        // Every progress update is kept, so the stage states in between can be checked.
        val outcome = repo.refreshPlaylist { progress += it }

        val last = (outcome as Outcome.Success).value
        // Live, movies and series, in that order: 3 channels, 2 movies, 1 series.
        assertEquals(listOf(3, 2, 1), last.stages.map { it.count })
        assertTrue(last.stages.all { it.status == StageStatus.DONE })
        // At least one update shows exactly one stage running, so the stages run one after
        // another.
        assertTrue(progress.any { p -> p.stages.count { it.status == StageStatus.RUNNING } == 1 })
        assertEquals(listOf("Harbour News", "City Report", "Field Sports"), repo.liveStreams.first().map { it.name })
        assertEquals(listOf("News", "Sports"), repo.liveCategories.first().map { it.name })
        assertEquals(2, repo.vodStreams.first().size)
        assertEquals(1, repo.seriesStreams.first().size)
        // Synced now: nothing to do; a week and more later the catalogue is stale.
        val now = System.currentTimeMillis()
        assertEquals(SyncStatus.NONE, repo.getSyncStatus(now))
        // 8 days later is past a week, so the status is STALE.
        assertEquals(SyncStatus.STALE, repo.getSyncStatus(now + 8 * 24 * 3600_000L))
    }

    @Test
    fun `a sync cancelled in its first step stops there`() = runBlocking {
        val key = catalogue.addXtream().sourceKey
        val progress = mutableListOf<PlaylistSyncProgress>()
        lateinit var sync: kotlinx.coroutines.Job
        // sync is lateinit because the callback cancels the job it runs in; it cancels on the
        // first update with stage 1 running, inside that stage.
        sync = launch { repo.syncAll(key) { progress += it; if (it.stages[0].status == StageStatus.RUNNING) sync.cancel() } }
        sync.join()
        assertTrue(sync.isCancelled)
        // Every update is still running, and stage 2 never leaves PENDING.
        assertTrue(progress.all { it.running && it.stages[1].status == StageStatus.PENDING })
    }

    @Test
    fun `search finds titles by word prefix, and a category lists its own channels`() = runBlocking {
        val key = catalogue.addXtream().sourceKey
        repo.refreshPlaylist {}
        assertEquals(listOf("Harbour News"), repo.searchLive("harb").first().map { it.name })
        // A leading quote in the query gives an empty result instead of an error.
        assertEquals(emptyList<String>(), repo.searchLive("\"zzz").first().map { it.name })
        // channels emits into this flow's collector; "2" is the Sports category, as its one
        // channel shows.
        val sports = kotlinx.coroutines.flow.flow<List<app.xtream.model.LiveChannel>> { CatalogItemsQuery(repo).channels(this, "2", key) }
        assertEquals(listOf("Field Sports"), sports.first().map { it.name })
        // The first three characters of a series name find that series alone.
        assertEquals(1, repo.searchSeries(repo.seriesStreams.first()[0].name.take(3)).first().size)
    }

    @Test
    fun `an M3U source is imported and refreshed in one stage`() = runBlocking {
        val url = server.baseUrl() + "/playlist.m3u"
        val imported = catalogue.importer.importPlaylist(url) {}
        // The playlist has 4 entries: 3 live and 1 movie.
        assertEquals(listOf(4, 3, 1), listOf(imported.importedCount, imported.liveCount, imported.vodCount))
        // activate true makes the imported source the active one, which the last assertion checks.
        catalogue.sources.addM3uPlaylist(imported.sourceKey, "Mine", url, true)

        val outcome = repo.refreshPlaylist {} as Outcome.Success
        // An M3U refresh is a single stage that counts all 4 entries.
        assertEquals(listOf(StageStatus.DONE to 4), outcome.value.stages.map { it.status to it.count })
        val live = repo.liveStreams.first()
        assertEquals(listOf("Harbour News", "City Report", "Field Sports"), live.map { it.name })
        // The EPG ids come from the playlist's entries.
        assertEquals(listOf("harbour.news", "city.report", "field.sports"), live.map { it.epgChannelId })
        assertEquals(listOf("News", "Sports"), repo.liveCategories.first().map { it.name })
        assertEquals(listOf("The Quiet Lighthouse"), repo.vodStreams.first().map { it.name })
        assertEquals(imported.sourceKey, catalogue.sources.activeSourceFlow.first()!!.sourceKey)
    }

    @Test
    fun `an empty provider list fails its stage and keeps the stored rows`() = runBlocking {
        catalogue.addXtream()
        repo.refreshPlaylist {}
        // The same provider address answers again, now with no live channels.
        val port = java.net.URI(server.baseUrl()).port
        server.close()
        val data = Files.createTempDirectory("standin")
        // Copying to a temporary directory keeps stubs/standin-data unchanged.
        File("stubs/standin-data").copyRecursively(data.toFile())
        val file = data.resolve("catalogue.json")
        val root = Json.parseToJsonElement(Files.readString(file)).jsonObject
        // Only live_streams is replaced, with an empty array, and the rest of the catalogue stays.
        Files.writeString(file, JsonObject(root + ("live_streams" to JsonArray(emptyList()))).toString())
        server = StandInServer.start(port, data)

        val outcome = repo.refreshPlaylist {}
        // An empty live list fails the refresh with error_provider_no_live.
        assertEquals(catalogue.strings.resolve(com.veltevan.tv.R.string.error_provider_no_live), (outcome as Outcome.Failure).message)
        // The rows from the first sync are still there: 3 channels and 2 movies.
        assertEquals(3, repo.liveStreams.first().size)
        assertEquals(2, repo.vodStreams.first().size)
    }

    @Test
    fun `without an active source the refresh fails`() = runBlocking {
        val outcome = repo.refreshPlaylist {}
        assertEquals(catalogue.strings.resolve(com.veltevan.tv.R.string.error_no_playlist), (outcome as Outcome.Failure).message)
    }

    @Test
    fun `removing the active source selects the first one left, and none once all are gone`() = runBlocking {
        val sources = catalogue.sources
        val xtream = catalogue.addXtream()
        // A blank name, and activate false so that the Xtream source stays active.
        sources.addM3uPlaylist("m3u:1", " ", "http://127.0.0.1/a.m3u", activate = false)
        assertEquals(xtream.sourceKey, sources.activeSourceFlow.first()!!.sourceKey)
        // Blank names are filled in: the Xtream source with its host, the M3U one with a fixed
        // label.
        assertEquals(listOf("127.0.0.1", "M3U Playlist"), sources.sourcesFlow.first().map { it.name })
        sources.removePlaylist(xtream.sourceKey)
        // Removing the active source selects the first one left.
        assertEquals("m3u:1", sources.activeSourceFlow.first()!!.sourceKey)
        sources.removePlaylist("m3u:1")
        // With no source left, there is no active source.
        assertEquals(null, sources.activeSourceFlow.first())
    }

    @Test
    fun `the demo catalogue fills movies, series and channels`() = runBlocking {
        // refreshDemo needs no added source, and its rows are stored under the source key
        // "xtream".
        repo.refreshDemo()
        val movies = catalogue.db.streamDao().observeMovies("xtream").first()
        assertEquals(18, movies.size)
        assertEquals(7.5, movies.first { it.name == "Demo Movie 1" }.rating5)
        assertEquals(12, catalogue.db.streamDao().observeSeries("xtream").first().size)
        assertEquals(20, catalogue.db.streamDao().observeLiveChannels("xtream").first().size)
    }

    @Test
    fun `adult categories are hidden by the parental setting, live ones also by the channel block`() {
        // Three LIVE categories with ids and orders 0, 1, 2, turned into stored rows by toEntity.
        val rows = listOf("News", "Adult Night", "XXX").mapIndexed { i, name ->
            Category(i.toString(), name, CategoryType.LIVE, null, i).toEntity("s", i)
        }
        // Maps the rows through SourceMappingLambda for the given type, with hide and block set in
        // ParentalPrefs, and keeps the names.
        fun names(type: CategoryType, hide: Boolean, block: Boolean) =
            SourceMappingLambda(0, type)(rows, ParentalPrefs(null, null, hide, false, block)).map { (it as Category).name }
        // hide alone removes both adult names, "Adult Night" and "XXX".
        assertEquals(listOf("News"), names(CategoryType.VOD, hide = true, block = false))
        // block alone leaves VOD categories untouched.
        assertEquals(listOf("News", "Adult Night", "XXX"), names(CategoryType.VOD, hide = false, block = true))
        // For LIVE, block alone removes both adult names.
        assertEquals(listOf("News"), names(CategoryType.LIVE, hide = false, block = true))
    }
}
