/*
 * One callback class whose kind picks one of five behaviours over target: store a focused
 * programme, resume a continuation, forward a playable item, handle the center key, or set a flag
 * on an optional node. Every kind returns Unit except kind 3, which returns whether the key event
 * was handled.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.guide

import android.view.KeyEvent
import app.playback.PlayableItem
import app.xtream.model.EpgProgramme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CancellableContinuation

class EventLambda(
    private val kind: Int,
    var target: Any?,
) : (Any) -> Any {
    /**
     * Kind 4 with a null target does nothing until target is assigned, because the last branch
     * writes through a null-safe call.
     */
    constructor() : this(4, null)

    override fun invoke(o: Any): Any {
        val result: Any = Unit
        when (kind) {
            0 -> {
        val programme = o as EpgProgramme
        val state = target as MutableState<EpgProgramme?>
        state.value = programme
            }
            1 -> {
        // The throwable is not inspected: any value resumes the continuation successfully with
        // Unit.
        val e = o as Throwable
        (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            }
            2 -> {
        val src = o as PlayableItem
        (target as (Any) -> Any).invoke(src)
            }
            3 -> {
        val keyEvent: KeyEvent = (o as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        var handled: Boolean
        if (androidx.compose.ui.input.key.KeyEvent(keyEvent).type == KeyEventType.KeyDown && Key(keyEvent.keyCode) == Key.DirectionCenter) {
        val requester = target as FocusRequester
        // handled only when the focus request does not throw
        handled = runCatching { requester.requestFocus() }.isSuccess
        } else {
        // Key-up events and every key other than the center key return false, so the event is left
        // for other handlers.
        handled = false
        }
        return handled
            }
            else -> {
        val enabled = o as Boolean
        val node = target as r1.u_2?
        node?.d = enabled
            }
        }
        return result
    }
}
