package app.playlist

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.category.LiveEntity
import app.category.ProgrammeEntity
import app.network.StandIn
import app.outcome.AppDispatchers
import app.preferences.PreferenceKeys
import app.preferences.SessionRepository
import app.preferences.EpgSettingsStore
import app.preferences.epgDataStore
import app.preferences.dataStore
import app.preferences.writeSession
import app.xtream.model.XtreamSession
import app.xtream.model.EpgProgramme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgSyncerTest {
    private val server = StandIn.start()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val catalogue = Catalogue(context, server.baseUrl())
    private val store = EpgSettingsStore(context)
    /**
     * The syncer shares the Catalogue's programme DAO and repository, so the programmes it imports
     * and the channels the Catalogue syncs are the same rows the assertions read.
     */
    private val syncer = EpgSyncer(
        catalogue.db.programmeDao(), StandIn.http, SessionRepository(context), AppDispatchers(), store, catalogue.repo,
    )

    @After fun stop() {
        catalogue.db.close()
        server.close()
    }

    private suspend fun useGuide() = context.epgDataStore.edit { it[PreferenceKeys.customXmltvUrlKey] = server.baseUrl() + "/guide.xml" }

    @Test
    fun `an XMLTV guide is imported and matched to the synced channels`() = runBlocking {
        catalogue.addXtream()
        catalogue.repo.refreshPlaylist {}
        useGuide()

        assertTrue(syncer.importEpg())
        val programmes = syncer.programmes.first()
        assertTrue(programmes.any { it.channelId == "city.report" && it.title == "City Report Live" })
        val summary = syncer.matchSummary.first()
        // All three synced channels carry guide ids found in the XMLTV file, so none of them needs
        // name matching.
        assertEquals(listOf(3, 3, 0, 0), listOf(summary.totalChannels, summary.idMatches, summary.nameMatches, summary.unmatched))
    }

    @Test
    fun `channels match by id, else by normalised name, and programmes that ended are purged`() = runBlocking {
        val source = catalogue.addXtream().sourceKey
        // There is no playlist refresh here, so these three rows are the only channels: the first
        // has a guide id absent from the guide, the second has one that differs only in case, and
        // the third has none.
        catalogue.db.streamDao().insertChannels(listOf(
            LiveEntity(1, 1, "Harbour News HD", null, "other.id", null, false, null, null, null, source),
            LiveEntity(2, 2, "City Report", null, "City.Report", null, false, null, null, null, source),
            LiveEntity(3, 3, "Nothing On", null, null, null, false, null, null, null, source),
        ))
        val now = System.currentTimeMillis()
        // Seeds a programme that ended two days ago so the test can show that the import deletes
        // it.
        catalogue.db.programmeDao().deleteAndInsert(listOf(
            ProgrammeEntity("old:1", "old", "Yesterday", null, now - 3 * 86_400_000L, now - 2 * 86_400_000L, null, null),
        ))
        useGuide()

        assertTrue(syncer.importEpg())
        assertFalse(syncer.programmes.first().any { it.channelId == "old" })
        val summary = syncer.matchSummary.first()
        // Harbour News HD matches harbour.news by name, City.Report matches city.report by id
        // despite the case, and Nothing On matches neither.
        assertEquals(listOf(3, 1, 1, 1), listOf(summary.totalChannels, summary.idMatches, summary.nameMatches, summary.unmatched))
        // Only the name-matched channel appears in the alias map, keyed by its own guide id; the
        // id match needs no alias.
        assertEquals(mapOf("other.id" to "harbour.news"), syncer.channelMatches.first())

        // Now and next: a channel follows its matched guide id; a group keeps each channel's own key.
        val aliases = syncer.channelMatches.first()
        val one = flow<List<EpgProgramme>> { ChannelProgrammeLoader(syncer).syncOne(this, "other.id", aliases) }.first()
        assertEquals("harbour.news", one.first().channelId)
        val channels = catalogue.repo.liveStreams.first().map { it.toLiveChannel() }
        // Nothing On has no guide data, so it has no entry in the group map.
        val all = flow<Map<String, List<EpgProgramme>>> { ChannelGroupEpgLoader(syncer).fetchAndStore(this, channels, aliases) }.first()
        assertEquals(setOf("other.id", "city.report"), all.keys)
        assertEquals(listOf("City Report Live"), all.getValue("city.report").map { it.title })
    }

    @Test
    fun `without a guide URL or session, or with a session host that isn't a web URL, nothing is imported`() = runBlocking {
        // With the preferences holding neither a guide URL nor a session, the import reports
        // false.
        assertFalse(syncer.importEpg())
        context.dataStore.edit { it.writeSession(XtreamSession("ftp://host", "viewer", "secret", null)) }
        assertFalse(syncer.importEpg())
    }
}
