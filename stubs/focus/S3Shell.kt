// Binding: compose's FocusState under the lost names TvRootCallback reads it by (the state, and its cast to the implementation).
package focus

typealias FocusInfo = androidx.compose.ui.focus.FocusState
typealias FocusInfoImpl = androidx.compose.ui.focus.FocusState
