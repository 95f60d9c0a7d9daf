// Binding: the factory Hilt's processor writes in this package to read the module's context
// (provideContext is package-private); it hands on to the module.
package dagger.hilt.android.internal.modules;

import android.content.Context;

public final class ApplicationContextModule_ProvideContextFactory {
    private ApplicationContextModule_ProvideContextFactory() {
    }

    public static Context provideContext(ApplicationContextModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext());
    }
}
