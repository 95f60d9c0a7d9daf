@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.guide

import android.view.KeyEvent
import app.playback.ChatPalette
import app.xtream.model.EpgProgramme
import n0.b1_2

class EventLambda(
    private val kind: Int,
    var target: Any?,
) : (Any) -> Any {
    /**
     * Kind 4 with no target: the default branch then does nothing, because the node is null.
     */
    constructor() : this(4, null)

    override fun invoke(o: Any): Any {
        val result: Any = Unit
        when (kind) {
            0 -> {
        val programme = o as EpgProgramme
        val state = target as b1_2<EpgProgramme?>
        state.value = programme
            }
            1 -> {
        // The throwable is not passed on; the continuation always resumes with success.
        val e = o as Throwable
        (target as id.l_2<Unit>).resumeWith(Result.success(Unit))
            }
            2 -> {
        val src = o as ChatPalette
        (target as (Any) -> Any).invoke(src)
            }
            3 -> {
        val keyEvent: KeyEvent = (o as p1.b_2).a
        var handled: Boolean
        // Only key events of type 2 with a matching key code can count as handled; all others
        // return false.
        if (p1.c_2.P(keyEvent) == 2 && p1.a_2.a(l7.u_2.e(keyEvent.keyCode), p1.a_2.d)) {
        val requester = target as e1.q_2
        // handled only when the focus request does not throw
        handled = runCatching { requester.b() }.isSuccess
        } else {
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
