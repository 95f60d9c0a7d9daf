// Binding: compose-ui-unit's Density type and Density(density, fontScale) under their lost short names.
package t2

import androidx.compose.ui.unit.Density

typealias b_2 = Density

fun c_2(density: Float, fontScale: Float): Density = Density(density, fontScale)
