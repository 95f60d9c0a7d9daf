// Binding: Compose's FocusState (and its implementation) under their lost short names.
package e1

typealias t_2 = androidx.compose.ui.focus.FocusState
typealias u_2 = androidx.compose.ui.focus.FocusState
