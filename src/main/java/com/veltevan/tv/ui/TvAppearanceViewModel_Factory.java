package com.veltevan.tv.ui;

import app.preferences.AppearanceRepository;

import app.playlist.SettingsSync;

/**
 * Factory that builds a new TvAppearanceViewModel on every get call, taking both dependencies from
 * providers.
 */
public final class TvAppearanceViewModel_Factory implements gc.c_2 {
    private final gc.c_2 appConfigRepositoryProvider;
    private final gc.c_2 storeProvider;

    public TvAppearanceViewModel_Factory(gc.c_2 storeProvider, gc.c_2 appConfigRepositoryProvider) {
        this.storeProvider = storeProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    /**
     * The getClass calls throw NullPointerException on a null source. A source that is already
     * gc.c_2 is used as is, and any other is wrapped in gc.d_2.
     */
    public static TvAppearanceViewModel_Factory create(ic.a_2 storeSource, ic.a_2 appConfigRepositorySource) {
        storeSource.getClass();
        gc.c_2 store = storeSource instanceof gc.c_2 ? (gc.c_2) storeSource : new gc.d_2(storeSource);
        appConfigRepositorySource.getClass();
        return new TvAppearanceViewModel_Factory(store, appConfigRepositorySource instanceof gc.c_2 ? (gc.c_2) appConfigRepositorySource : new gc.d_2(appConfigRepositorySource));
    }

    public static TvAppearanceViewModel newInstance(AppearanceRepository appearanceRepository, SettingsSync settingsSync) {
        return new TvAppearanceViewModel(appearanceRepository, settingsSync);
    }

    public TvAppearanceViewModel get() {
        // storeProvider must yield an AppearanceRepository and appConfigRepositoryProvider a
        // SettingsSync, or the casts throw ClassCastException.
        return newInstance((AppearanceRepository) this.storeProvider.get(), (SettingsSync) this.appConfigRepositoryProvider.get());
    }

    public static TvAppearanceViewModel_Factory create(gc.c_2 storeProvider, gc.c_2 appConfigRepositoryProvider) {
        return new TvAppearanceViewModel_Factory(storeProvider, appConfigRepositoryProvider);
    }
}
