/*
 * Builds PlayerViewModel instances over the repositories the app wires, backed by a StandInServer,
 * a Room database and DataStore stores. Construction starts the server, clears the profiles and
 * writes a session for the viewer account at the server's address. Tests then make view models
 * through viewModel and drive the main looper with waitFor. They call close once at the end, which
 * releases every view model made before the database and server close.
 */
package app.player2

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.TmdbClient
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ProfileRepository
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.playlist.WatchProgressRepository
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.profilesDataStore
import app.preferences.writeSession
import app.strings.StringResolver
import app.xtream.XtreamApiService
import app.xtream.model.XtreamSession
import com.veltevan.core.database.IptvDatabase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The player's repositories over the stand-in server, as the app's graph builds them, signed in as its viewer. */
class PlayerFixture {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = StandIn.start()
    /**
     * Uses the named file media.db, which the other test classes also open; allowMainThreadQueries
     * stops Room from refusing calls made on Robolectric's main thread.
     */
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    val progress = WatchProgressRepository(db.watchProgressDao(), ProfileRepository(ProfileListStore(context)))
    private val streams = StreamRepository(
        XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), StringResolver(context)),
        TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
        SettingsSync(StandIn.adminApi(server), ConfigJsonStore(context)),
        SessionRepository(context),
        StringResolver(context),
    )
    private val models = mutableListOf<PlayerViewModel>()

    init {
        // DataStore edits are suspend calls, and runBlocking finishes both before any view model
        // is built.
        runBlocking {
            context.profilesDataStore.edit { it.clear() }
            // The stored session points at this server's base URL with the viewer account.
            SessionDataStore.getInstance(context).edit { it.clear(); it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) }
        }
    }

    /**
     * Every view model is kept so that close can release it.
     */
    fun viewModel() = PlayerViewModel(context, progress, streams).also { models += it }

    /** Runs the main looper, and [frame] (a screen's next frame), until [done], for up to 15 s. */
    fun waitFor(frame: () -> Unit = {}, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            frame()
            Thread.sleep(10)
        }
        // Checks done once more, so a caller can assert the result even when the deadline passed
        // during the last step.
        return done()
    }

    /** Ends the view models' players and scopes (the progress saver would hold up the next test), then the server. */
    fun close() {
        models.forEach { it.release(); it.viewModelScope.cancel() }
        // Idling the looper runs what release and cancel posted, before the database and server go
        // away.
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
        server.close()
    }
}
