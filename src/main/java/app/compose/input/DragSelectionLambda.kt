/*
 * Takes an f1.c_2 offset and acts on textFieldState: if its b() is false, layoutHandle.b() runs,
 * else b() on textFieldState.c when present. When b() is true and isSelectable is set, Selection
 * mode forwards the offset to dragHandler.e, and any other mode maps it through s.b and
 * offsetMapping.f.
 */
package app.compose.input

class DragSelectionLambda(
    val textFieldState: u0_2,
    val layoutHandle: androidx.compose.ui.focus.FocusRequester,
    val isSelectable: Boolean,
    val dragHandler: h0.j0_2,
    val offsetMapping: n2.r_2,
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        val offset = (arg as f1.c_2).a_3
        if (!textFieldState.b()) {
            layoutHandle.b()
        } else {
            val clipboardManager = textFieldState.c
            if (clipboardManager != null) {
                (clipboardManager as y1.i1_2).b()
            }
        }
        if (textFieldState.b() && isSelectable) {
            if (textFieldState.a() != k0_2.Selection) {
                val s = textFieldState.d()
                if (s != null) {
                    val t1 = textFieldState.t
                    val value = s.b(offset, true)
                    val offsetMapping = offsetMapping
                    val context = offsetMapping.f(value)
                    // The mapped offset is passed twice, e.g. (7, 7), and the result replaces c in
                    // a copy of state given to t1; empty text leaves the mode as it was.
                    val c = t7.e_2.b(context, context)
                    val state = textFieldState.d.c as n2.y_2
                    t1.invoke(n2.y_2.a(state, null, c, 5))
                    if (textFieldState.a.a.c.length > 0) {
                        textFieldState.k.value = k0_2.Cursor
                    }
                }
            } else {
                val c_ = f1.c_2(offset)
                dragHandler.e(c_)
            }
        }
    }
}
