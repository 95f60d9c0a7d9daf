// Binding: Compose's semantics block receiver and the two properties SettingTransform kind 1 sets
// on a settings picker, under their lost names (setText = contentDescription, finish =
// selectableGroup).
package app.settings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selectableGroup

typealias SettingsState = SemanticsPropertyReceiver

object SettingsWriter {
    fun setText(state: SettingsState, text: String) {
        state.contentDescription = text
    }

    fun finish(state: SettingsState) {
        state.selectableGroup()
    }
}
