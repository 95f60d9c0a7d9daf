// Stand-in for androidx.tv:tv-material (not served by the registry): the theme accessor the app
// reads, handed on to Compose material3's MaterialTheme, which the app theme sets.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object MaterialTheme {
    val colorScheme: androidx.compose.material3.ColorScheme
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.colorScheme
}
