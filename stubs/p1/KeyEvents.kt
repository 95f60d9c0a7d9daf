// Binding: Compose's KeyEvent and Key under their lost short names, and KeyEvent.type as the lowered int (KeyDown 2, KeyUp 1).
package p1

import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

typealias b_2 = androidx.compose.ui.input.key.KeyEvent
typealias a_2 = androidx.compose.ui.input.key.Key

fun keyEventType(event: android.view.KeyEvent): Int = when (androidx.compose.ui.input.key.KeyEvent(event).type) {
    KeyEventType.KeyDown -> 2
    KeyEventType.KeyUp -> 1
    else -> 0
}
