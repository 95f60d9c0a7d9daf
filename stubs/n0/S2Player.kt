// Binding: Compose runtime state types under the lost names the player's key handlers use.
package n0

typealias IntState = androidx.compose.runtime.MutableIntState
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
