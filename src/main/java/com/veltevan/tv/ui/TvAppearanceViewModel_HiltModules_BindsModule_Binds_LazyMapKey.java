/*
 * Keeps the fully qualified class name of TvAppearanceViewModel as a string key, next to a typed
 * field left null.
 */
package com.veltevan.tv.ui;

public final class TvAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static TvAppearanceViewModel keepFieldType = null;
    public static String lazyClassKeyName = "com.veltevan.tv.ui.TvAppearanceViewModel";
}
