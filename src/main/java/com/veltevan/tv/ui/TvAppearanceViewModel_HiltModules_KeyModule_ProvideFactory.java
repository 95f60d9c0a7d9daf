/*
 * Dagger provider for the KeyModule flag. create() returns one shared instance held by
 * InstanceHolder, which the JVM builds on first use, and get() boxes the true returned by
 * KeyModule.provide.
 */
package com.veltevan.tv.ui;

public final class TvAppearanceViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Provider<Boolean> {
    public static TvAppearanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TvAppearanceViewModel_HiltModules.KeyModule.provide();
    }

    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static final class InstanceHolder {
        static final TvAppearanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TvAppearanceViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
