// Binding: Compose runtime's Composer companion (Composer.Empty's holder) under its lost short name.
package n0

typealias m_2 = androidx.compose.runtime.Composer.Companion
