// Binding: compose-ui-text's TextStyle under its lost short name.
package g2

typealias i0 = androidx.compose.ui.text.TextStyle
