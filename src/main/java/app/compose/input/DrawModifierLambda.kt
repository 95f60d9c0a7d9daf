/*
 * Maps an incoming z0.o_2 through the composer either to androidx.compose.ui.draw.a_2.c applied to
 * the input and a draw block, or, when any of four conditions fails, to z0.l_2.b. An f0.i, a kind
 * 0 SuspendTask holding it and a d.b_2 block are kept through L and f0. Each is rebuilt only when
 * L yields the n0.m_2.a sentinel or a tracked input is flagged.
 */
package app.compose.input

import y1.v2
import y1.w2_2

class DrawModifierLambda(
    val selectColor: g1.x0_2,
    val map: InputFieldState,
    val selection: n2.y_2,
    val spanStyle: n2.r_2
) : kotlin.jvm.internal.Lambda<z0.o_2>(3), kotlin.jvm.functions.Function3<z0.o_2, androidx.compose.runtime.Composer, Int, z0.o_2> {
    override fun invoke(modifier: z0.o_2, composer: androidx.compose.runtime.Composer, flags: Int): z0.o_2 {
        val isRtl = selection.b
        val group = composer as androidx.compose.runtime.Composer
        group.V(-84507373)
        var remembered = group.L()
        val empty = n0.m_2.a
        if (remembered === empty) {
            remembered = f0.i()
            group.f0(remembered)
        }
        val cursorAlpha = remembered as f0.i
        // 16L marks an unspecified color
        val colorNotOpaque = selectColor.a != 16L
        val drawModifier: z0.o_2
        // All four must hold: a() on the w2_2 read through group.k, map.isActive(), g2.h0_2.b on
        // selection.b, and a specified color.
        if (((group.k(y1.h1_2.r) as v2) as w2_2).a() && map.isActive() && g2.h0_2.b(isRtl) && colorNotOpaque) {
            group.V(808320157)
            val offset = selection.a
            val cursorOffset = g2.h0_2(isRtl)
            val alphaChanged = group.h(cursorAlpha)
            var layoutAnchor = group.L()
            if (alphaChanged || layoutAnchor === empty) {
                layoutAnchor = SuspendTask(0, cursorAlpha, null)
                group.f0(layoutAnchor)
            }
            @Suppress("UNCHECKED_CAST")
            n0.d_2.f(offset, cursorOffset, layoutAnchor as Function2<Any?, Any?, Any?>, group)
            val inputsChanged = group.h(cursorAlpha) or group.h(spanStyle) or group.f(selection) or group.h(map) or group.f(selectColor)
            var drawBlock = group.L()
            // A new block is built when group.h or group.f flags any of the five captured inputs.
            if (inputsChanged || drawBlock === empty) {
                val block = d.b_2(cursorAlpha, spanStyle, selection, map, selectColor, 1)
                group.f0(block)
                drawBlock = block
            }
            @Suppress("UNCHECKED_CAST")
            drawModifier = androidx.compose.ui.draw.a_2.c(modifier, drawBlock as Function1<Any?, Any?>)
            group.p(false)
        } else {
            group.V(809534830)
            // On each path there are as many p(false) calls as V calls.
            group.p(false)
            drawModifier = z0.l_2.b
        }
        group.p(false)
        return drawModifier
    }
}
