// Binding: Compose focus types under their lost short names (FocusRequester, FocusProperties).
package e1

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

typealias q_2 = androidx.compose.ui.focus.FocusRequester
typealias l_2 = androidx.compose.ui.focus.FocusProperties

/** FocusRequester.Default under its lost name. */
val FocusRequester.Companion.b: FocusRequester get() = FocusRequester.Default

/** FocusRequester.Cancel under its lost name. */
@OptIn(ExperimentalComposeUiApi::class)
val FocusRequester.Companion.c: FocusRequester get() = FocusRequester.Cancel

/** Two directional setters of FocusProperties (left, right). */
fun FocusProperties.f(requester: FocusRequester) {
    left = requester
}

fun FocusProperties.b(requester: FocusRequester) {
    right = requester
}
