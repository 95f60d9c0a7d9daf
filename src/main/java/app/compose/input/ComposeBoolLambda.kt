/*
 * Turns a Composer callback into one FieldViews.show call carrying the three captured values.
 */
package app.compose.input

class ComposeBoolLambda(
    val boolean: h0.j0_2,
    val callable: Boolean,
    val selectColor: Int
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2), kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: Int) {
        // Setting the lowest bit turns 6 into 7; flags is never read.
        val changed = n0.d_2.W(selectColor or 1)
        FieldViews.show(boolean, callable, composer, changed)
        return
    }
}
