package support

import app.di.AppComponent
import app.di.ComponentProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The scoped (app-wide, built once) providers of AppComponent. */
object ProviderSupport {
    /** The type-0 ComponentProvider for [index], cached after its first get(). */
    @JvmStatic
    fun scoped(component: AppComponent, index: Int): Provider<Any> =
        DoubleCheck.provider(ComponentProvider(component, index, 0))
}
