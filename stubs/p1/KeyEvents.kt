// Binding: Compose's KeyEvent.type as the lowered int (KeyDown 2, KeyUp 1).
package p1

import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun keyEventType(event: android.view.KeyEvent): Int = when (androidx.compose.ui.input.key.KeyEvent(event).type) {
    KeyEventType.KeyDown -> 2
    KeyEventType.KeyUp -> 1
    else -> 0
}
