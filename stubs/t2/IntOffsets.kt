// Binding: compose-ui-unit's IntOffset boxed from its packed value (t7.e_2.a packs it), under its lost short name.
package t2

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.unpackInt1
import androidx.compose.ui.util.unpackInt2

fun h_2(packed: Long): IntOffset = IntOffset(unpackInt1(packed), unpackInt2(packed))
