package app.trailer

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.detail.TrailerPlayerListener
import xb.YouTubePlayerView

/**
 * Builds the trailer's player view: it follows the screen's lifecycle and loads [videoId] once
 * ready; a player error sets [errorState].
 */
class TrailerViewFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val videoId: String,
    private val errorState: MutableState<Boolean>,
) : (Context) -> View {
    override fun invoke(context: Context): View = YouTubePlayerView(context).apply {
        lifecycleOwner.lifecycle.addObserver(this)
        addYouTubePlayerListener(TrailerPlayerListener(errorState, videoId))
    }
}
