/*
 * Holds two Hilt modules for TvAppearanceViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule's provide always returns true. Private constructors stop instantiation.
 */
package com.veltevan.tv.ui;

import androidx.lifecycle.ViewModel;

public final class TvAppearanceViewModel_HiltModules {

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(TvAppearanceViewModel tvAppearanceViewModel);
    }

    private TvAppearanceViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
