/*
 * Bundles player view and track callbacks into one function object; the branch fixed at
 * construction picks which action runs, and each action works on the shared PlayerViewModel.
 */
package app.player2

import android.content.Context
import android.view.SurfaceView
import androidx.compose.runtime.DisposableEffectScope
import org.videolan.libvlc.util.VLCVideoLayout

// Callbacks for the player's view hosts and track selection; [branch] picks which one runs.
internal class PlayerViewFactory(private val state: PlayerViewModel, private val branch: Int) : (Any?) -> Any {
    override fun invoke(t: Any?): Any {
        when (branch) {
            // Branch 0 returns a dispose result that releases the view model when the effect
            // leaves composition.
            0 -> return (t as DisposableEffectScope).onDispose { state.release() }
            1 -> {
                val view = SurfaceView(t as Context)
                state.surfaceView = view
                state.playbackController?.player?.setVideoSurfaceView(view)
                return view
            }
            2 -> {
                val view = t as SurfaceView
                try {
                    state.playbackController?.player?.clearVideoSurfaceView(view)
                } catch (e: Throwable) {
                    Result.failure<Any>(e)
                }
                // Clears the stored view only if it is this one, so detaching an old view leaves a
                // newer one in place.
                if (state.surfaceView === view) {
                    state.surfaceView = null
                }
            }
            3 -> {
                val layout = VLCVideoLayout(t as Context)
                state.vlcPlayer?.let { it.mediaPlayer.attachViews(layout, null, false, false) }
                return layout
            }
            // Branches 4, 5 and any other value pass the string to selectTrack with 1, 3 and 2
            // respectively.
            4 -> state.playbackController?.selectTrack(1, t as String)
            5 -> state.playbackController?.selectTrack(3, t as String)
            else -> state.playbackController?.selectTrack(2, t as String)
        }
        return Unit
    }
}
