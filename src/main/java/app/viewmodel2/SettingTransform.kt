/*
 * Kind 0 turns a ThemeMode into its display label, using the constructor string in place of the
 * SYSTEM label. Any other kind sets that string as the node's content description and marks the
 * node as a selectable group.
 */
package app.viewmodel2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selectableGroup
import app.ui.settings.ThemeMode
import app.ui.settings.label

class SettingTransform(private val value: String, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val mode = value as ThemeMode
                var label = mode.label
                if (mode == ThemeMode.SYSTEM) {
                    // this.value is the constructor string; the invoke parameter of the same name
                    // shadows it.
                    label = this.value
                }
                return label
            }
            else -> {
                val state = value as SemanticsPropertyReceiver
                state.contentDescription = this.value
                state.selectableGroup()
            }
        }
        return Unit
    }
}
