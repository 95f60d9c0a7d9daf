/*
 * Receives a v1.r_2 result and stores it in textFieldState.h and in the handle from d(). Only when
 * singleLine is true does it go on to refresh m, n and o from textLayout by mode, call r0_2.p, and
 * possibly call handlePos.b.g.
 */
package app.compose.input

import y1.v2
import y1.w2_2

class TextSelectionLambda(
    val textFieldState: u0_2,
    val singleLine: Boolean,
    val focusManager: v2,
    val textLayout: h0.j0_2,
    val selectionInfo: n2.y_2,
    val dragPosition: n2.r_2,
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        val result = arg as v1.r_2 // cast
        textFieldState.h = result
        val handle = textFieldState.d()
        if (handle != null) {
            handle.b = result
        }
        
        if (singleLine) {
            if (textFieldState.a() == k0_2.Selection) {
                // In Selection mode, textLayout.o() runs only when l holds true and the w2_2 cast
                // of focusManager reports a(), else k(); m and n get o9.a_2.L with true and false,
                // and o gets g2.h0_2.b of selectionInfo.b.
                var flag: Boolean = textFieldState.l.value as Boolean && (focusManager as w2_2).a()
                if (flag) {
                    textLayout.o()
                } else {
                    textLayout.k()
                }
                val startHandlePos = o9.a_2.L(textLayout, true)
                textFieldState.m.value = startHandlePos
                val endHandlePos = o9.a_2.L(textLayout, false)
                textFieldState.n.value = endHandlePos
                textFieldState.o.value = g2.h0_2.b(selectionInfo.b)
            } else if (textFieldState.a() == k0_2.Cursor) {
                textFieldState.o.value = o9.a_2.L(textLayout, true)
            }
            
            r0_2.p(textFieldState, selectionInfo, dragPosition)
            
            val tsm = textFieldState.d()
            if (tsm != null) {
                val handlePos = textFieldState.e
                if (handlePos != null && textFieldState.b()) {
                    val layout = tsm.b
                    if (layout != null && layout.I()) {
                        val focused = tsm.c
                        if (focused != null) {
                            val isStartHandle = tsm.a
                            val value = a0.z_2(3, layout)
                            val end = k7.d0_2.Q(layout)
                            val f = layout.N(focused, false)
                            // Reaching this call needs a non-null handlePos, b() true, a layout
                            // whose I() is true and a non-null tsm.c, and handlePos must still be
                            // the value in handlePos.a.b.
                            if (handlePos.a.b.get() == handlePos) {
                                handlePos.b.g(selectionInfo, dragPosition, isStartHandle, value, end, f)
                            }
                        }
                    }
                }
            }
        }
    }
}
