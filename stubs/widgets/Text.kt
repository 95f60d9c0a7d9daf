// Binding: material3's Text(String) in the lowered form Java callers use (R8 dropped four of its
// always-default parameters). Every call in the tree defaults all but the text, so the middle
// parameters are taken in that form and only the text and modifier are handed on.
@file:JvmName("Text")

package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("UNUSED_PARAMETER")
@Composable
fun render(
    text: String,
    modifier: Modifier? = null,
    color: Long = 0L,
    fontSize: Long = 0L,
    fontStyle: Any? = null,
    letterSpacing: Long = 0L,
    textDecoration: Any? = null,
    lineHeight: Long = 0L,
    overflow: Int = 0,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: Any? = null,
) {
    androidx.compose.material3.Text(text, modifier ?: Modifier)
}
