// Binding: lost member names on Compose types, as the guide's lowered pieces call them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.guide

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.PointerInteropFilter

/** items(count, key, contentType) with the lowered item content (scope, index, composer, changed). */
fun LazyListScope.R(count: Int, key: ((Int) -> Any)?, contentType: (Any?) -> Any?, itemContent: v0.a_2) {
    items(count, key, { contentType(it) }) { index -> itemContent.invoke(this, index, currentComposer, 0) }
}

/** PointerInteropFilter.disallowIntercept */
@OptIn(ExperimentalComposeUiApi::class)
internal var PointerInteropFilter.d: Boolean
    get() = disallowIntercept
    set(value) {
        disallowIntercept = value
    }
