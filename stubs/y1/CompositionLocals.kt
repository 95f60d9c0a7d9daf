// Binding: compose-ui's CompositionLocals holder under its lost short name (f = LocalDensity).
package y1

import androidx.compose.ui.platform.LocalDensity

object h1_2 {
    @JvmField
    val f = LocalDensity
}
