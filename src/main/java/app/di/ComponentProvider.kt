package app.di

import app.login.MainViewModel as AccountViewModel
import app.login.ProfileViewModel as ProfilesViewModel
import androidx.lifecycle.ViewModel
import androidx.room.Room
import ads.AdViewModel as AnnouncementViewModel
import app.network.AdminApi as ApiService
import app.outcome.AppDispatchers as MemoryCache
import com.veltevan.core.database.IptvDatabase
import com.veltevan.tv.ui.TvAppearanceViewModel
import com.veltevan.tv.ui.TvAppearanceViewModel_Factory
import app.detail.DetailViewModel as ContentViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import devices.DevicesViewModel
import app.guide.CatalogViewModel as EpgViewModel
import app.player2.PlayerViewModel as FavoritesViewModel
import history.HistoryViewModel
import app.home.feed.CatalogViewModel as HomeViewModel
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import library.LibraryViewModel
import app.tv.screens.ChannelsViewModel as LiveViewModel
import iptv.playlist.PlaylistLoader as ChannelLoader
import local.DatabaseMigrations
import app.viewmodel2.DashboardViewModel as MainViewModel
import app.profile.ProfileViewModel as PlayerViewModel
import app.preferences.AdsJsonStore as AnnouncementStore
import app.preferences.AppearanceRepository as AppearanceStore
import app.preferences.ConfigJsonStore as ConfigStore
import app.preferences.SettingsSyncer as EpgPreferences
import app.preferences.ParentalControls as PlayerPreferences
import app.preferences.ChannelListStore as ProfileSelectionStore
import app.preferences.AppStore as ProfileStore
import app.preferences.SessionRepository as SessionStore
import app.preferences.SourceSettingsStore as SettingsStore
import app.preferences.PlaybackRepository as SetupStore
import app.xtream.XtreamApiService as PlaylistClient
import app.playlist.ActivationRepository as AccountRepository
import app.playlist.ProfileRepository as ActiveProfileRepository
import app.playlist.AdTracker as AnnouncementRepository
import app.playlist.PlaylistImporter as ChannelRepository
import app.playlist.SettingsSync as ConfigRepository
import app.playlist.StreamRepository as ContentRepository
import app.playlist.SupportThreadRepository as DeviceRepository
import app.playlist.EpgSyncer as EpgRepository
import app.playlist.WatchProgressRepository as FavoritesRepository
import app.playlist.SavedItemRepository as HistoryRepository
import app.playlist.SyncRepository as PlaylistRepository
import app.playlist.VpnConfigRepository as ProfileRepository
import app.playlist.PlaylistSourceManager as SettingsRepository
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.search.SearchViewModel
import app.sync.SyncViewModel as SettingsViewModel
import app.TmdbClient as ContentSource
import app.strings.StringResolver as AppStrings
import app.vpn.VpnRouter as DefaultSyncService
import app.vpn.TunnelManager as SyncLocalStore
import app.vpn.OpenVpnConnection as SyncRemoteStore
import app.vpn.TunnelController as SyncService

/**
 * One provider class serves the whole graph. Type 0 builds the app-wide objects and any other type
 * builds a ViewModel, with index picking which one. The index must match the number AppComponent
 * passed for the field holding this provider, or the cast at the call site throws
 * ClassCastException.
 */
