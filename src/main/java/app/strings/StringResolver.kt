package app.strings

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

/** Resolves the app's string resources outside composition (repositories, workers, view models). */
class StringResolver(val context: Context) {
    /** Where the strings are read; StartupAction swaps in resources for the chosen app language. */
    var resources: Resources = context.resources

    fun resolve(@StringRes id: Int): String = resources.getString(id)

    fun get(@StringRes id: Int): String = resolve(id)

    fun getString(@StringRes id: Int): String = resolve(id)

    fun format(@StringRes id: Int, vararg args: Any?): String = resources.getString(id, *args)
}
