package d0

import kotlin.jvm.internal.Lambda

class j_2(
    @JvmField val c: String,
    @JvmField val n: z0.o_2,
    @JvmField val o: androidx.compose.ui.text.TextStyle,
    @JvmField val p: Int,
    @JvmField val q: Boolean,
    @JvmField val r: Int,
    @JvmField val s: Int,
    @JvmField val t: Int,
    @JvmField val u: Int
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * The incoming changed value is ignored. Flags come from t with the low bit forced on; for
     * example, t = 4 passes 5 to W.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        val changedFlags = n0.d_2.W(t or 1)
        r0_2.a(c, n, o, p, q, r, s, composer, changedFlags, u)
    }
}
