// Binding: kotlinx-coroutines' SharingStarted policy under its lost name (DEFAULT: while subscribed, 5 s grace).
package flow

import kotlinx.coroutines.flow.SharingStarted

object SharingModes {
    val DEFAULT: SharingStarted = SharingStarted.WhileSubscribed(5_000)
}
