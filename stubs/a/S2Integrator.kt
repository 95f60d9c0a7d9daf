// Binding: compose-ui-unit's TextUnit pack(unitType, value) under its lost short name.
package a

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object a_2 {
    /** TextUnit of a packed unit type: 1 shl 32 is sp, 2 shl 32 is em. */
    fun E(unitType: Long, value: Float): TextUnit = when (unitType) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}
