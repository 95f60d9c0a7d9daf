/*
 * Builds the object behind one slot of AppComponent's graph. get switches first on type, then on
 * index. Type 0 selects services, stores, repositories and the database, and any other value
 * selects ViewModels. Each branch calls its constructor directly and fetches the arguments by
 * calling get on AppComponent's provider fields and casting the result, so building one object can
 * pull in a chain of others. get itself makes a new instance on every call. Where an instance is
 * reused, that comes from the provider wrapping this one, such as SingleCheck in AppComponent. An
 * index with no branch throws AssertionError carrying that index.
 */
package app.di

import app.login.MainViewModel
import app.login.ProfileViewModel as LoginProfileViewModel
import androidx.lifecycle.ViewModel
import androidx.room.Room
import ads.AdViewModel
import app.network.AdminApi
import app.outcome.AppDispatchers
import com.veltevan.core.database.IptvDatabase
import com.veltevan.tv.ui.TvAppearanceViewModel
import com.veltevan.tv.ui.TvAppearanceViewModel_Factory
import app.detail.DetailViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import devices.DevicesViewModel
import app.guide.CatalogViewModel as EpgViewModel
import app.player2.PlayerViewModel
import history.HistoryViewModel
import app.home.feed.CatalogViewModel as HomeViewModel
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import library.LibraryViewModel
import app.tv.screens.ChannelsViewModel
import iptv.playlist.PlaylistLoader
import local.DatabaseMigrations
import app.viewmodel2.DashboardViewModel
import app.profile.ProfileViewModel
import app.preferences.AdsJsonStore
import app.preferences.AppearanceRepository
import app.preferences.ConfigJsonStore
import app.preferences.EpgSettingsStore
import app.preferences.ParentalControls
import app.preferences.ProfileListStore
import app.preferences.VpnSettingsStore
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.preferences.PlaybackRepository
import app.xtream.XtreamApiService
import app.playlist.ActivationRepository
import app.playlist.ProfileRepository
import app.playlist.AdTracker
import app.playlist.PlaylistImporter
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.playlist.SupportThreadRepository
import app.playlist.EpgSyncer
import app.playlist.WatchProgressRepository
import app.playlist.SavedItemRepository
import app.playlist.SyncRepository
import app.playlist.VpnConfigRepository
import app.playlist.PlaylistSourceManager
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.search.SearchViewModel
import app.sync.SyncViewModel
import app.TmdbClient
import app.strings.StringResolver
import app.vpn.VpnRouter
import app.vpn.WireGuardConnection
import app.vpn.OpenVpnConnection
import app.vpn.TunnelController
class ComponentProvider(
    @JvmField val component: AppComponent,
    @JvmField val index: Int,
    @JvmField val type: Int,
) : Provider<Any> {
    /**
     * For type 0 and index 1, building SyncRepository first calls AppComponent.playlistDao, which
     * reads databaseProvider. It then reads playlistClientProvider as XtreamApiService, the type
     * the index 3 branch builds from an OkHttpClient, a Json, an AppDispatchers and a
     * StringResolver. Arguments are fetched left to right, and the constructor runs only once all
     * six are in hand.
     */
    override fun get(): Any {
        // Only type 0 takes the first branch. Every other value of type, negative ones included,
        // builds a ViewModel in the second.
        when (type) {
            0 -> {
                val result: Any =
                    when (index) {
                        // Returns a ProviderFactory built on this provider with 0 as its second
                        // argument; AppComponent wraps this branch in SingleCheck as
                        // primaryFactoryProvider.
                        0 -> ProviderFactory(this, 0)
                        1 -> {
                            // Every dependency arrives as Any and is cast to the parameter type.
                            // If a provider field yields any other type, the cast throws
                            // ClassCastException and the object is never built. The same holds for
                            // every cast in both branches.
                            SyncRepository(
                                AppComponent.playlistDao(component),
                                component.playlistClientProvider.get() as XtreamApiService,
                                component.playerPreferencesProvider.get() as ParentalControls,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                                component.channelRepositoryProvider.get() as PlaylistImporter,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        2 -> {
                            // Room places the media.db file in the app's database directory and
                            // takes the application context from contextModule, so the database
                            // does not hold on to any activity.
                            val builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), IptvDatabase::class.java, "media.db")
                            // Room runs DatabaseMigrations.MIGRATION when its start and end
                            // versions fit the upgrade. For a version change with no migration
                            // path, fallbackToDestructiveMigration makes Room drop and recreate
                            // the tables instead of throwing, and every stored row is lost.
                            builder.addMigrations(DatabaseMigrations.MIGRATION)
                            builder.fallbackToDestructiveMigration()
                            builder.build() as IptvDatabase
                        }
                        3 -> {
                            XtreamApiService(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.jsonProvider.get() as Json,
                                component.memoryCacheProvider.get() as AppDispatchers,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        // Every entry that takes OkHttpClient (indexes 3, 12, 14, 18 and 27) gets it
                        // through httpClientProvider, so all of them use a client configured here,
                        // including the logging interceptor added to the builder.
                        4 -> {
                            val builder = OkHttpClient.Builder()
                            // Connecting and each write may take 15 seconds. A read fails only
                            // after 60 seconds with no data, four times as long, so a slow
                            // download keeps going as long as bytes keep arriving.
                            builder.connectTimeout(15L, TimeUnit.SECONDS)
                            builder.readTimeout(60L, TimeUnit.SECONDS)
                            builder.writeTimeout(15L, TimeUnit.SECONDS)
                            val loggingInterceptor = HttpLoggingInterceptor()
                            // BASIC logs the request method and URL and the response code, size
                            // and time, but no headers or bodies, for every call made through this
                            // client.
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                            builder.addInterceptor(loggingInterceptor)
                            builder.build()
                        }
                        // With coerceInputValues, a null JSON value for a non-null property that
                        // has a default, or an unknown enum name, decodes to that default instead
                        // of failing. Unknown keys still throw, since ignoreUnknownKeys is left
                        // off.
                        5 -> Json { coerceInputValues = true }
                        6 -> AppDispatchers()
                        7 -> StringResolver(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        8 -> ParentalControls(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        9 -> {
                            // PlaylistSourceManager wraps the SourceSettingsStore from
                            // settingsStoreProvider. It is read by the branches for indexes 1 and
                            // 23 and by ViewModels 3, 4, 13 and 14.
                            PlaylistSourceManager(
                                component.settingsStoreProvider.get() as SourceSettingsStore,
                            )
                        }
                        10 -> SourceSettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        11 -> {
                            // PlaylistImporter shares the stream DAO with SyncRepository and
                            // ActivationRepository; all of them take it through
                            // AppComponent.playlistDao from the same databaseProvider.
                            PlaylistImporter(
                                component.channelLoaderProvider.get() as PlaylistLoader,
                                AppComponent.playlistDao(component),
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        12 -> {
                            // PlaylistLoader takes no Json, only the HTTP client, dispatchers and
                            // strings. PlaylistImporter above is the only branch that reads it
                            // through channelLoaderProvider.
                            PlaylistLoader(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.memoryCacheProvider.get() as AppDispatchers,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        // Returns a ProviderFactory with 1 as its second argument; AppComponent
                        // wraps this branch in SingleCheck as secondaryFactoryProvider.
                        13 -> ProviderFactory(this, 1)
                        14 -> {
                            // The database and its programmeDao are fetched and null-checked
                            // before any other argument. A null DAO therefore throws
                            // NullPointerException before the HTTP client or the repositories are
                            // built. Indexes 28 and 31 follow the same order for their DAOs.
                            val database = component.databaseProvider.get() as IptvDatabase
                            val epgDao = database.programmeDao()
                            Preconditions.checkNotNullFromProvides(epgDao)
                            // EpgSyncer also takes the SyncRepository from
                            // playlistRepositoryProvider, so its first creation can reach the
                            // stream DAO and XtreamApiService as well.
                            EpgSyncer(
                                epgDao,
                                component.httpClientProvider.get() as OkHttpClient,
                                component.sessionStoreProvider.get() as SessionRepository,
                                component.memoryCacheProvider.get() as AppDispatchers,
                                component.epgPreferencesProvider.get() as EpgSettingsStore,
                                component.playlistRepositoryProvider.get() as SyncRepository,
                            )
                        }
                        15 -> SessionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        16 -> EpgSettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        17 -> {
                            // SettingsSync pairs the AdminApi from apiServiceProvider, which is
                            // created with index 18, with a ConfigJsonStore. If that proxy does
                            // not exist yet, creating SettingsSync reaches the base URL checks
                            // below.
                            SettingsSync(
                                component.apiServiceProvider.get() as AdminApi,
                                component.configStoreProvider.get() as ConfigJsonStore,
                            )
                        }
                        18 -> {
                            // Assembles the API service proxy on top of the shared HTTP client and JSON instance.
                            val client = component.httpClientProvider.get() as OkHttpClient
                            val json = component.jsonProvider.get() as Json
                            val converterFactories = ArrayList<Converter.Factory>()
                            // trimEnd drops every trailing slash and then one slash is appended,
                            // so a value ending in two slashes and one ending in none both end in
                            // exactly one. With the system property unset, the built-in default
                            // address is used.
                            val baseUrl = (System.getProperty(AdminApi.BASE_URL_PROPERTY) ?: "https://api.catalog.example").trimEnd('/') + "/"
                            Objects.requireNonNull(baseUrl, "baseUrl == null")
                            // toHttpUrl throws IllegalArgumentException for a value that is not a
                            // well-formed http or https URL, so a bad system property fails here,
                            // the first time this branch runs.
                            val url = baseUrl.toHttpUrl()
                            val pathSegments = url.pathSegments
                            if ("" != pathSegments[pathSegments.size - 1]) {
                                throw IllegalArgumentException("baseUrl must end in /: $url")
                            }
                            val mediaType = "application/json".toMediaType()
                            // Bodies are encoded and decoded with the same Json from jsonProvider,
                            // so coerceInputValues applies to API responses too, and request
                            // bodies are sent as application/json.
                            converterFactories.add(json.asConverterFactory(mediaType))
                            // Retrofit puts its built-in converters first, then these, then its
                            // defaults, and adds the default call adapters.
                            val builder = Retrofit.Builder().baseUrl(url).client(client)
                            converterFactories.forEach { builder.addConverterFactory(it) }
                            val retrofit = builder.build()
                            // Proxy.newProxyInstance accepts only interfaces. This check fails
                            // first with a clearer message when AdminApi is a class.
                            if (!AdminApi::class.java.isInterface) {
                                throw IllegalArgumentException("API declarations must be interfaces.")
                            }
                            // Breadth-first walk over AdminApi and all of its superinterfaces.
                            // Any of them declaring type parameters is rejected. Java forbids
                            // cyclic inheritance, so the walk ends. An interface reached twice is
                            // only checked twice.
                            val deque = ArrayDeque<Class<*>>(1)
                            deque.add(AdminApi::class.java)
                            while (!deque.isEmpty()) {
                                val declaration = deque.removeFirst()
                                if (declaration.typeParameters.size != 0) {
                                    // For a generic superinterface Base in package p, the message
                                    // reads Type parameters are unsupported on p.Base which is an
                                    // interface of, followed by AdminApi's full name.
                                    val builder = StringBuilder("Type parameters are unsupported on ")
                                    builder.append(declaration.name)
                                    // When the offending type is a superinterface, the message
                                    // also names AdminApi so the error can be traced back to it.
                                    if (declaration != AdminApi::class.java) {
                                        builder.append(" which is an interface of ")
                                        builder.append(AdminApi::class.java.name)
                                    }
                                    throw IllegalArgumentException(builder.toString())
                                }
                                Collections.addAll(deque, *declaration.interfaces)
                            }
                            // create returns a dynamic proxy implementing AdminApi. Retrofit reads
                            // each method's annotations when that method is first called, so a
                            // wrong declaration fails at that call rather than here.
                            retrofit.create(AdminApi::class.java)
                        }
                        19 -> ConfigJsonStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        20 -> {
                            AdTracker(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.apiServiceProvider.get() as AdminApi,
                                component.announcementStoreProvider.get() as AdsJsonStore,
                            )
                        }
                        21 -> AdsJsonStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        22 -> AppearanceRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        // ActivationRepository takes the playlist DAO directly as well as the
                        // repositories built on it, so creating it opens the database.
                        23 -> {
                            ActivationRepository(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.apiServiceProvider.get() as AdminApi,
                                component.sessionStoreProvider.get() as SessionRepository,
                                component.playlistClientProvider.get() as XtreamApiService,
                                component.profileRepositoryProvider.get() as VpnConfigRepository,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                                component.channelRepositoryProvider.get() as PlaylistImporter,
                                AppComponent.playlistDao(component),
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        24 -> {
                            // VpnConfigRepository reads profileStoreProvider as VpnSettingsStore,
                            // the type the index 25 branch builds. The index 23 branch and
                            // ViewModel 14 read it back through profileRepositoryProvider.
                            VpnConfigRepository(
                                component.apiServiceProvider.get() as AdminApi,
                                component.profileStoreProvider.get() as VpnSettingsStore,
                                component.sessionStoreProvider.get() as SessionRepository,
                                component.jsonProvider.get() as Json,
                            )
                        }
                        25 -> VpnSettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        26 -> {
                            // StreamRepository reads configRepositoryProvider as SettingsSync, so
                            // its first creation can reach the AdminApi proxy as well as
                            // XtreamApiService and TmdbClient. ViewModels 5, 6, 8, 10 and 12 all
                            // depend on it.
                            StreamRepository(
                                component.playlistClientProvider.get() as XtreamApiService,
                                component.contentSourceProvider.get() as TmdbClient,
                                component.configRepositoryProvider.get() as SettingsSync,
                                component.sessionStoreProvider.get() as SessionRepository,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        27 -> {
                            // TmdbClient takes the same OkHttpClient, Json and AppDispatchers
                            // fields as XtreamApiService rather than getting its own.
                            TmdbClient(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.jsonProvider.get() as Json,
                                component.memoryCacheProvider.get() as AppDispatchers,
                            )
                        }
                        28 -> {
                            val database = component.databaseProvider.get() as IptvDatabase
                            val favoritesDao = database.watchProgressDao()
                            Preconditions.checkNotNullFromProvides(favoritesDao)
                            // WatchProgressRepository and SavedItemRepository (index 31) both take
                            // the ProfileRepository from activeProfileRepositoryProvider, the type
                            // the index 29 branch builds from a ProfileListStore.
                            WatchProgressRepository(
                                favoritesDao,
                                component.activeProfileRepositoryProvider.get() as ProfileRepository,
                            )
                        }
                        29 -> {
                            ProfileRepository(
                                component.profileSelectionStoreProvider.get() as ProfileListStore,
                            )
                        }
                        30 -> ProfileListStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        31 -> {
                            val database = component.databaseProvider.get() as IptvDatabase
                            val historyDao = database.savedItemDao()
                            Preconditions.checkNotNullFromProvides(historyDao)
                            SavedItemRepository(
                                historyDao,
                                component.activeProfileRepositoryProvider.get() as ProfileRepository,
                            )
                        }
                        32 -> PlaybackRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        33 -> {
                            // VpnRouter takes the WireGuardConnection from syncLocalStoreProvider
                            // and the OpenVpnConnection from syncRemoteStoreProvider. Both
                            // connections are built from the application context alone.
                            VpnRouter(
                                component.syncLocalStoreProvider.get() as WireGuardConnection,
                                component.syncRemoteStoreProvider.get() as OpenVpnConnection,
                            )
                        }
                        34 -> WireGuardConnection(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        35 -> OpenVpnConnection(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        36 -> {
                            SupportThreadRepository(
                                component.apiServiceProvider.get() as AdminApi,
                                component.sessionStoreProvider.get() as SessionRepository,
                            )
                        }
                        else -> throw AssertionError(index)
                    }
                return result
            }
            else -> {
                // The ViewModel branch fetches its arguments the same way, and every result must
                // be a ViewModel subclass. None of these branches touches the database directly,
                // only through repositories.
                val viewModel: ViewModel =
                    when (index) {
                        0 -> {
                            AdViewModel(
                                component.announcementRepositoryProvider.get() as AdTracker,
                            )
                        }
                        1 -> {
                            // This ViewModel is built through
                            // TvAppearanceViewModel_Factory.newInstance rather than its
                            // constructor, from the appearance repository and SettingsSync.
                            TvAppearanceViewModel_Factory.newInstance(
                                component.appearanceStoreProvider.get() as AppearanceRepository,
                                component.configRepositoryProvider.get() as SettingsSync,
                            )
                        }
                        2 -> {
                            HomeViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                            )
                        }
                        3 -> {
                            SyncViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                            )
                        }
                        4 -> {
                            // MainViewModel and LoginProfileViewModel (index 13) both read
                            // accountRepositoryProvider as ActivationRepository, so creating
                            // either can open the database through that repository.
                            MainViewModel(
                                component.accountRepositoryProvider.get() as ActivationRepository,
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.channelRepositoryProvider.get() as PlaylistImporter,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                                component.configRepositoryProvider.get() as SettingsSync,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        5 -> {
                            // get is called on contentRepositoryProvider before
                            // playlistRepositoryProvider, the reverse of the constructor's
                            // parameter order, so the StreamRepository chain is requested first.
                            val contentRepository = component.contentRepositoryProvider.get() as StreamRepository
                            val playlistRepository = component.playlistRepositoryProvider.get() as SyncRepository
                            DetailViewModel(playlistRepository, contentRepository)
                        }
                        6 -> {
                            EpgViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.epgRepositoryProvider.get() as EpgSyncer,
                                component.contentRepositoryProvider.get() as StreamRepository,
                            )
                        }
                        7 -> {
                            LibraryViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.favoritesRepositoryProvider.get() as WatchProgressRepository,
                                component.historyRepositoryProvider.get() as SavedItemRepository,
                                component.appStringsProvider.get() as StringResolver,
                            )
                        }
                        8 -> {
                            // ChannelsViewModel takes the same three dependencies as the index 6
                            // branch, plus the SavedItemRepository from historyRepositoryProvider.
                            ChannelsViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.epgRepositoryProvider.get() as EpgSyncer,
                                component.contentRepositoryProvider.get() as StreamRepository,
                                component.historyRepositoryProvider.get() as SavedItemRepository,
                            )
                        }
                        9 -> {
                            HistoryViewModel(
                                component.historyRepositoryProvider.get() as SavedItemRepository,
                            )
                        }
                        10 -> {
                            // PlayerViewModel is one of two ViewModels, the other being index 14,
                            // that take a context directly. In both cases it is the application
                            // context from contextModule, not an activity context.
                            PlayerViewModel(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.favoritesRepositoryProvider.get() as WatchProgressRepository,
                                component.contentRepositoryProvider.get() as StreamRepository,
                            )
                        }
                        11 -> {
                            ProfileViewModel(
                                component.activeProfileRepositoryProvider.get() as ProfileRepository,
                                component.playerPreferencesProvider.get() as ParentalControls,
                            )
                        }
                        12 -> {
                            SearchViewModel(
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                component.contentRepositoryProvider.get() as StreamRepository,
                            )
                        }
                        13 -> {
                            LoginProfileViewModel(
                                component.accountRepositoryProvider.get() as ActivationRepository,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                                component.activeProfileRepositoryProvider.get() as ProfileRepository,
                            )
                        }
                        // DashboardViewModel takes twelve dependencies, so its first creation reaches
                        // the database, the HTTP client and the API service through its
                        // repositories.
                        14 -> {
                            // syncServiceProvider, created with index 33, is read here as
                            // TunnelController, so the VpnRouter from that branch must implement
                            // TunnelController or this cast throws ClassCastException.
                            DashboardViewModel(
                                component.appearanceStoreProvider.get() as AppearanceRepository,
                                component.setupStoreProvider.get() as PlaybackRepository,
                                component.playerPreferencesProvider.get() as ParentalControls,
                                component.profileRepositoryProvider.get() as VpnConfigRepository,
                                component.syncServiceProvider.get() as TunnelController,
                                component.accountRepositoryProvider.get() as ActivationRepository,
                                component.settingsRepositoryProvider.get() as PlaylistSourceManager,
                                component.playlistRepositoryProvider.get() as SyncRepository,
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.configRepositoryProvider.get() as SettingsSync,
                                component.epgRepositoryProvider.get() as EpgSyncer,
                                component.activeProfileRepositoryProvider.get() as ProfileRepository,
                            )
                        }
                        15 -> {
                            // DevicesViewModel needs only ActivationRepository and
                            // SupportThreadRepository, and both of them take the AdminApi proxy.
                            DevicesViewModel(
                                component.accountRepositoryProvider.get() as ActivationRepository,
                                component.deviceRepositoryProvider.get() as SupportThreadRepository,
                            )
                        }
                        else -> throw AssertionError(index)
                    }
                return viewModel
            }
        }
    }
}
