package app.di

import com.veltevan.core.database.IptvDatabase
import app.category.StreamDao as PlaylistDao
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.SingleCheck
import support.ProviderSupport

/**
 * Holds one provider field per type-0 index of ComponentProvider. The number passed to
 * ProviderSupport.scoped is that index, for example 2 for the database and 18 for the API service.
 */
class AppComponent(
    contextModule: ec.a_2,
) : ApplicationComponent, dc.c_2, fc.a_2 {
    @JvmField
    val self: AppComponent = this

    @JvmField
    val contextModule: ec.a_2 = contextModule

    /**
     * Fields are assigned top to bottom, but ComponentProvider reads them only inside get().
     * Declaration order therefore need not follow dependency order, as long as no get() runs
     * before this constructor finishes.
     */
    @JvmField
    val databaseProvider: gc.c_2<*> = ProviderSupport.scoped(this, 2)

    @JvmField
    val httpClientProvider: gc.c_2<*> = ProviderSupport.scoped(this, 4)

    @JvmField
    val jsonProvider: gc.c_2<*> = ProviderSupport.scoped(this, 5)

    @JvmField
    val memoryCacheProvider: gc.c_2<*> = ProviderSupport.scoped(this, 6)

    @JvmField
    val appStringsProvider: gc.c_2<*> = ProviderSupport.scoped(this, 7)

    @JvmField
    val playlistClientProvider: gc.c_2<*> = ProviderSupport.scoped(this, 3)

    @JvmField
    val playerPreferencesProvider: gc.c_2<*> = ProviderSupport.scoped(this, 8)

    @JvmField
    val settingsStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 10)

    @JvmField
    val settingsRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 9)

    @JvmField
    val channelLoaderProvider: gc.c_2<*> = ProviderSupport.scoped(this, 12)

    @JvmField
    val channelRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 11)

    @JvmField
    val playlistRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 1)

    /**
     * These two entries do not go through ProviderSupport.scoped. ComponentProvider for index 0 is
     * placed in a SingleCheck, and the field for index 13 below does the same.
     */
    @JvmField
    val primaryFactoryProvider: gc.c_2<*> =
        SingleCheck.provider(ComponentProvider(this, 0, 0))

    @JvmField
    val sessionStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 15)

    @JvmField
    val epgPreferencesProvider: gc.c_2<*> = ProviderSupport.scoped(this, 16)

    @JvmField
    val epgRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 14)

    @JvmField
    val secondaryFactoryProvider: gc.c_2<*> =
        SingleCheck.provider(ComponentProvider(this, 13, 0))

    @JvmField
    val apiServiceProvider: gc.c_2<*> = ProviderSupport.scoped(this, 18)

    @JvmField
    val configStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 19)

    @JvmField
    val configRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 17)

    @JvmField
    val announcementStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 21)

    @JvmField
    val announcementRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 20)

    @JvmField
    val appearanceStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 22)

    @JvmField
    val profileStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 25)

    @JvmField
    val profileRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 24)

    @JvmField
    val accountRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 23)

    @JvmField
    val contentSourceProvider: gc.c_2<*> = ProviderSupport.scoped(this, 27)

    @JvmField
    val contentRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 26)

    @JvmField
    val profileSelectionStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 30)

    @JvmField
    val activeProfileRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 29)

    @JvmField
    val favoritesRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 28)

    @JvmField
    val historyRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 31)

    @JvmField
    val setupStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 32)

    @JvmField
    val syncLocalStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 34)

    @JvmField
    val syncRemoteStoreProvider: gc.c_2<*> = ProviderSupport.scoped(this, 35)

    @JvmField
    val syncServiceProvider: gc.c_2<*> = ProviderSupport.scoped(this, 33)

    @JvmField
    val deviceRepositoryProvider: gc.c_2<*> = ProviderSupport.scoped(this, 36)

    /** The builder of the activity-retained component that holds the ViewModel closeables. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            override fun build(): ActivityRetainedComponent = ViewModelComponent(this@AppComponent)
        }

    companion object {
        // Nothing is stored here. Each call goes through databaseProvider and calls playlistDao()
        // on the result again.
        @JvmStatic
        fun playlistDao(component: AppComponent): PlaylistDao {
            val database = component.databaseProvider.get() as IptvDatabase
            val playlistDao = database.channelDao()
            p1.c_2.D(playlistDao)
            return playlistDao
        }
    }
}
