// Binding: Hilt's ApplicationContextModule under its lost short name; c = the application context.
package ec

import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

typealias a_2 = ApplicationContextModule

val ApplicationContextModule.c: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
