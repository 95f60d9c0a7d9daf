/*
 * With caseIndex 0 passes the offset's a_3 to target.c; any other index passes r1.o_2.f(mapping,
 * false) to target.e and then calls mapping.a().
 */
package app.compose.input

class SelectionOffsetLambda(
    val target: b1_2,
    val caseIndex: Int,
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        when (caseIndex) {
            0 -> {
                val offset = arg as f1.c_2
                target.c(offset.a_3)
            }
            else -> {
                val mapping = arg as r1.q_2
                val direction = r1.o_2.f(mapping, false)
                target.e(direction)
                mapping.a()
            }
        }
    }
}
