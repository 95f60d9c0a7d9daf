// Binding: Compose runtime types under their lost short names.
package n0

typealias n_2 = androidx.compose.runtime.Composer
typealias b1_2<T> = androidx.compose.runtime.MutableState<T>
typealias f1_2 = androidx.compose.runtime.MutableIntState
typealias k2_2<T> = androidx.compose.runtime.State<T>
