// Binding: kotlinx-coroutines' StateFlow under its lost name (stateIn: S2Profiles.kt).
package app.flow

import kotlinx.coroutines.flow.StateFlow

typealias PlaybackStateFlow<T> = StateFlow<T>
