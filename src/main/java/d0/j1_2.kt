package d0

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction1

class j1_2(
    @JvmField val c: u0_2,
    @JvmField val n: h0.j0_2,
    @JvmField val o: n2.y_2,
    @JvmField val p: Boolean,
    @JvmField val q: Boolean,
    @JvmField val r: n2.r_2,
    @JvmField val s: y1_2?,
    @JvmField val t: (n2.y_2) -> Unit,
    @JvmField val u: Int
) : Lambda<z0.o_2>(3), (z0.o_2, androidx.compose.runtime.Composer, Int) -> z0.o_2 {

    override fun invoke(modifier: z0.o_2, composer: androidx.compose.runtime.Composer, changed: Int): z0.o_2 {
        val composerImpl = composer as androidx.compose.runtime.Composer
        composerImpl.V(851809892)
        // Slots are read in call order, so these reads must keep their order. Each value is
        // created once, when its slot is empty, and then kept across recompositions.
        var selectionState = composerImpl.L()
        val empty = n0.m_2.a
        if (selectionState == empty) {
            selectionState = h0.o0_2()
            composerImpl.f0(selectionState)
        }
        var deadKeyCombiner = composerImpl.L()
        if (deadKeyCombiner == empty) {
            deadKeyCombiner = h0_2()
            composerImpl.f0(deadKeyCombiner)
        }
        // Rebuilt on every call with the current arguments.
        val keyInput = h1_2(c, n, o, p, q, selectionState as h0.o0_2, r, s, deadKeyCombiner as h0_2, t, u)
        val inputChanged = composerImpl.h(keyInput)
        var process = composerImpl.L()
        // A new reference is stored only when keyInput changed or the slot is empty, so the key
        // modifier gets the same callback otherwise.
        if (inputChanged || process == empty) {
            // c = 0 selects the key-event branch of i1_2.
            val reference = i1_2(1, keyInput, h1_2::class.java, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 0)
            composerImpl.f0(reference)
            process = reference
        }
        @Suppress("UNCHECKED_CAST")
        val onKey = process as KFunction1<androidx.compose.ui.input.key.KeyEvent, Boolean>
        val keyModifier = androidx.compose.ui.input.key.a_2.a(z0.l_2.b, onKey)
        // Closes the group opened by V; V and p must stay paired.
        composerImpl.p(false)
        return keyModifier
    }
}
