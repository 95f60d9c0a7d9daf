// Binding: material3's LocalTextStyle under its lost short name.
package k0

import androidx.compose.material3.LocalTextStyle

object s0_2 {
    @JvmField
    val a = LocalTextStyle
}
