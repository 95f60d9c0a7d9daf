/*
 * Holds the application-wide object graph as Provider fields, each made from this component and an
 * index. Two of the fields wrap ComponentProvider in SingleCheck directly. ComponentProvider's get
 * builds the object for its index and reads its own dependencies back through these same fields,
 * calling get on them only while it constructs the object that needs them. The component also
 * hands out builders for the activity-retained ViewModelComponent, and a static helper takes the
 * stream DAO from the database.
 */
package app.di

import com.veltevan.core.database.IptvDatabase
import app.category.StreamDao
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import support.ProviderSupport

class AppComponent(
    contextModule: ApplicationContextModule,
) : ApplicationComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    @JvmField
    val self: AppComponent = this

    @JvmField
    val contextModule: ApplicationContextModule = contextModule

    /**
     * ComponentProvider casts this value to IptvDatabase and takes the stream, programme,
     * watch-progress and saved-item DAOs from it, so every DAO user goes through this one field.
     */
    @JvmField
    val databaseProvider: Provider<*> = ProviderSupport.scoped(this, 2)

    @JvmField
    val httpClientProvider: Provider<*> = ProviderSupport.scoped(this, 4)

    @JvmField
    val jsonProvider: Provider<*> = ProviderSupport.scoped(this, 5)

    /**
     * Every reader casts this value to AppDispatchers.
     */
    @JvmField
    val memoryCacheProvider: Provider<*> = ProviderSupport.scoped(this, 6)

    @JvmField
    val appStringsProvider: Provider<*> = ProviderSupport.scoped(this, 7)

    @JvmField
    val playlistClientProvider: Provider<*> = ProviderSupport.scoped(this, 3)

    @JvmField
    val playerPreferencesProvider: Provider<*> = ProviderSupport.scoped(this, 8)

    @JvmField
    val settingsStoreProvider: Provider<*> = ProviderSupport.scoped(this, 10)

    @JvmField
    val settingsRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 9)

    @JvmField
    val channelLoaderProvider: Provider<*> = ProviderSupport.scoped(this, 12)

    @JvmField
    val channelRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 11)

    /**
     * ComponentProvider reads this as SyncRepository, the type its index 1 branch builds, and most
     * of its ViewModel branches depend on it.
     */
    @JvmField
    val playlistRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 1)

    /**
     * These two entries do not go through ProviderSupport.scoped. ComponentProvider for index 0 is
     * placed in a SingleCheck, and the field for index 13 below does the same.
     */
    @JvmField
    val primaryFactoryProvider: Provider<*> =
        SingleCheck.provider(ComponentProvider(this, 0, 0))

    @JvmField
    val sessionStoreProvider: Provider<*> = ProviderSupport.scoped(this, 15)

    @JvmField
    val epgPreferencesProvider: Provider<*> = ProviderSupport.scoped(this, 16)

    @JvmField
    val epgRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 14)

    /**
     * SingleCheck stores the ProviderFactory from its first get and returns that same object
     * afterwards. It takes no lock, so concurrent first calls may each run ComponentProvider.
     */
    @JvmField
    val secondaryFactoryProvider: Provider<*> =
        SingleCheck.provider(ComponentProvider(this, 13, 0))

    @JvmField
    val apiServiceProvider: Provider<*> = ProviderSupport.scoped(this, 18)

    @JvmField
    val configStoreProvider: Provider<*> = ProviderSupport.scoped(this, 19)

    @JvmField
    val configRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 17)

    @JvmField
    val announcementStoreProvider: Provider<*> = ProviderSupport.scoped(this, 21)

    @JvmField
    val announcementRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 20)

    @JvmField
    val appearanceStoreProvider: Provider<*> = ProviderSupport.scoped(this, 22)

    @JvmField
    val profileStoreProvider: Provider<*> = ProviderSupport.scoped(this, 25)

    @JvmField
    val profileRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 24)

    @JvmField
    val accountRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 23)

    @JvmField
    val contentSourceProvider: Provider<*> = ProviderSupport.scoped(this, 27)

    @JvmField
    val contentRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 26)

    @JvmField
    val profileSelectionStoreProvider: Provider<*> = ProviderSupport.scoped(this, 30)

    @JvmField
    val activeProfileRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 29)

    @JvmField
    val favoritesRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 28)

    @JvmField
    val historyRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 31)

    @JvmField
    val setupStoreProvider: Provider<*> = ProviderSupport.scoped(this, 32)

    @JvmField
    val syncLocalStoreProvider: Provider<*> = ProviderSupport.scoped(this, 34)

    @JvmField
    val syncRemoteStoreProvider: Provider<*> = ProviderSupport.scoped(this, 35)

    @JvmField
    val syncServiceProvider: Provider<*> = ProviderSupport.scoped(this, 33)

    @JvmField
    val deviceRepositoryProvider: Provider<*> = ProviderSupport.scoped(this, 36)

    /** The builder of the activity-retained component that holds the ViewModel closeables. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The holder is ignored and the same builder is returned, so build never receives a
            // SavedStateHandleHolder.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            // Each build call makes a new ViewModelComponent around this AppComponent, so all of
            // them reach the same application-level provider fields.
            override fun build(): ActivityRetainedComponent = ViewModelComponent(this@AppComponent)
        }

    companion object {
        @JvmStatic
        fun playlistDao(component: AppComponent): StreamDao {
            // databaseProvider is read on each call. The ComponentProvider branches for indexes 1,
            // 11 and 23 use this helper to get the stream DAO.
            val database = component.databaseProvider.get() as IptvDatabase
            val playlistDao = database.streamDao()
            // Throws NullPointerException if streamDao returns null, so callers never get a null
            // DAO.
            Preconditions.checkNotNullFromProvides(playlistDao)
            return playlistDao
        }
    }
}
