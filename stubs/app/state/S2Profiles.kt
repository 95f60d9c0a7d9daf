// Binding: Compose runtime's MutableState under the lost name app.state.MutableState.
package app.state

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
