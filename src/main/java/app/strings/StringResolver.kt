package app.strings

import android.content.Context
import androidx.annotation.StringRes

/** Resolves the app's string resources outside composition (repositories, workers, view models). */
class StringResolver(val context: Context) {
    fun resolve(@StringRes id: Int): String = context.getString(id)

    fun get(@StringRes id: Int): String = resolve(id)

    fun getString(@StringRes id: Int): String = resolve(id)

    fun format(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)
}
