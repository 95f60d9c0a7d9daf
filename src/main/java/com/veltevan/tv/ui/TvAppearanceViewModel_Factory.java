/*
 * Dagger factory that builds a TvAppearanceViewModel from two providers, one yielding an
 * AppearanceRepository and one yielding a SettingsSync. The create overloads accept either Dagger
 * or javax.inject providers. get() pulls a value from each provider on every call and passes both
 * to newInstance, so each call constructs a new view model.
 */
package com.veltevan.tv.ui;

import app.preferences.AppearanceRepository;

import app.playlist.SettingsSync;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TvAppearanceViewModel_Factory implements Provider {
    private final Provider appConfigRepositoryProvider;
    private final Provider storeProvider;

    public TvAppearanceViewModel_Factory(Provider storeProvider, Provider appConfigRepositoryProvider) {
        this.storeProvider = storeProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    /**
     * The getClass calls throw NullPointerException on a null source. A source that is already
     * a Dagger Provider is used as is, and any other is wrapped by Providers.asDaggerProvider.
     */
    public static TvAppearanceViewModel_Factory create(javax.inject.Provider storeSource, javax.inject.Provider appConfigRepositorySource) {
        storeSource.getClass();
        Provider store = storeSource instanceof Provider ? (Provider) storeSource : Providers.asDaggerProvider(storeSource);
        appConfigRepositorySource.getClass();
        return new TvAppearanceViewModel_Factory(store, appConfigRepositorySource instanceof Provider ? (Provider) appConfigRepositorySource : Providers.asDaggerProvider(appConfigRepositorySource));
    }

    public static TvAppearanceViewModel newInstance(AppearanceRepository appearanceRepository, SettingsSync settingsSync) {
        return new TvAppearanceViewModel(appearanceRepository, settingsSync);
    }

    public TvAppearanceViewModel get() {
        // storeProvider must yield an AppearanceRepository and appConfigRepositoryProvider a
        // SettingsSync, or these casts throw ClassCastException. The constructor takes
        // storeProvider first.
        return newInstance((AppearanceRepository) this.storeProvider.get(), (SettingsSync) this.appConfigRepositoryProvider.get());
    }

    /**
     * Overload for Dagger providers: it stores the two providers as given, with no null check or
     * wrapping.
     */
    public static TvAppearanceViewModel_Factory create(Provider storeProvider, Provider appConfigRepositoryProvider) {
        return new TvAppearanceViewModel_Factory(storeProvider, appConfigRepositoryProvider);
    }
}
