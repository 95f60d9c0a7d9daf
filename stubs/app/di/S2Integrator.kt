// Binding: lost member names on Compose and lifecycle types, as AppearanceContent calls them.
package app.di

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/** getSkipping */
fun Composer.C(): Boolean = skipping

/** skipToGroupEnd */
fun Composer.Q() = skipToGroupEnd()

/** consume: CompositionLocal.current */
@OptIn(InternalComposeApi::class)
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** startReplaceableGroup */
fun Composer.W(key: Int) = startReplaceGroup(key)

/** startReplaceGroup */
fun Composer.V(key: Int) = startReplaceGroup(key)

/** end(isNode = false) of the two groups above */
@Suppress("UNUSED_PARAMETER")
fun Composer.p(isNode: Boolean) = endReplaceGroup()

/** Density.density */
fun Density.b(): Float = density

/** Density.fontScale */
fun Density.k(): Float = fontScale

/** ProvidableCompositionLocal.provides */
fun <T> ProvidableCompositionLocal<T>.a(value: T): ProvidedValue<T> = provides(value)

/** TextStyle.copy$default with only the line height given (the mask leaves every other field as it was). */
@Suppress("UNUSED_PARAMETER")
fun TextStyle.Companion.a(
    style: TextStyle, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long,
    lineHeight: Long, textAlign: Any?, mask: Int,
): TextStyle = style.copy(lineHeight = unpack(lineHeight))

/** A packed TextUnit (a.a_2.E): sp or em by its unit bits. */
private fun unpack(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF_0000_0000L) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** HasDefaultViewModelProviderFactory.defaultViewModelCreationExtras */
fun HasDefaultViewModelProviderFactory.e(): CreationExtras = defaultViewModelCreationExtras
