/*
 * Turns a Composer callback into one ConfigMap.show call carrying the captured modifier and
 * callable.
 */
package app.compose.input

class ComposeCallLambda(
    val modifier: z0.o_2,
    val selectColor: Int,
    val callable: Int
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2), kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: Int) {
        // The lowest bit is always set, so 4 becomes 5; flags is never read.
        val changed = n0.d_2.W(selectColor or 1)
        ConfigMap.show(modifier, composer, changed, callable)
        return
    }
}
