/*
 * Runs one of nine bodies picked by caseId, reading three values captured at construction and
 * casting them to the types that body needs. Most cases take a Composer and an Int, pass the
 * captured values into one composable call, and return Unit. Case 3 takes two numbers and updates
 * a captured FloatRef. The default case takes a density and constraints and returns a result built
 * from column sizes and positions. Each caller must capture values whose types match its case, or
 * invoke fails with ClassCastException.
 */
package app.compose.input

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Two-argument lambda shared by several call sites; [caseId] selects which body runs.
 */
class SwitchingLambda(
    val constructorArg1: Any?,
    val constructorArg2: Any?,
    val constructorArg3: Any?,
    val caseId: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Drops flags and keeps the argument order, so constructorArg3 holds the Function2 that cases
     * 4, 6 and 7 cast back.
     */
    constructor(constructorArg1: Any?, constructorArg2: Any?, constructorArg3: Function2<*, *, *>, flags: Int, caseId: Int) :
        this(constructorArg1, constructorArg2, constructorArg3, caseId)

    /**
     * Swaps the first two arguments, so the Modifier lands in constructorArg1. Cases 4 and 5 cast
     * that slot to Modifier and pass it second.
     */
    constructor(value: Any?, modifier: Modifier, function: jc.e_2, flags: Int, caseId: Int) :
        this(modifier, value, function, caseId)

    /**
     * Always selects case 1, whose body casts the three slots back to these same k0 types.
     */
    constructor(constructorArg1: k0.a_2, constructorArg2: k0.m0_2, constructorArg3: k0.t0_2, flags: Int) :
        this(constructorArg1, constructorArg2, constructorArg3, 1) {
        cb.c_2.a
    }

    /**
     * Casts its arguments and captured values on each call, so a caseId paired with the wrong
     * values fails here, not at construction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                d0.r0_2.d(
                    constructorArg1 as Modifier,
                    constructorArg2 as h0.j0_2,
                    constructorArg3 as v0.a_2,
                    composer,
                    n0.d_2.W(385),
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val first = constructorArg1 as k0.a_2
                val second = constructorArg2 as k0.m0_2
                val third = constructorArg3 as k0.t0_2
                cb.c_2.a
                k0.k_2.a(first, second, third, composer, n0.d_2.W(385))
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                // Checks only the low two bits of the Int. For 6, binary 110, they are 10, so the
                // test holds and C() decides whether the body ends early after Q().
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    if (composerImpl.C()) {
                        composerImpl.Q()
                        return Unit
                    }
                }
                val containerModifier = androidx.compose.ui.layout.a_2.c(Modifier, "Container")
                // Passes a reference to the MutableState's value getter rather than the current
                // value.
                val valueReference = l0.e_2(0, 0, androidx.compose.runtime.MutableState::class.java, constructorArg1 as androidx.compose.runtime.MutableState, "value", "getValue()Ljava/lang/Object;")
                val padding = constructorArg2 as x.d0_2
                k0.w_2.a_3
                val drawModifier = androidx.compose.ui.draw.a_2.c(containerModifier, a0.d1_2(valueReference, 23, padding))
                val content = constructorArg3 as v0.a_2
                val measurePolicy = x.o_2.e(z0.b_2.c, true)
                val composerImpl = composer as androidx.compose.runtime.Composer
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = z0.a_2.c(composer, drawModifier)
                val nodeFactory = x1.f_2.b
                // From here the calls must stay in this order: open the node, create or reuse it
                // depending on O, set measure policy, locals, key hash and modifier, emit content,
                // then close with p(true).
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                n0.d_2.T(measurePolicy, composer, x1.f_2.e)
                n0.d_2.T(localMap, composer, x1.f_2.d)
                val setKeyHash = x1.f_2.f
                if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
                    k7.c0_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                n0.d_2.T(materializedModifier, composer, x1.f_2.c)
                content.invoke(composer, 0)
                composerImpl.p(true)
                return Unit
            }
            3 -> {
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val previous = constructorArg1 as Ref.FloatRef
                // If previous is 10 and value is 14, delta is 4.
                val delta = value - previous.element
                val logic = constructorArg2 as u.e1_2
                val holder = constructorArg3 as u.b1_2
                val offset = logic.g(logic.c(delta))
                val target = holder.a
                val consumed = logic.c(logic.f(u.e1_2.a(target, target.h, offset, 1)))
                // Adds only the consumed amount. Any part of delta not consumed is counted again
                // in the next call's delta, because previous lags behind value by that much.
                previous.element += consumed
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                v1.e_2.b(
                    constructorArg2 as v1.x0_2,
                    constructorArg1 as Modifier,
                    constructorArg3 as Function2<*, *, *>,
                    composer,
                    n0.d_2.W(9),
                )
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                androidx.compose.ui.viewinterop.a_2.a(
                    constructorArg2 as Function1<*, *>,
                    constructorArg1 as Modifier,
                    constructorArg3 as Function1<*, *>,
                    composer,
                    n0.d_2.W(1),
                )
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    if (composerImpl.C()) {
                        composerImpl.Q()
                        return Unit
                    }
                }
                y1.h1_2.a(constructorArg1 as y1.v, constructorArg2 as y1.x0_2, constructorArg3 as Function2<*, *, *>, composer, 0)
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                y1.h1_2.a(
                    constructorArg1 as x1.c1_2,
                    constructorArg2 as y1.x0_2,
                    constructorArg3 as Function2<*, *, *>,
                    composer,
                    n0.d_2.W(1),
                )
                return Unit
            }
            else -> {
                val density = p1 as androidx.compose.ui.unit.Density
                val constraints = (p2 as t2.a_2).a
                val padding = constructorArg1 as x.d0_2
                // An unbounded width gives no basis for splitting into columns, so it is rejected.
                if (t2.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val direction = LayoutDirection.Ltr
                val startPadding = androidx.compose.foundation.layout.a_2.c(padding, direction)
                // Adds start and end padding, resolved for left-to-right layout.
                val horizontalPadding = androidx.compose.foundation.layout.a_2.b(padding, direction) + startPadding
                // Subtracts padding after converting it to pixels. A width of 1080 with padding
                // converting to 32 leaves 1048.
                val gridWidth = t2.a_2.h(constraints) - density.L(horizontalPadding)
                val cells = constructorArg2 as z.c_2
                val arrangement = constructorArg3 as x.e_2
                // The cells object turns the available width and the spacing in pixels into one
                // size per column.
                val sizes = cells.a(density, gridWidth, density.L(arrangement.a())).toIntArray()
                // Sized to match sizes, one slot per column, for arrangement.c to fill with each
                // column's offset.
                val positions = IntArray(sizes.size)
                arrangement.c(density, gridWidth, sizes, direction, positions)
                return f0.o_2(sizes, 13, positions)
            }
        }
    }
}
