package app.guide

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.TmdbClient
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.Catalogue
import app.playlist.EpgSyncer
import app.playlist.SavedItemRepository
import app.playlist.ProfileRepository
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.PreferenceKeys
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.EpgSettingsStore
import app.preferences.epgDataStore
import app.preferences.sourcesDataStore
import app.preferences.writeSession
import app.tv.screens.ChannelsViewModel
import app.xtream.XtreamApiService
import app.xtream.model.XtreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The stand-in provider signed in with its catalogue synced, and a guide whose programmes sit
 * around the time the test runs: [programmes] as (channel, title, start, end) in milliseconds.
 */
class GuideFixture(programmes: List<Pair<String, Triple<String, Long, Long>>>) {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val data: Path = Files.createTempDirectory("guide").also { dir ->
        Files.list(Path.of("stubs/standin-data")).forEach { Files.copy(it, dir.resolve(it.fileName)) }
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        Files.writeString(dir.resolve("guide.xml"), programmes.joinToString("", "<tv>", "</tv>") { (channel, p) ->
            "<programme channel=\"$channel\" start=\"${time.format(Date(p.second))} +0000\" stop=\"${time.format(Date(p.third))} +0000\"><title>${p.first}</title></programme>"
        })
    }
    val server: StandInServer = StandInServer.start(0, data)
    val catalogue = Catalogue(context, server.baseUrl())
    val epg = EpgSyncer(catalogue.db.programmeDao(), StandIn.http, SessionRepository(context), AppDispatchers(), EpgSettingsStore(context), catalogue.repo)
    val streams = StreamRepository(
        XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), catalogue.strings),
        TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
        SettingsSync(StandIn.adminApi(server), ConfigJsonStore(context)),
        SessionRepository(context),
        catalogue.strings,
    )
    internal val saved = SavedItemRepository(catalogue.db.savedItemDao(), ProfileRepository(ProfileListStore(context)))

    init {
        runBlocking {
            catalogue.addXtream()
            catalogue.repo.refreshPlaylist {}
            SessionDataStore.getInstance(context).edit { it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) }
            context.epgDataStore.edit { it[PreferenceKeys.customXmltvUrlKey] = server.baseUrl() + "/guide.xml" }
        }
    }

    fun live() = ChannelsViewModel(catalogue.repo, epg, streams, saved)

    fun guide() = CatalogViewModel(catalogue.repo, epg, streams)

    fun close() {
        // The stores outlive the test in this JVM: the next test finds none of this one's source.
        // A screen's edit may still wait for the main thread, so the main looper turns meanwhile.
        val clearing = CoroutineScope(Dispatchers.IO).launch {
            context.sourcesDataStore.edit { it.clear() }
            context.epgDataStore.edit { it.clear() }
            SessionDataStore.getInstance(context).edit { it.clear() }
        }
        while (!clearing.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        catalogue.db.close()
        server.close()
    }

    companion object {
        /**
         * The compose host activity, registered as a test manifest would register it; [after] runs
         * once the activity has closed, when the screen's view models have stopped querying.
         */
        fun host(after: () -> Unit = {}) = object : ExternalResource() {
            override fun before() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            }

            override fun after() = after()
        }
    }
}

/** [vm] in the screen's view-model store, as the app's view-model factory puts it there. */
@Composable
inline fun <reified T : ViewModel> WithViewModel(vm: T, noinline content: @Composable () -> Unit) {
    val owner = remember {
        object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }.also {
            ViewModelProvider(it, viewModelFactory { initializer { vm } })[T::class.java]
        }
    }
    // The view model's coroutines end with the screen, as they do when its destination leaves.
    DisposableEffect(owner) { onDispose { owner.viewModelStore.clear() } }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}
