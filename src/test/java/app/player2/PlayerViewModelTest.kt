package app.player2

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.TmdbClient
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playback.ChatPalette
import app.playback.PlaybackUiState
import app.playlist.ProfileRepository
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.playlist.WatchProgressRepository
import app.preferences.ChannelListStore
import app.preferences.ConfigJsonStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.writeSession
import app.preferences.profilesDataStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import app.xtream.model.MediaType
import app.xtream.model.XtreamSession
import com.veltevan.core.database.IptvDatabase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    private val progress = WatchProgressRepository(db.programmeDao(), ProfileRepository(ChannelListStore(context)))
    private val streams = StreamRepository(
        XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), StringResolver(context)),
        TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
        SettingsSync(StandIn.adminApi(server), ConfigJsonStore(context)),
        SessionRepository(context),
        StringResolver(context),
    )

    @After fun close() { db.close(); server.close() }

    @Test
    fun aMovieResumesFromItsSavedProgressOverThirtySecondsAndSavesItsProgress() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        val url = server.baseUrl() + "/movie/viewer/secret/201.mp4"
        progress.saveProgress("movie_201", MediaType.MOVIE, 201, "The Quiet Lighthouse", null, 45_000L, 5_820_000L)
        val vm = PlayerViewModel(context, progress, streams)
        val movie = ChatPalette(url, "The Quiet Lighthouse")
        StreamInfoLoader(1, vm, url, movie).load()
        assertEquals(45_000L, vm.mediaItem!!.startPositionMs)
        assertNotNull(vm.playbackController)
        vm.seekBy(10_000L)
        StreamInfoLoader(3, vm, url, movie).load()
        assertEquals(55_000L, progress.loadProgress("movie_201")!!.position)
        progress.saveProgress("movie_202", MediaType.MOVIE, 202, "Paper Crowns", null, 20_000L, 5_400_000L)
        val other = server.baseUrl() + "/movie/viewer/secret/202.mkv"
        StreamInfoLoader(1, vm, other, ChatPalette(other, "Paper Crowns")).load()
        assertEquals(0L, vm.mediaItem!!.startPositionMs)
        vm.release()
        vm.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun channelUpZapsToTheNextChannel() = runBlocking {
        val vm = PlayerViewModel(context, progress, streams)
        val channels = arrayListOf<Any?>(
            ZapChannel(101, 1, "Harbour News", null, server.baseUrl() + "/live/viewer/secret/101.ts"),
            ZapChannel(102, 2, "City Report", null, server.baseUrl() + "/live/viewer/secret/102.ts"),
        )
        val first = ChatPalette(server.baseUrl() + "/live/viewer/secret/101.ts", "Harbour News", isLive = true)
        StreamInfoLoader(1, vm, first.url, first).load()
        val index = mutableIntStateOf(0)
        val window = ChannelWindow(0, channels)
        val key = KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_CHANNEL_UP))
        val handled = PlayerKeyHandler(first, vm, true, mutableStateOf(false), mutableStateOf(true), window, mutableStateOf(false), index, mutableStateOf(""))(key)
        assertEquals(true, handled)
        ChannelZap(channels[index.intValue] as ZapChannel, vm).run()
        assertEquals("City Report", vm.mediaItem!!.title)
        assertEquals(server.baseUrl() + "/live/viewer/secret/102.ts", vm.playbackController!!.sourceConfig!!.url)
        vm.release()
        vm.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEpisodeThatEndsIsFollowedByTheNextInTheQueue() = runBlocking {
        SessionDataStore.getInstance(context).edit { it.clear(); it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) }
        val vm = PlayerViewModel(context, progress, streams)
        val queue = SeriesQueue("Northern Line", arrayListOf(
            QueueEpisode("3011", "Pilot", "mp4", null, "S1 E1"), QueueEpisode("3012", "The Junction", "mp4", null, "S1 E2")), 0)
        val first = ChatPalette(server.baseUrl() + "/series/viewer/secret/3011.mp4", "Northern Line · Pilot")
        StreamInfoLoader(1, vm, first.url, first).load()
        val episode = mutableIntStateOf(0)
        val ended = mutableStateOf(PlaybackUiState(isEnded = true))
        ZapSuspendFunction(true, queue, ended, episode, vm, first, mutableStateOf(false), null).invokeSuspend(Unit)
        val next = server.baseUrl() + "/series/viewer/secret/3012.mp4"
        for (i in 0 until 200) {
            if (vm.playbackController?.sourceConfig?.url == next) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, episode.intValue)
        assertEquals("Northern Line · The Junction", vm.mediaItem!!.title)
        assertEquals(next, vm.playbackController!!.sourceConfig!!.url)
        vm.release()
        vm.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backClosesTheOptionSheetThenTheQueueThenTheControlsThenLeaves() {
        var left = 0
        val sheet = mutableStateOf<SheetSpec?>(SheetSpec("Speed", emptyList(), null) {})
        val queueOpen = mutableStateOf(true)
        val locked = mutableStateOf(true)
        val visible = mutableStateOf(true)
        val back = StopAction({ left++ }, sheet, queueOpen, locked, visible, FocusRequester())
        val steps = (1..4).map {
            back.invoke()
            listOf(sheet.value != null, queueOpen.value, locked.value, visible.value, left > 0)
        }
        assertEquals(listOf(false, true, true, true, false), steps[0])
        assertEquals(listOf(false, false, true, true, false), steps[1])
        assertEquals(listOf(false, false, false, false, false), steps[2])
        assertEquals(listOf(false, false, false, false, true), steps[3])
    }
}
