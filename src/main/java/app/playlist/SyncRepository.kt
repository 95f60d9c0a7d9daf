/*
 * Keeps a local catalog of live channels, movies and series for the active playlist source and
 * exposes it as flows. Every read flow starts from sourcesFlow and switches with flatMapLatest, so
 * a change of active source cancels the old StreamDao query and starts one for the new key.
 * Refreshes read the active source once, fetch from the Xtream API or the M3U importer, and
 * replace the stored rows for that source key, with oldRun turning each result or error into an
 * Outcome. refreshPlaylist picks the path by playlist type: syncAll runs the live, movie and
 * series refreshes in that order and reports PlaylistSyncProgress stages, recording the last sync
 * time only when every stage succeeded. getSyncStatus combines stored counts with lastSyncAt to
 * tell whether a first or stale sync is due.
 */
package app.playlist

import com.veltevan.tv.R
import app.category.StreamDao
import app.outcome.Outcome
import app.preferences.ParentalControls
import app.strings.StringResolver
import app.xtream.model.toLiveChannel
import app.xtream.model.toMovie
import app.xtream.model.toSeries
import app.xtream.XtreamApiService
import app.xtream.model.Category
import app.xtream.model.CategoryType
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.PlaylistSource
import app.xtream.model.PlaylistType
import app.xtream.model.Series
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * flatMapLatest is experimental in kotlinx.coroutines, hence the opt-in covering the whole class.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SyncRepository(
    val catalog: StreamDao,
    private val xtreamClient: XtreamApiService,
    val parentalStore: ParentalControls,
    private val sourceRepository: PlaylistSourceManager,
    private val m3uClient: PlaylistImporter,
    private val strings: StringResolver
) {
    // Key of the active source, empty when there is none
    internal val sourcesFlow = sourceRepository.sourceObserver
        .map { it?.sourceKey.orEmpty() }
        .distinctUntilChanged()

    /**
     * Each typed flow re-subscribes to the DAO whenever the active key changes, and
     * distinctUntilChanged upstream stops re-queries when the source object changes but its key
     * does not.
     */
    val liveCategories = sourcesFlow.flatMapLatest { key -> catalog.observeLiveCategories(key) }

    val vodCategories = sourcesFlow.flatMapLatest { key -> catalog.observeVodCategories(key) }

    val seriesCategories = sourcesFlow.flatMapLatest { key -> catalog.observeSeriesCategories(key) }

    val liveStreams = sourcesFlow.flatMapLatest { key -> catalog.observeLiveChannels(key) }

    val vodStreams = sourcesFlow.flatMapLatest { key -> catalog.observeMovies(key) }

    val seriesStreams = sourcesFlow.flatMapLatest { key -> catalog.observeSeries(key) }

    /**
     * Same switching as the typed properties, with the category type chosen by the caller at
     * runtime.
     */
    fun categoriesFor(itemTypes: CategoryType) =
        sourcesFlow.flatMapLatest { activeSource ->
            catalog.observeCategories(activeSource, itemTypes)
        }

    fun streamsFor(itemType: CategoryType) =
        sourcesFlow.flatMapLatest { source ->
            catalog.observeStreams(source, itemType)
        }

    /** The active source's categories of [type] without the adult ones the parental settings hide (browse screens). */
    @Suppress("UNCHECKED_CAST")
    fun categories(type: CategoryType) = sourcesFlow.flatMapLatest { key ->
        flow<List<Category>> { CategoryCountsLambda(0, this@SyncRepository, type)(this as FlowCollector<Any?>, key) }
    }

    /** The active source's titles of [type] per category id (browse screens' counts). */
    @Suppress("UNCHECKED_CAST")
    fun categoryCounts(type: CategoryType) = sourcesFlow.flatMapLatest { key ->
        flow<Map<String, Int>> { CategoryCountsLambda(1, this@SyncRepository, type)(this as FlowCollector<Any?>, key) }
    }

    /** Full-text search of the active source's channels, movies and series: at most 100 rows each, by name. */
    fun searchLive(query: String) = sourcesFlow.flatMapLatest { key -> flow { CatalogItemsQuery(this@SyncRepository).searchChannels(this, query, key) } }

    /**
     * As with searchLive, a fresh CatalogItemsQuery runs for each active key, so switching source
     * re-runs the search against the new key.
     */
    fun searchVod(query: String) = sourcesFlow.flatMapLatest { key -> flow { CatalogItemsQuery(this@SyncRepository).searchMovies(this, query, key) } }

    fun searchSeries(query: String) = sourcesFlow.flatMapLatest { key -> flow { CatalogItemsQuery(this@SyncRepository).searchSeries(this, query, key) } }

    /** Turns free text into a prefix search query: trimmed, quotes removed, with a trailing wildcard. */
    fun toFtsQuery(query: String): String = query.trim().replace("\"", "") + "*"

    /**
     * Each count is the first emission of an observing flow, so this is a one-shot read, and &&
     * stops at the first nonzero count.
     */
    suspend fun canRefresh(sourceKey: String): Boolean =
        // True while the source has no live channels, movies or series stored
        catalog.observeLiveChannelCount(sourceKey).first() == 0 &&
            catalog.observeMovieCount(sourceKey).first() == 0 &&
            catalog.observeSeriesCount(sourceKey).first() == 0

    /**
     * Fetches every live channel and the live categories of the active Xtream
     * source and replaces the stored ones. Yields 0 when the active source is
     * not an Xtream one.
     */
    suspend fun refreshLive(): Outcome<Int> = oldRun {
        // Reads the current source once; a non-Xtream source yields Success(0) from the oldRun
        // block rather than a failure.
        val source = sourceRepository.sourceObserver.first()
            ?.takeIf { it.type == PlaylistType.XTREAM } ?: return@oldRun 0

        // Missing credentials throw through error, which oldRun turns into a Failure carrying the
        // resolved message.
        val credentials = sourceRepository.getXtreamCredentials(sourceKey = source.sourceKey)
            ?: error(strings.resolve(R.string.error_not_activated))
        val sourceKey = source.sourceKey

        val channels = xtreamClient.entityExtractor(
            credentials = credentials,
            query = mapOf(
                "action" to "get_live_streams"
            ),
            contentTagName = "channel",
            mapper = { it.toLiveChannel() },
        )
        // Each category's position in the provider's list is passed to toEntity along with the
        // source key.
        val categories= xtreamClient.entityApiData(credentials,CategoryType.LIVE)
            .mapIndexed { index, c -> c.toEntity(sourceKey, index) }

        // The stored count is read before replacing, because requireProviderItems needs it to
        // judge an empty fetch.
        val resultFromLocalDb= catalog.observeLiveChannelCount(sourceKey).first()

        // For example, 0 fetched with 250 stored fails the refresh and keeps the 250 rows; 0
        // fetched with 0 stored passes and stores nothing.
        requireProviderItems(channels.size, resultFromLocalDb, R.string.error_provider_no_live)
        val channelsEntity=channels.map { it.toEntity(sourceKey) }
        // Categories and channels go to the DAO in one call, keyed by the same source.
        catalog.replaceChannels(
            sourceKey,
            categories,
            channelsEntity
        )
        // The fetched count becomes the value of the Success, which syncAll shows as the stage
        // count.
        channels.size
    }

    /**
     * Fetches the movie categories and every movie of the active Xtream
     * source and replaces the stored ones, like [refreshLive].
     */
    suspend fun refreshMovies(): Outcome<Int> = oldRun {
        val source = sourceRepository.sourceObserver.first()
            ?.takeIf { it.type == PlaylistType.XTREAM } ?: return@oldRun 0

        val credentials = sourceRepository.getXtreamCredentials(sourceKey = source.sourceKey)
            ?: error(strings.resolve(R.string.error_not_activated))
        val sourceKey = source.sourceKey

        // Unlike refreshLive, categories are fetched here before the streams.
        val categories=xtreamClient.entityApiData(credentials,CategoryType.VOD).mapIndexed { index, c -> c.toEntity(sourceKey, index) }

       val vodApiCall= xtreamClient.entityExtractor(
            credentials = credentials,
            query = mapOf("action" to "get_vod_streams"),
            contentTagName = "movie",
            mapper = { it.toMovie() },
        )

        val resultFromLocalDb= catalog.observeMovieCount(sourceKey).first()

        // Same empty-response guard as refreshLive, checked against stored movies.
        requireProviderItems(vodApiCall.size, resultFromLocalDb, R.string.error_provider_no_movies)

        val vodItems = vodApiCall.map { it.toEntity(sourceKey) }

        catalog.replaceMovies(sourceKey,categories,vodItems)

        vodApiCall.size
    }
    /**
     * Fetches the series categories and every series of the active Xtream
     * source and replaces the stored ones, like [refreshLive].
     */
    suspend fun refreshSeries(): Outcome<Int> = oldRun {
        val source = sourceRepository.sourceObserver.first()
            ?.takeIf { it.type == PlaylistType.XTREAM } ?: return@oldRun 0

        val credentials = sourceRepository.getXtreamCredentials(sourceKey = source.sourceKey)
            ?: error(strings.resolve(R.string.error_not_activated))
        val sourceKey = source.sourceKey

        val categories = xtreamClient.entityApiData(credentials,CategoryType.SERIES).mapIndexed { index, c -> c.toEntity(sourceKey, index) }

        // Series are extracted with the get_series action and mapped with toSeries before the
        // guard.
        val seriesApiCall=xtreamClient.entityExtractor(
                credentials = credentials,
                query = mapOf("action" to "get_series"),
                contentTagName = "series",
                mapper = { it.toSeries() },
            )

        val resultFromLocalDb= catalog.observeSeriesCount(sourceKey).first()

        // Same empty-response guard, checked against stored series.
        requireProviderItems(seriesApiCall.size, resultFromLocalDb, R.string.error_provider_no_series)

        val seriesItems = seriesApiCall.map { it.toEntity(sourceKey) }

        catalog.replaceSeries(sourceKey,categories,seriesItems)

        seriesApiCall.size
    }

    /**
     * Inserts fixed sample rows without oldRun, so any DAO error reaches the caller; rows are
     * inserted, not replaced.
     */
    suspend fun refreshDemo() {
        // Falls back to the literal key xtream only when no source is active.
        val sKey = sourcesFlow.first().ifEmpty { "xtream" }
        // The fifth argument cycles 6.5, 7.5, 8.5, 9.5; for it = 5, 5 % 4 + 6 + 0.5 gives 7.5.
        val movies = (1..18).map { Movie(it, it, "Demo Movie $it", null, it % 4 + 6 + 0.5, "1", "mp4", it.toLong()) }
        // The sixth argument cycles 7.0, 8.0, 9.0; for it = 4, 7 + 4 % 3 gives 8.0.
        val series = (1..12).map { Series(it, it, "Demo Series $it", null, "A sample series for previewing the UI.", (7 + (it % 3)).toDouble(), "1", it.toLong()) }
        val channels = (1..20).map { LiveChannel(it, it, "Demo Channel $it", null, "demo.$it", "1", false, null, it.toLong()) }

        catalog.insertMovies(movies.map { it.toEntity(sKey) })
        catalog.insertSeries(series.map { it.toEntity(sKey) })
        catalog.insertChannels(channels.map { it.toEntity(sKey) })
    }

    /**
     * Runs [block] and wraps its result in [Outcome.Success], or the thrown
     * error in [Outcome.Failure].
     */
    private inline fun <T> oldRun(block: () -> T): Outcome<T> =
        try {
            // CancellationException is caught first so the broader Throwable clause below never
            // swallows it.
            Outcome.Success(block())
        } catch (e: CancellationException) {
            // A cancelled refresh or syncAll stops instead of reporting a failure.
            throw e
        } catch (e: Throwable) {
            // Message falls back to the exception's class name, and to Unknown error when that
            // name is null too, as for anonymous classes.
            Outcome.Failure(e.message ?: e::class.simpleName ?: "Unknown error", e)
        }

    /**
     * An empty response from the provider fails the refresh while items of
     * that type are already stored, instead of wiping them.
     */
    private fun requireProviderItems(fetchedItemsSize:Int,observedResult:Int,resId: Int){
         // Passes when something was fetched or nothing is stored; on failure the lazy message
         // block itself throws via error, so the resolved string becomes the exception message.
         check(fetchedItemsSize != 0 || observedResult <= 0){
             error(strings.resolve(resId))
         }
    }

    /**
     * Refreshes the active playlist, dispatching on its type, and reports the
     * stages through [onProgress].
     */
    suspend fun refreshPlaylist(onProgress: (PlaylistSyncProgress) -> Unit): Outcome<PlaylistSyncProgress> {
        // With no active source this returns a Failure without calling onProgress.
        val source = sourceRepository.sourceObserver.first()
            ?: return Outcome.Failure(strings.resolve(R.string.error_no_playlist))
        return when (source.type) {
            // Every type other than XTREAM goes to the M3U path.
            PlaylistType.XTREAM -> syncAll(source.sourceKey, onProgress)
            else->refreshM3u(source, onProgress)
        }
    }

    /**
     * Fetches an M3U playlist from [PlaylistSource.m3uUrl] and imports it via
     * [PlaylistImporter], reporting a single stage (channels & VOD).
     */
    suspend fun refreshM3u(source: PlaylistSource, onProgress: (PlaylistSyncProgress) -> Unit): Outcome<PlaylistSyncProgress> {
        // A null or blank URL fails before any progress is reported.
        val playListUrl = source.m3uUrl?.takeIf { it.isNotBlank() }
            ?: return Outcome.Failure(strings.resolve(R.string.error_m3u_no_url))

        var stage = SyncStage(
            strings.resolve(R.string.sync_stage_channels_vod),
            StageStatus.PENDING
        )

        // Returns the progress it reported, so the success branch can hand back the same object
        // the caller last saw.
        fun emitStages(active: Boolean = true): PlaylistSyncProgress {
            val progress = PlaylistSyncProgress(listOf(stage), active, null, true)
            onProgress(progress)
            return progress
        }
        // The first report shows the single stage as PENDING.
        emitStages()

        val imported = oldRun {
            // Each count callback from the importer moves the stage to RUNNING with that count and
            // reports it.
            m3uClient.importPlaylist(playListUrl) { count ->
                stage = stage.copy(status = StageStatus.RUNNING, count = count)
                emitStages()
            }
        }
        return when (imported) {
            is Outcome.Success -> {
                // The final count comes from importedCount, not from the last callback count.
                stage = stage.copy(status = StageStatus.DONE, count = imported.value.importedCount)
                // The last sync time is stored only after a successful import.
                sourceRepository.updateLastSyncAt(source.sourceKey, System.currentTimeMillis())
                Outcome.Success(emitStages(active = false))
            }
            is Outcome.Failure -> {
                stage = stage.copy(status = StageStatus.FAILED)
                // Reported directly rather than through emitStages, which has no way to carry the
                // error message.
                onProgress(PlaylistSyncProgress(listOf(stage), false, imported.message, true))
                Outcome.Failure(imported.message)
            }
        }
    }

    suspend fun syncAll(
        sourceKey: String,
        onProgress: (PlaylistSyncProgress) -> Unit
    ): Outcome<PlaylistSyncProgress> {
        // Stage positions match the order of steps below, since both are addressed by the same
        // index.
        var stages = listOf(
            SyncStage(
                strings.resolve(R.string.sync_stage_live)
            ),
            SyncStage(
                strings.resolve(R.string.sync_stage_movies)
            ),
            SyncStage(
                strings.resolve(R.string.sync_stage_series)
            )
        )

        fun emitStages() {
            onProgress(PlaylistSyncProgress(stages, true, null, false))
        }

        // All three stages are first reported with their default status before any step runs.
        emitStages()

        var firstFailure: String? = null
        // References to the three suspend refresh functions, run in the same order as the stages.
        val steps = listOf(::refreshLive, ::refreshMovies, ::refreshSeries)
        steps.forEachIndexed { index, step ->
            stages = stages.toMutableList().also { it[index] = it[index].copy(status = StageStatus.RUNNING) }
            emitStages()
            // Steps run one after another, and a failed step does not stop the later ones.
            when (val outcome = step()) {
                is Outcome.Success -> {
                    stages = stages.toMutableList().also {
                        it[index] = it[index].copy(status = StageStatus.DONE, count = outcome.value)
                    }
                }
                is Outcome.Failure -> {
                    stages = stages.toMutableList().also {
                        it[index] = it[index].copy(status = StageStatus.FAILED)
                    }
                    // Only the first failure message is kept; if movies and series both fail, the
                    // movies message is reported.
                    if (firstFailure == null) firstFailure = outcome.message
                }
            }
            emitStages()
        }

        // A step that returned 0 for a non-Xtream source still counts as success here.
        if (firstFailure == null) {
            sourceRepository.updateLastSyncAt(sourceKey, System.currentTimeMillis())
        }

        val finalProgress = PlaylistSyncProgress(stages, false, firstFailure, false)
        onProgress(finalProgress)
        // The !! is needed because firstFailure is a local var changed inside a lambda, so the
        // compiler cannot smart-cast it.
        return if (firstFailure == null) Outcome.Success(finalProgress) else Outcome.Failure(firstFailure!!)
    }

    /**
     * [SyncStatus.FIRST_TIME] while nothing is stored for the active source,
     * [SyncStatus.STALE] once its last sync is more than seven days before
     * [now], else [SyncStatus.NONE].
     */
    suspend fun getSyncStatus(now: Long): SyncStatus {
        // With no active source there is nothing to sync, so the status is NONE.
        val source = sourceRepository.sourceObserver.first() ?: return SyncStatus.NONE
        return when {
            // FIRST_TIME is checked before lastSyncAt, so an empty catalog asks for a sync even
            // after a recent one.
            canRefresh(source.sourceKey) -> SyncStatus.FIRST_TIME
            source.lastSyncAt == null -> SyncStatus.NONE
            // Strictly greater: with lastSyncAt = 0, now = 604_800_000 gives NONE and now =
            // 604_800_001 gives STALE.
            now - source.lastSyncAt!! > SevenDaysMs -> SyncStatus.STALE
            else -> SyncStatus.NONE
        }
    }

    /**
     * (?i) makes the match case-insensitive; \b limits sex to a whole word and porn to a word
     * start, and 18\+ matches a literal plus sign.
     */
    internal companion object {
        // Matches names that mark adult content
        val AdultPattern=Regex("(?i)(adult|xxx|\\bporn|18\\+|\\bsex\\b|erotic)")

        /**
         * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms.
         */
        const val SevenDaysMs = 604_800_000L
    }

}
