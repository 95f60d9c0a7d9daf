// Binding: compose-ui's PointerInteropFilter (whose disallow-intercept flag RequestDisallowInterceptTouchEvent sets) under its lost short name.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package r1

internal typealias u_2 = androidx.compose.ui.input.pointer.PointerInteropFilter
