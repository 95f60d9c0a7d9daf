package guide

import androidx.compose.runtime.Composable
import app.guide.EpgScreen
import playback.PlaybackSource

/** The programme guide the side rail opens: the guide grid, whose catch-up plays go to [onPlay]. */
@Composable
fun GuideScreen(onPlay: (PlaybackSource) -> Unit) {
    EpgScreen(onPlay = onPlay)
}
