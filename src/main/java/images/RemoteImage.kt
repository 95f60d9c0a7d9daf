package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image loaded from its URL. Nothing is drawn while it loads or when it fails, so the caller's
 * background (a placeholder colour) shows instead.
 */
@Composable
fun RemoteImage(url: String?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
    if (!url.isNullOrBlank()) {
        AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
    }
}