class ComponentProvider(
    @JvmField val component: AppComponent,
    @JvmField val index: Int,
    @JvmField val type: Int,
) : Provider<Any> {
    /**
     * Every call runs a constructor, and each dependency is read from a provider field of the
     * component, so those fields decide whether instances are shared. Arguments are resolved
     * before the constructor runs, so two entries that needed each other would recurse until the
     * stack overflows.
     */
    override fun get(): Any {
        // In both branches, an index with no case throws AssertionError carrying that index.
        when (type) {
            0 -> {
                val result: Any =
                    when (index) {
                        // Indexes 0 and 13 both return a ProviderFactory bound to this provider,
                        // with a second argument of 0 for index 0 and 1 for index 13.
                        0 -> ProviderFactory(this, 0)
                        1 -> {
                            PlaylistRepository(
                                AppComponent.playlistDao(component),
                                component.playlistClientProvider.get() as PlaylistClient,
                                component.playerPreferencesProvider.get() as PlayerPreferences,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                                component.channelRepositoryProvider.get() as ChannelRepository,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        2 -> {
                            // Indexes 14, 28 and 31, and AppComponent.playlistDao, all take their
                            // DAO from the database built here.
                            val builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), IptvDatabase::class.java, "media.db")
                            builder.addMigrations(DatabaseMigrations.MIGRATION)
                            builder.fallbackToDestructiveMigration()
                            builder.build() as IptvDatabase
                        }
                        3 -> {
                            PlaylistClient(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.jsonProvider.get() as Json,
                                component.memoryCacheProvider.get() as MemoryCache,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        // Every entry that takes OkHttpClient (indexes 3, 12, 14, 18 and 27) gets it
                        // through httpClientProvider, so all of them use a client configured here,
                        // including the logging interceptor added to the builder.
                        4 -> {
                            val builder = OkHttpClient.Builder()
                            builder.connectTimeout(15L, TimeUnit.SECONDS)
                            builder.readTimeout(60L, TimeUnit.SECONDS)
                            builder.writeTimeout(15L, TimeUnit.SECONDS)
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                            builder.addInterceptor(loggingInterceptor)
                            builder.build()
                        }
                        5 -> Json { coerceInputValues = true }
                        6 -> MemoryCache()
                        7 -> AppStrings(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        8 -> PlayerPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        9 -> {
                            SettingsRepository(
                                component.settingsStoreProvider.get() as SettingsStore,
                            )
                        }
                        10 -> SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        11 -> {
                            ChannelRepository(
                                component.channelLoaderProvider.get() as ChannelLoader,
                                AppComponent.playlistDao(component),
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        12 -> {
                            ChannelLoader(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.memoryCacheProvider.get() as MemoryCache,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        13 -> ProviderFactory(this, 1)
                        14 -> {
                            val database = component.databaseProvider.get() as IptvDatabase
                            val epgDao = database.movieDao()
                            Preconditions.checkNotNullFromProvides(epgDao)
                            // The EPG repository also needs the playlist repository, which pulls
                            // in the channel and settings repositories, so building it resolves
                            // much of the type-0 graph.
                            EpgRepository(
                                epgDao,
                                component.httpClientProvider.get() as OkHttpClient,
                                component.sessionStoreProvider.get() as SessionStore,
                                component.memoryCacheProvider.get() as MemoryCache,
                                component.epgPreferencesProvider.get() as EpgPreferences,
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                            )
                        }
                        15 -> SessionStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        16 -> EpgPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        17 -> {
                            ConfigRepository(
                                component.apiServiceProvider.get() as ApiService,
                                component.configStoreProvider.get() as ConfigStore,
                            )
                        }
                        18 -> {
                            // Assembles the API service proxy on top of the shared HTTP client and JSON instance.
                            val client = component.httpClientProvider.get() as OkHttpClient
                            val json = component.jsonProvider.get() as Json
                            val converterFactories = ArrayList<Converter.Factory>()
                            // Exactly one "/" is appended here. The check below rejects any URL
                            // whose last path segment is not empty, that is, one not ending in
                            // "/".
                            val baseUrl = (System.getProperty(ApiService.BASE_URL_PROPERTY) ?: "https://api.catalog.example").trimEnd('/') + "/"
                            Objects.requireNonNull(baseUrl, "baseUrl == null")
                            val url = baseUrl.toHttpUrl()
                            val pathSegments = url.pathSegments
                            if ("" != pathSegments[pathSegments.size - 1]) {
                                throw IllegalArgumentException("baseUrl must end in /: $url")
                            }
                            val mediaType = "application/json".toMediaType()
                            // The JSON converter uses the shared json instance and the
                            // "application/json" media type, so request and response bodies follow
                            // the same serializer settings as the rest of the app.
                            converterFactories.add(json.asConverterFactory(mediaType))
                            // Retrofit puts its built-in converters first, then these, then its
                            // defaults, and adds the default call adapters.
                            val builder = Retrofit.Builder().baseUrl(url).client(client)
                            converterFactories.forEach { builder.addConverterFactory(it) }
                            val retrofit = builder.build()
                            // Proxy.newProxyInstance accepts only interfaces. This check fails
                            // first with a clearer message when ApiService is a class.
                            if (!ApiService::class.java.isInterface) {
                                throw IllegalArgumentException("API declarations must be interfaces.")
                            }
                            // Breadth-first walk over ApiService and all of its superinterfaces.
                            // Any of them declaring type parameters is rejected. Java forbids
                            // cyclic inheritance, so the walk ends. An interface reached twice is
                            // only checked twice.
                            val deque = ArrayDeque<Class<*>>(1)
                            deque.add(ApiService::class.java)
                            while (!deque.isEmpty()) {
                                val declaration = deque.removeFirst()
                                if (declaration.typeParameters.size != 0) {
                                    val builder = StringBuilder("Type parameters are unsupported on ")
                                    builder.append(declaration.name)
                                    // When the offending type is a superinterface, the message
                                    // also names ApiService so the error can be traced back to it.
                                    if (declaration != ApiService::class.java) {
                                        builder.append(" which is an interface of ")
                                        builder.append(ApiService::class.java.name)
                                    }
                                    throw IllegalArgumentException(builder.toString())
                                }
                                Collections.addAll(deque, *declaration.interfaces)
                            }
                            retrofit.create(ApiService::class.java)
                        }
                        19 -> ConfigStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        20 -> {
                            AnnouncementRepository(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.apiServiceProvider.get() as ApiService,
                                component.announcementStoreProvider.get() as AnnouncementStore,
                            )
                        }
                        21 -> AnnouncementStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        22 -> AppearanceStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        // AccountRepository takes the playlist DAO directly as well as the
                        // repositories built on it, so creating it opens the database.
                        23 -> {
                            AccountRepository(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.apiServiceProvider.get() as ApiService,
                                component.sessionStoreProvider.get() as SessionStore,
                                component.playlistClientProvider.get() as PlaylistClient,
                                component.profileRepositoryProvider.get() as ProfileRepository,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                                component.channelRepositoryProvider.get() as ChannelRepository,
                                AppComponent.playlistDao(component),
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        24 -> {
                            ProfileRepository(
                                component.apiServiceProvider.get() as ApiService,
                                component.profileStoreProvider.get() as ProfileStore,
                                component.sessionStoreProvider.get() as SessionStore,
                                component.jsonProvider.get() as Json,
                            )
                        }
                        25 -> ProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        26 -> {
                            ContentRepository(
                                component.playlistClientProvider.get() as PlaylistClient,
                                component.contentSourceProvider.get() as ContentSource,
                                component.configRepositoryProvider.get() as ConfigRepository,
                                component.sessionStoreProvider.get() as SessionStore,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        27 -> {
                            ContentSource(
                                component.httpClientProvider.get() as OkHttpClient,
                                component.jsonProvider.get() as Json,
                                component.memoryCacheProvider.get() as MemoryCache,
                            )
                        }
                        28 -> {
                            val database = component.databaseProvider.get() as IptvDatabase
                            val favoritesDao = database.programmeDao()
                            Preconditions.checkNotNullFromProvides(favoritesDao)
                            FavoritesRepository(
                                favoritesDao,
                                component.activeProfileRepositoryProvider.get() as ActiveProfileRepository,
                            )
                        }
                        29 -> {
                            ActiveProfileRepository(
                                component.profileSelectionStoreProvider.get() as ProfileSelectionStore,
                            )
                        }
                        30 -> ProfileSelectionStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        31 -> {
                            val database = component.databaseProvider.get() as IptvDatabase
                            val historyDao = database.seriesDao()
                            Preconditions.checkNotNullFromProvides(historyDao)
                            HistoryRepository(
                                historyDao,
                                component.activeProfileRepositoryProvider.get() as ActiveProfileRepository,
                            )
                        }
                        32 -> SetupStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        33 -> {
                            DefaultSyncService(
                                component.syncLocalStoreProvider.get() as SyncLocalStore,
                                component.syncRemoteStoreProvider.get() as SyncRemoteStore,
                            )
                        }
                        34 -> SyncLocalStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        35 -> SyncRemoteStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
                        36 -> {
                            DeviceRepository(
                                component.apiServiceProvider.get() as ApiService,
                                component.sessionStoreProvider.get() as SessionStore,
                            )
                        }
                        else -> throw AssertionError(index)
                    }
                return result
            }
            else -> {
                // ViewModel branch: each case builds a new instance from the component's shared
                // providers, with no caching here.
                val viewModel: ViewModel =
                    when (index) {
                        0 -> {
                            AnnouncementViewModel(
                                component.announcementRepositoryProvider.get() as AnnouncementRepository,
                            )
                        }
                        1 -> {
                            TvAppearanceViewModel_Factory.newInstance(
                                component.appearanceStoreProvider.get() as AppearanceStore,
                                component.configRepositoryProvider.get() as ConfigRepository,
                            )
                        }
                        2 -> {
                            HomeViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                            )
                        }
                        3 -> {
                            SettingsViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                            )
                        }
                        4 -> {
                            AccountViewModel(
                                component.accountRepositoryProvider.get() as AccountRepository,
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.channelRepositoryProvider.get() as ChannelRepository,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                                component.configRepositoryProvider.get() as ConfigRepository,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        5 -> {
                            val contentRepository = component.contentRepositoryProvider.get() as ContentRepository
                            val playlistRepository = component.playlistRepositoryProvider.get() as PlaylistRepository
                            ContentViewModel(playlistRepository, contentRepository)
                        }
                        6 -> {
                            EpgViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.epgRepositoryProvider.get() as EpgRepository,
                                component.contentRepositoryProvider.get() as ContentRepository,
                            )
                        }
                        7 -> {
                            LibraryViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.favoritesRepositoryProvider.get() as FavoritesRepository,
                                component.historyRepositoryProvider.get() as HistoryRepository,
                                component.appStringsProvider.get() as AppStrings,
                            )
                        }
                        8 -> {
                            LiveViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.epgRepositoryProvider.get() as EpgRepository,
                                component.contentRepositoryProvider.get() as ContentRepository,
                                component.historyRepositoryProvider.get() as HistoryRepository,
                            )
                        }
                        9 -> {
                            HistoryViewModel(
                                component.historyRepositoryProvider.get() as HistoryRepository,
                            )
                        }
                        10 -> {
                            FavoritesViewModel(
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.favoritesRepositoryProvider.get() as FavoritesRepository,
                                component.contentRepositoryProvider.get() as ContentRepository,
                            )
                        }
                        11 -> {
                            PlayerViewModel(
                                component.activeProfileRepositoryProvider.get() as ActiveProfileRepository,
                                component.playerPreferencesProvider.get() as PlayerPreferences,
                            )
                        }
                        12 -> {
                            SearchViewModel(
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                component.contentRepositoryProvider.get() as ContentRepository,
                            )
                        }
                        13 -> {
                            ProfilesViewModel(
                                component.accountRepositoryProvider.get() as AccountRepository,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                                component.activeProfileRepositoryProvider.get() as ActiveProfileRepository,
                            )
                        }
                        // MainViewModel takes twelve dependencies, so its first creation reaches
                        // the database, the HTTP client and the API service through its
                        // repositories.
                        14 -> {
                            MainViewModel(
                                component.appearanceStoreProvider.get() as AppearanceStore,
                                component.setupStoreProvider.get() as SetupStore,
                                component.playerPreferencesProvider.get() as PlayerPreferences,
                                component.profileRepositoryProvider.get() as ProfileRepository,
                                component.syncServiceProvider.get() as SyncService,
                                component.accountRepositoryProvider.get() as AccountRepository,
                                component.settingsRepositoryProvider.get() as SettingsRepository,
                                component.playlistRepositoryProvider.get() as PlaylistRepository,
                                ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule),
                                component.configRepositoryProvider.get() as ConfigRepository,
                                component.epgRepositoryProvider.get() as EpgRepository,
                                component.activeProfileRepositoryProvider.get() as ActiveProfileRepository,
                            )
                        }
                        15 -> {
                            DevicesViewModel(
                                component.accountRepositoryProvider.get() as AccountRepository,
                                component.deviceRepositoryProvider.get() as DeviceRepository,
                            )
                        }
                        else -> throw AssertionError(index)
                    }
                return viewModel
            }
        }
    }
}
