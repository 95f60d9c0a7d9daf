// Binding: lost member names on Compose, okhttp and coroutine types, as the guide's lowered pieces call them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.guide

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import okhttp3.internal.connection.RealCall

/** changed(Any?) */
fun Composer.f(value: Any?): Boolean = changed(value)

/** changed(Int) */
fun Composer.d(value: Int): Boolean = changed(value)

/** changedInstance */
fun Composer.h(value: Any?): Boolean = changedInstance(value)

/** getSkipping */
fun Composer.C(): Boolean = skipping

/** skipToGroupEnd */
fun Composer.Q() = skipToGroupEnd()

/** startReplaceGroup */
fun Composer.V(key: Int) = startReplaceGroup(key)

/** end(isNode = false) of the group above */
@Suppress("UNUSED_PARAMETER")
fun Composer.p(isNode: Boolean) = endReplaceGroup()

/** rememberedValue */
fun Composer.L(): Any? = rememberedValue()

/** updateRememberedValue */
fun Composer.f0(value: Any?) = updateRememberedValue(value)

/** Composer.Empty */
val Composer.Companion.a: Any get() = Empty

/** IntState.intValue */
fun IntState.k(): Int = intValue

/** The scroll position's state (ScrollState's value holder). */
val ScrollState.a: IntState
    get() {
        val scroll = this
        return object : IntState {
            override val intValue: Int get() = scroll.value
        }
    }

/** LazyListScope.items(count, key, contentType, itemContent), the item content lowered (scope, index, composer, changed). */
fun LazyListScope.R(count: Int, key: ((Int) -> Any)?, contentType: (Any?) -> Any?, itemContent: v0.a_2) {
    items(count, key, { contentType(it) }) { index -> itemContent.invoke(this, index, currentComposer, 0) }
}

/** Density.roundToPx(Dp) */
fun Density.L(dp: Dp): Int = dp.roundToPx()

/** FocusState.isFocused */
fun FocusState.b(): Boolean = isFocused

/** FocusRequester.requestFocus() */
fun FocusRequester.b() = requestFocus()

/** KeyEvent.nativeKeyEvent */
val KeyEvent.a: android.view.KeyEvent get() = nativeKeyEvent

/** Key equality */
fun Key.Companion.a(first: Key, second: Key): Boolean = first == second

/** Key.DirectionCenter (the remote's OK) */
val Key.Companion.d: Key get() = DirectionCenter

/** RealCall.isCanceled() */
val RealCall.y: Boolean get() = isCanceled()

/** PointerInteropFilter.disallowIntercept */
@OptIn(ExperimentalComposeUiApi::class)
internal var PointerInteropFilter.d: Boolean
    get() = disallowIntercept
    set(value) {
        disallowIntercept = value
    }
