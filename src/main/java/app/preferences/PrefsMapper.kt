/*
 * Wraps a downstream collector and forwards one value taken from each received item, chosen by
 * kind, which is fixed at construction; a cast fails if an item does not match its kind.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import app.xtream.model.PlaylistSource
import q3.b
import kotlinx.coroutines.flow.FlowCollector

/** Maps upstream values to the field selected by [kind] before passing them on. */
class PrefsMapper(val upstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 forwards the stored locations JSON, or "" when the key is absent.
            0 -> upstream.emit((value as Preferences)[PreferenceKeys.locationsJsonKey] ?: "")
            // Kind 1 forwards the selected ID, or -1 when unset.
            1 -> upstream.emit((value as Preferences)[PreferenceKeys.selectedIdKey] ?: -1)
            // Kind 2 reads an unset kill switch as true.
            2 -> upstream.emit((value as Preferences)[PreferenceKeys.killSwitchKey] ?: true)
            3 -> when (val state = value as q3.h0_2) {
                is q3.c0_2 -> throw state.b
                is q3.c_2 -> upstream.emit(state.b)
                is q3.a0_2, is q3.i0 -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
            // A null source forwards null; any other kind forwards only ConstraintsState values
            // and drops the rest.
            4 -> upstream.emit((value as PlaylistSource?)?.sourceKey)
            else -> if (value is ConstraintsState) upstream.emit(value)
        }
    }
}
