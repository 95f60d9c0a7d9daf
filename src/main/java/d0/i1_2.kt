package d0

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import app.home.feed.CatalogViewModel
import app.login.MainViewModel
import app.playlist.SyncRepository
import app.tv.screens.ImportViewModel
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/** Bound function references sharing one class; [c] selects the target. */
class i1_2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val c: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Builds a reference to a MainViewModel text handler; c 2 to 5 select their handler, and any
     * other c is recorded as onCode, which branch 1 implements.
     */
    constructor(viewModel: MainViewModel, c: Int) : this(
        1,
        viewModel,
        MainViewModel::class.java,
        when (c) {
            2 -> "onXtreamUrl"
            3 -> "onXtreamUser"
            4 -> "onXtreamPass"
            5 -> "onM3uUrl"
            else -> "onCode"
        },
        when (c) {
            2 -> "onXtreamUrl(Ljava/lang/String;)V"
            3 -> "onXtreamUser(Ljava/lang/String;)V"
            4 -> "onXtreamPass(Ljava/lang/String;)V"
            5 -> "onM3uUrl(Ljava/lang/String;)V"
            else -> "onCode(Ljava/lang/String;)V"
        },
        0,
        c
    )

    /**
     * Each branch casts receiver and arg to its own types, so a c paired with the wrong receiver
     * or argument fails with ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (c) {
            0 -> {
                val keyEvent = (arg as androidx.compose.ui.input.key.KeyEvent).a
                val keyInput = receiver as h1_2
                val selectionState = keyInput.f
                val editable = keyInput.d
                var handled = true
                val command: n2.a_2?
                if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val combiner = keyInput.i
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and Int.MIN_VALUE) != 0) {
                        // High bit marks a dead key: keep the accent for the next key
                        combiner.a = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        // A pending dead key is used up by this key whether or not it combines.
                        // getDeadChar returns 0 when there is no combination, and then the plain
                        // character is typed and the accent is dropped.
                        val deadChar = combiner.a
                        if (deadChar != null) {
                            combiner.a = null
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // appendCodePoint writes a supplementary code point as two UTF-16 chars,
                        // so text may have length 2.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        n2.a_2(text, 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                if (command != null) {
                    // Typed text in a non-editable field is reported as unhandled, so the event
                    // can reach other handlers.
                    if (editable) {
                        keyInput.a(t7.e_2.O(command))
                        selectionState.a = null
                    } else {
                        handled = false
                    }
                } else if (p1.c_2.P(keyEvent) == 2) {
                    val keyCommand = keyInput.j.a(keyEvent)
                    if (keyCommand != 0) {
                        // Commands 18 to 25 and 44 to 48 change the text, while the rest only
                        // move. A value outside 1 to 48 throws.
                        val editsText = when (keyCommand) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Text-changing commands are skipped when the field is not editable; the
                        // other commands always run.
                        if (!editsText || editable) {
                            // Starts true. The action may clear it, and its final value becomes
                            // the result.
                            val consumed = Ref.BooleanRef()
                            consumed.element = true
                            val action = g1_2(keyCommand, keyInput, consumed)
                            val value = keyInput.c
                            val selection = h0.g0_2(value, keyInput.g, keyInput.a.d(), selectionState)
                            action.invoke(selection)
                            // onValueChange fires only when the text or the selection actually
                            // differs from the current value, so a no-op command sends no update.
                            if (!g2.h0_2.a(selection.f, value.b) || selection.g != value.a) {
                                val onValueChange = keyInput.k
                                val newSelection = selection.f
                                onValueChange.invoke(n2.y_2.a(value, selection.g, newSelection, 4))
                            }
                            val state = keyInput.h
                            // h may be null, and then no flag is set.
                            if (state != null) {
                                state.e = true
                            }
                            handled = consumed.element
                        } else {
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            1 -> {
                val text = arg as String
                val viewModel = receiver as MainViewModel
                val state = viewModel.uiState
                val value = state.value
                // Locale.ROOT keeps the uppercasing the same on every device locale; for example,
                // a Turkish locale would otherwise change how i is uppercased.
                val upper = text.uppercase(Locale.ROOT)
                // Every field edit also clears error.
                state.m(null, value.copy(error = null, code = upper.trim()))
                Unit
            }
            2 -> {
                val text = arg as String
                val viewModel = receiver as MainViewModel
                val state = viewModel.uiState
                state.m(null, state.value.copy(error = null, xtreamUrl = text.trim()))
                Unit
            }
            3 -> {
                val text = arg as String
                val viewModel = receiver as MainViewModel
                val state = viewModel.uiState
                state.m(null, state.value.copy(error = null, xtreamUser = text.trim()))
                Unit
            }
            4 -> {
                val text = arg as String
                val viewModel = receiver as MainViewModel
                val state = viewModel.uiState
                // Unlike the other fields, the password is stored untrimmed, so leading and
                // trailing spaces are kept.
                state.m(null, state.value.copy(error = null, xtreamPass = text))
                Unit
            }
            5 -> {
                val text = arg as String
                val viewModel = receiver as MainViewModel
                val state = viewModel.uiState
                state.m(null, state.value.copy(error = null, m3uUrl = text.trim()))
                Unit
            }
            6 -> {
                (receiver as CatalogViewModel).vodQueryState.l(arg as String)
                Unit
            }
            7 -> {
                (receiver as CatalogViewModel).seriesQueryState.l(arg as String)
                Unit
            }
            8 -> {
                (receiver as id.g1_2).l(arg as Throwable)
                Unit
            }
            9 -> {
                (receiver as ImportViewModel).errorState.l(arg as String)
                Unit
            }
            // Runs the suspend call on the caller's continuation and returns either its result or
            // COROUTINE_SUSPENDED.
            10 -> {
                val repository = receiver as SyncRepository
                @Suppress("UNCHECKED_CAST")
                val continuation = arg as Continuation<Any?>
                (suspend { repository.syncLive() }).startCoroutineUninterceptedOrReturn(continuation)
            }
            11 -> {
                val repository = receiver as SyncRepository
                @Suppress("UNCHECKED_CAST")
                val continuation = arg as Continuation<Any?>
                (suspend { repository.syncVod() }).startCoroutineUninterceptedOrReturn(continuation)
            }
            12 -> {
                val repository = receiver as SyncRepository
                @Suppress("UNCHECKED_CAST")
                val continuation = arg as Continuation<Any?>
                (suspend { repository.syncSeries() }).startCoroutineUninterceptedOrReturn(continuation)
            }
            13 -> {
                val direction = (arg as e1.b_2).a
                val holder = receiver as w2.m_2
                val view = w2.i.c(holder)
                val result: androidx.compose.ui.focus.FocusRequester
                // The result is b when the view already is or contains the focus, or when D
                // succeeds; otherwise it is c.
                if (!view.isFocused && !view.hasFocus()) {
                    val focusOwner = (u1.a_2.q(holder) as y1.v).focusOwner
                    val ownerView = u1.a_2.q(holder) as View
                    result = if (e1.d_2.D(view, e1.d_2.I(direction), w2.i.b(focusOwner, ownerView, view))) {
                        androidx.compose.ui.focus.FocusRequester.Default
                    } else {
                        androidx.compose.ui.focus.FocusRequester.Cancel
                    }
                } else {
                    result = androidx.compose.ui.focus.FocusRequester.Default
                }
                result
            }
            14 -> {
                val direction = (arg as e1.b_2).a
                val holder = receiver as w2.m_2
                val view = w2.i.c(holder)
                val result: androidx.compose.ui.focus.FocusRequester
                // A view that holds no focus gives b without moving focus.
                if (!view.hasFocus()) {
                    result = androidx.compose.ui.focus.FocusRequester.Default
                } else {
                    val focusOwner = (u1.a_2.q(holder) as y1.v).focusOwner
                    val ownerView = u1.a_2.q(holder) as View
                    // A plain View has no children to move into, so focus goes back to the host
                    // view, which must accept it.
                    if (view !is ViewGroup) {
                        if (!ownerView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        result = androidx.compose.ui.focus.FocusRequester.Default
                    } else {
                        val rect = w2.i.b(focusOwner, ownerView, view)
                        // A direction with no Android equivalent falls back to 130
                        // (View.FOCUS_DOWN).
                        val androidDirection = e1.d_2.I(direction) ?: 130
                        val focusFinder = FocusFinder.getInstance()
                        val focused = holder.z
                        // The search starts from the tracked focused child when there is one, and
                        // from the view's rect otherwise.
                        val next = if (focused != null) {
                            focusFinder.findNextFocus(ownerView as ViewGroup, focused, androidDirection)
                        } else {
                            focusFinder.findNextFocusFromRect(ownerView as ViewGroup, rect, androidDirection)
                        }
                        // Only a candidate accepted by w2.i.a for view receives focus; otherwise
                        // focus returns to the host.
                        if (next != null && w2.i.a(view, next)) {
                            next.requestFocus(androidDirection, rect)
                            result = androidx.compose.ui.focus.FocusRequester.Cancel
                        } else {
                            if (!ownerView.requestFocus()) {
                                throw IllegalStateException("host view did not take focus")
                            }
                            result = androidx.compose.ui.focus.FocusRequester.Default
                        }
                    }
                }
                result
            }
            15 -> {
                val callback = arg as Function0<*>
                val pending = (receiver as y1.v).C0
                // A callback is added only if it is not already pending, so repeated requests do
                // not queue duplicates.
                if (!pending.i(callback)) {
                    pending.b(callback)
                }
                Unit
            }
            else -> {
                val direction = (arg as e1.b_2).a
                val composeView = receiver as y1.v
                val handled: Boolean
                // Directions 7 and 8 are never handled here and always return false.
                if (direction != 7 && direction != 8) {
                    val androidDirection = e1.d_2.I(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val bounds = composeView.y()
                    val rect: Rect? = if (bounds != null) g1.p0_2.u(bounds) else null
                    val focusFinder = FocusFinder.getInstance()
                    // With no bounds, the search starts from the currently focused view instead of
                    // a rect.
                    val next = if (rect == null) {
                        focusFinder.findNextFocus(composeView, composeView.findFocus(), androidDirection)
                    } else {
                        focusFinder.findNextFocusFromRect(composeView, rect, androidDirection)
                    }
                    handled = if (next != null) {
                        e1.d_2.D(next, androidDirection, rect)
                    } else {
                        false
                    }
                } else {
                    handled = false
                }
                handled
            }
        }
    }
}
