// Binding: compose-foundation's ScrollState under its lost short name.
package s

typealias d1_2 = androidx.compose.foundation.ScrollState
