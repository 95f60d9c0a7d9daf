/*
 * Runs on the v1.o0_2 scope it receives and acts on layoutInfo by caseIndex: cases 2 and 3 call d
 * and g, case 6 computes its own offset, and every other index calls f at (0, 0).
 */
package app.compose.input

class MeasureResultLambda(
    val layoutInfo: v1.p0_2,
    val caseIndex: Int,
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        val scope = arg as v1.o0_2
        when (caseIndex) {
            0, 1, 4, 5, 7, 8 -> {
                v1.o0_2.f(scope, layoutInfo, 0, 0)
            }
            2 -> {
                v1.o0_2.d(scope, layoutInfo, 0, 0)
            }
            3 -> {
                v1.o0_2.g(scope, layoutInfo, 0, 0)
            }
            6 -> {
                val direction = scope.b()
                val ltr = t2.k_2.Ltr
                // For a non-Ltr direction with non-zero scope.c(), x is scope.c() minus
                // layoutInfo.c, e.g. 300 - 120 = 180, packed with y 0; otherwise 0L is used.
                if (direction != ltr && scope.c() != 0) {
                    val i = scope.c() - layoutInfo.c
                    val i1 = 0
                    val l = androidx.compose.ui.util.packInts(i - i1, i1)
                    v1.o0_2.a(scope, layoutInfo)
                    layoutInfo.h0(t2.h_2.c(l, layoutInfo.q), 0.0f, null)
                } else {
                    v1.o0_2.a(scope, layoutInfo)
                    layoutInfo.h0(t2.h_2.c(0L, layoutInfo.q), 0.0f, null)
                }
            }
            else -> {
                v1.o0_2.f(scope, layoutInfo, 0, 0)
            }
        }
    }
}
