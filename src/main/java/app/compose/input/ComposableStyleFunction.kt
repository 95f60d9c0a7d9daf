/*
 * Implements a three-argument function whose case is chosen by caseIndex, with captured holding
 * what that case needs. Case 1 runs under a Composer: it reads density, layoutDirection and shape
 * via r.k, and keeps a chain of values across calls, from borderBox to shaderBrush to a u1_2
 * styleState. It returns what androidx.compose.ui.layout.a_2.b builds from a new caseIndex 0
 * function that captures styleState, and case 0 then uses styleState.f when calling measurable.a.
 * Case 2 builds a modifier around a shared MutableState, case 3 returns captured, and other
 * indexes forward otherChange.c to a SelectionOffsetLambda.
 */
package app.compose.input

import androidx.compose.runtime.State

class ComposableStyleFunction(
    val caseIndex: Int,
    val captured: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val empty = n0.m_2.a
        when (caseIndex) {
            0 -> {
                val scope = first as v1.j0_2
                val measurable = second as v1.g0_2
                val long = (third as t2.a_2).a
                // widgetWidth packs two 32-bit ints: the high half is read with shr 32 and the low
                // half with the 4294967295L mask, so 0x0000006400000032 gives 100 and 50.
                val widgetWidth = (captured as u1_2).f
                
                // Each half goes to t7.e_2.q with two values read from long (j and h for the high
                // half, i and g for the low half), and both results go into t2.a_2.a before
                // measurable.a is called.
                val measurePlaceResult = measurable.a(
                    t2.a_2.a(
                        long,
                        t7.e_2.q(
                            (widgetWidth shr 32).toInt(),
                            t2.a_2.j(long),
                            t2.a_2.h(long)
                        ),
                        0,
                        t7.e_2.q(
                            (widgetWidth and 4294967295L).toInt(),
                            t2.a_2.i(long),
                            t2.a_2.g(long)
                        ),
                        0,
                        10
                    )
                )
                val width = measurePlaceResult.c
                val height = measurePlaceResult.n
                // The MeasureResultLambda with caseIndex 0 later calls v1.o0_2.f on the measured
                // result with offsets 0 and 0.
                MeasureResultLambda(measurePlaceResult, 0).let {
                    return scope.G(width, height, kc.t_2.c, it)
                }
            }
            1 -> {
                val modifier = first as z0.o_2
                val composer = second as androidx.compose.runtime.Composer
                val changed = (third as Number).toInt()
                
                val r = composer as androidx.compose.runtime.Composer
                // This r.V call is matched by r.p(false) just before the return, and no path in
                // this case returns between them.
                r.V(1582736677)
                val density = r.k(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density
                val layoutDirection = r.k(y1.h1_2.i) as l2.n_2
                val shape = r.k(y1.h1_2.l) as t2.k_2
                
                val layoutItemSize = captured as androidx.compose.ui.text.TextStyle
                
                // borderBox is rebuilt with zc.a_2.H only when r.f reports a change for
                // layoutItemSize or shape, or when r.L() returns empty; otherwise the previous
                // r.L() value is reused.
                val key0 = r.f(layoutItemSize)
                val key1 = r.f(shape)
                val remember0 = r.L()
                val borderBox = if (key0 || key1 || remember0 === empty) {
                    val newBorderBox = zc.a_2.H(layoutItemSize, shape)
                    r.f0(newBorderBox)
                    newBorderBox
                } else {
                    remember0
                }
                val borderBox_casted = borderBox as androidx.compose.ui.text.TextStyle
                
                val key2 = r.f(layoutDirection)
                val key3 = r.f(borderBox_casted)
                val remember1 = r.L()
                // This step is keyed on layoutDirection and borderBox_casted, so a rebuilt
                // borderBox also rebuilds it; a null c falls back to l2.y_2.r, a null d to 0 and a
                // null e to 1.
                val shaderBrush = if (key2 || key3 || remember1 === empty) {
                    val shaderBrush = borderBox_casted.a
                    val brush = shaderBrush.f
                    val offset = shaderBrush.c ?: l2.y_2.r
                    val size = shaderBrush.d
                    val x = if (size != null) size.a else 0
                    val size_z = shaderBrush.e
                    val y = if (size_z != null) size_z.a else 1
                    val composeShader = (layoutDirection as l2.p_2).b(brush, offset, x, y)
                    r.f0(composeShader)
                    composeShader
                } else {
                    remember1
                }
                val shaderBrush_casted = shaderBrush as State
                
                val remember2 = r.L()
                // styleState has no keys and is created only once, so later input changes reach it
                // only through the comparison below.
                val styleState = if (remember2 === empty) {
                    val shaderState = shaderBrush_casted.value
                    val newStyleState = u1_2()
                    newStyleState.a = shape
                    newStyleState.b = density
                    newStyleState.c = layoutDirection
                    newStyleState.d = layoutItemSize
                    newStyleState.e = shaderState
                    newStyleState.f = f1_2.b(layoutItemSize, density, layoutDirection)
                    r.f0(newStyleState)
                    newStyleState
                } else {
                    remember2 as u1_2
                }
                
                // Refreshes the remembered state when any of its inputs changed
                val currentShader = shaderBrush_casted.value
                // styleState is changed in place rather than replaced, so the case-0 function that
                // captured it reads the new f on its next call.
                if (shape != styleState.a || density != styleState.b || layoutDirection != styleState.c
                    || borderBox_casted != styleState.d || currentShader != styleState.e) {
                    styleState.a = shape
                    styleState.b = density
                    styleState.c = layoutDirection
                    styleState.d = borderBox_casted
                    styleState.e = currentShader
                    styleState.f = f1_2.b(borderBox_casted, density, layoutDirection)
                }
                
                val key4 = r.h(styleState)
                val remember3 = r.L()
                val finalModifier = (if (key4 || remember3 === empty) {
                    // A new case-0 function is built when r.h reports a change for styleState or
                    // r.L() returns empty, and the kept value must be an xc.f_2 for the cast
                    // below.
                    val measureLambda = ComposableStyleFunction(0, styleState)
                    r.f0(measureLambda)
                    measureLambda
                } else {
                    remember3
                }) as xc.f_2
                
                val drawModifier = androidx.compose.ui.layout.a_2.b(z0.l_2.b, finalModifier)
                r.p(false)
                return drawModifier
            }
            2 -> {
                val modifier = first as z0.o_2
                val composer = second as androidx.compose.runtime.Composer
                val changed = (third as Number).toInt()
                
                val r = composer as androidx.compose.runtime.Composer
                r.V(1980580247)
                
                val density = r.k(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density
                
                val keyState = r.L()
                // rowSize is a MutableState created once from t2.j_2(0L), and the same object is
                // shared by both cached values below.
                val rowSize = if (keyState === empty) {
                    val size = n0.d_2.L(t2.j_2(0L), n0.v0_2.r)
                    r.f0(size)
                    size
                } else {
                    keyState as androidx.compose.runtime.MutableState
                }
                
                // The b0.j_2 value is rebuilt when r.h reports a change for captured, which must
                // then be an h0.j0_2.
                val key1 = r.h(captured)
                val animatedContainer = r.L()
                val animatedContainer_casted = if (key1 || animatedContainer === empty) {
                    val layout = b0.j_2(captured as h0.j0_2, 6, rowSize)
                    r.f0(layout)
                    layout
                } else {
                    animatedContainer as xc.a_2
                }
                
                val key2 = r.f(density)
                val rememberLayout = r.L()
                // The h0.n0_2 lambda is keyed only on density, since rowSize stays the same object
                // across calls.
                val rememberLayout_casted = if (key2 || rememberLayout === empty) {
                    val lambda = h0.n0_2(density, rowSize, 1)
                    r.f0(lambda)
                    lambda
                } else {
                    rememberLayout as xc.c_2
                }
                
                val drawModifier = z0.a_2.a(modifier, o1_2(rememberLayout_casted, animatedContainer_casted))
                r.p(false)
                return drawModifier
            }
            3 -> {
                val composer = second as androidx.compose.runtime.Composer
                val changed = (third as Number).toInt()
                val r = composer as androidx.compose.runtime.Composer
                r.V(438406499)
                val cachedDrawable = captured as r.b1_2
                r.p(false)
                return cachedDrawable
            }
            else -> {
                // Every caseIndex other than 0 to 3 lands here; first must still be an r1.q_2 for
                // its cast, and only otherChange.c is passed on, to c of the
                // SelectionOffsetLambda's target.
                val change = first as r1.q_2
                val otherChange = second as r1.q_2
                val w0 = captured as SelectionOffsetLambda
                
                val charSequence = otherChange.c
                w0.target.c(charSequence)
                return Unit
            }
        }
    }
}
