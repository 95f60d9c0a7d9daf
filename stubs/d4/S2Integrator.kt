// Binding: lifecycle's CreationExtras.Empty under its lost short name.
package d4

import androidx.lifecycle.viewmodel.CreationExtras

object a_2 {
    @JvmField
    val b: CreationExtras = CreationExtras.Empty
}
