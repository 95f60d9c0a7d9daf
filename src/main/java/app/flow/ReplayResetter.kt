/*
 * Bundles four small suspend lambdas chosen by caseIndex: three predicates and one preferences
 * edit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.compose.runtime.Recomposer
import androidx.datastore.preferences.core.MutablePreferences
import app.preferences.PreferenceKeys
import kotlinx.coroutines.flow.SharingCommand

class ReplayResetter(private val caseIndex: Int) : suspend (Any?) -> Any {
    override suspend fun invoke(value: Any?): Any =
        when (caseIndex) {
            // STOP and STOP_AND_RESET_REPLAY_CACHE give true, while START gives false.
            0 -> value as SharingCommand != SharingCommand.START
            1 -> value as Recomposer.State == Recomposer.State.ShutDown
            2 -> {
                val mutable = value as MutablePreferences
                val key = PreferenceKeys.activeSourceKeyKey
                // Deletes the active source entry in the preferences being edited; this case
                // yields Unit, not a Boolean.
                mutable.remove(key)
                Unit
            }
            else -> ((value as androidx.datastore.core.State<*>) is androidx.datastore.core.Final<*>).not()
        }
}
