package app.playlist

import app.data.ChannelKeys.epgKey as liveKey
import app.database.ProgrammeDao
import app.category.ProgrammeEntity
import app.outcome.AppDispatchers
import app.preferences.EpgMatchSummary
import app.preferences.EpgSettingsStore
import app.preferences.SessionRepository
import app.xmltv.ProgrammeElement
import app.xmltv.ChannelElement
import app.xmltv.XmltvChannel
import app.xmltv.XmltvParser
import app.xmltv.XmltvProgramme
import app.xtream.model.EpgProgramme
import app.xtream.model.TitleNormalizer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches and indexes the provider's XMLTV guide, and matches its channel ids against the live
 * channel ids.
 */
class EpgSyncer(
    private val programmeDao: ProgrammeDao,
    private val client: OkHttpClient,
    private val sessionStore: SessionRepository,
    val dispatchers: AppDispatchers,
    private val epgStore: EpgSettingsStore,
    private val catalog: SyncRepository,
) {
    private val lock = Mutex()

    val programmeCount = programmeDao.observeCount()

    val matchSummary = epgStore.epgPrefs.map { it.summary }

    val channelMatches = epgStore.channelAliases

    val programmes = programmeDao.observeProgrammes()

    val hasGuide = programmeDao.observeProgrammes().map { it.isNotEmpty() }

    /** The settings screen's guide: the custom XMLTV URL ("" when none), the programme count, the store. */
    val title: Flow<String> = epgStore.epgPrefs.map { it.xmltvUrl }
    val count: Flow<Int> get() = programmeCount
    val settings: EpgSettingsStore get() = epgStore

    /** The programme store, as the now/next loaders read it. */
    val epgDao: ProgrammeDao get() = programmeDao

    /** The current time, now and then once a minute, so now/next lists move on by themselves. */
    val clock: Flow<Long> = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(60_000L)
        }
    }

    /** Stored programme rows as the guide's programmes. */
    @Suppress("UNCHECKED_CAST")
    fun toProgrammes(rows: Any?): List<EpgProgramme> =
        (rows as List<ProgrammeEntity>).map { EpgProgramme(it.id, it.channelId, it.title, it.description, it.startMillis, it.endMillis) }

    /** Each row's programme under every channel id grouped under the row's guide id. */
    fun groupByChannel(rows: Any?, groups: Map<String, List<String>>): Map<String, List<EpgProgramme>> {
        val grouped = LinkedHashMap<String, MutableList<EpgProgramme>>()
        for (programme in toProgrammes(rows)) {
            groups[programme.channelId]?.forEach { id -> grouped.getOrPut(id) { ArrayList() }.add(programme) }
        }
        return grouped
    }

    /**
     * Downloads the XMLTV guide, streams it and writes the programmes in bounded batches so the
     * whole guide is never materialized at once. Returns whether anything was persisted, so a
     * failed or empty download is not reported as success.
     */
    suspend fun importEpg(): Boolean = lock.withLock {
        return try {
            // Without a configured or session-derived URL there is nothing to download, so no
            // request is made. A session host that isn't an http or https URL fails the import.
            val url = fetchXmltvUrl() ?: return false
            val channels = ArrayList<XmltvChannel>()
            var written = 0
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return false
                val body = response.body ?: return false
                val batch = ArrayList<ProgrammeEntity>()
                // Channel events are collected for matching after the download, and programme
                // events are written in batches.
                for (event in XmltvParser.parse(body.source().inputStream())) {
                    when (event) {
                        is ChannelElement -> channels.add(event.channel)
                        is ProgrammeElement -> {
                            batch.add(toProgrammeEntity(event.programme))
                            // Caps how many programme entities are held in memory at once.
                            if (batch.size >= XMLTV_BATCH) {
                                programmeDao.deleteAndInsert(batch)
                                written += batch.size
                                batch.clear()
                            }
                        }
                    }
                }
                // Flushes the remainder. For example, 1,234 programmes are written as 500, 500 and
                // then 234.
                if (batch.isNotEmpty()) {
                    programmeDao.deleteAndInsert(batch)
                    written += batch.size
                }
            }
            // An empty guide skips expiry and matching, so the existing matches stay in the store.
            if (written == 0) return false
            withContext(dispatchers.io) { programmeDao.deleteExpired(System.currentTimeMillis()) }
            matchChannels(channels)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Maps each live channel to the guide channel id that carries its programmes. Guide channel ids
     * that hold programmes are indexed by their normalized display names and by their own normalized
     * id; the first entry per key wins. The matches are stored together with a summary of how many
     * live channels matched by id, by name, or not at all.
     */
    private suspend fun matchChannels(parsed: List<XmltvChannel>) {
        // If the live catalog can't be read, matching is skipped and the previous matches are
        // kept; a cancelled import stops here.
        val channels = runCatching { catalog.liveStreams.first().map { it.toLiveChannel() } }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(null) ?: return
        // Every channel id that has stored programmes.
        val guided = programmeDao.channelIds().toSet()
        // Without stored programmes nothing can match, so the stored summary is left unchanged.
        if (guided.isEmpty()) return
        val byName = HashMap<String, String>()
        parsed.forEach { channel ->
            val guideId = channel.id.trim().lowercase()
            // Ids are trimmed and lowercased as in toProgrammeEntity, so they compare equal to the
            // stored channel ids.
            if (guideId.isNotBlank() && guideId in guided) {
                // The first guide channel per name wins, so ties break the same way every run.
                channel.displayNames.forEach { name ->
                    val key = TitleNormalizer.normalize(name)
                    if (key.isNotEmpty()) byName.putIfAbsent(key, guideId)
                }
            }
        }
        // Guide ids are also indexed by their own normalized form.
        guided.forEach { id ->
            val key = TitleNormalizer.normalize(id)
            // This runs after the display names, so for the same key a display-name entry beats an
            // id entry.
            if (key.isNotEmpty()) byName.putIfAbsent(key, id)
        }
        val matches = HashMap<String, String>()
        var byId = 0
        var byNameCount = 0
        var unmatched = 0
        channels.forEach { channel ->
            val streamKey = liveKey(channel)
            when {
                // A direct id hit only counts and stores no mapping, so matches holds name matches
                // only.
                streamKey in guided -> byId++
                byName[TitleNormalizer.normalize(channel.name)]?.also {
                    matches[streamKey] = it
                    byNameCount++
                } != null -> Unit
                else -> unmatched++
            }
        }
        epgStore.saveChannelAliases(
            matches,
            EpgMatchSummary(
                System.currentTimeMillis(),
                channels.size,
                byId,
                byNameCount,
                unmatched,
            ),
        )
    }

    /** A configured XMLTV URL wins; otherwise it is derived from the Xtream session's host. */
    internal suspend fun fetchXmltvUrl(): String? {
        epgStore.epgPrefs.first().xmltvUrl.takeIf { it.isNotBlank() }?.let { return it }
        val session = sessionStore.sessionFlow.first() ?: return null
        // toHttpUrl throws on a host that isn't a valid http or https URL. The query values are
        // percent-encoded by the builder.
        return (session.serverUrl.trimEnd('/') + "/xmltv.php").toHttpUrl()
            .newBuilder()
            .addQueryParameter("username", session.username)
            .addQueryParameter("password", session.password)
            .build()
            .toString()
    }

    private fun toProgrammeEntity(programme: XmltvProgramme): ProgrammeEntity {
        // For example, " News.HD " becomes "news.hd", giving the key "news.hd:<start>". A channel
        // therefore keeps one row per start time.
        val normalizedChannelId = programme.channelId.trim().lowercase()
        return ProgrammeEntity(
            id = "$normalizedChannelId:${programme.start}",
            channelId = normalizedChannelId,
            title = programme.title,
            description = programme.description,
            startMillis = programme.start,
            endMillis = programme.stop,
            iconUrl = null,
            category = programme.categories,
        )
    }

    private companion object {
        const val XMLTV_BATCH = 500
    }
}
