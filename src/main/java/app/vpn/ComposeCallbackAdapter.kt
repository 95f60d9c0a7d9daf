/*
 * Dispatches one callback by the case index fixed at construction, casting the argument to the
 * type that case expects. Most cases forward the argument with the shared MutableState to a UI
 * handler. The others write a value derived from the argument into that state directly.
 */
package app.vpn

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.core.Helpers
import app.playback.PlayableItem
import app.player2.PlayerMode
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.ProgressItem
import app.xtream.model.Series
import com.veltevan.tv.ui.*

class ComposeCallbackAdapter(
    private val ref: MutableState<Any?>,
    private val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (caseIndex) {
            0 -> {
                val result = arg as ActivityResult
                // The pending action is read and cleared before the result code is checked, so it
                // runs at most once, and a result other than RESULT_OK also discards it.
                val pending = ref.value as (() -> Any?)?
                ref.value = null
                // Run the pending action only when the activity returned RESULT_OK
                if (result.resultCode == -1 && pending != null) {
                    pending()
                }
                Unit
            }
            1 -> onMovieSelected(ref, arg as Movie)
            2 -> onSeriesSelected(ref, arg as Series)
            3 -> onLiveSelected(ref, arg as LiveChannel)
            4 -> onContinueWatching(ref, arg as ProgressItem)
            5 -> onPlaybackSourceChanged(arg as PlayableItem, ref)
            6 -> onMoviePosterClicked(ref, arg as Int)
            7 -> onSeriesCardClicked(ref, arg as Int)
            8 -> onMovieClicked(ref, arg as Int)
            9 -> onSeriesPosterClicked(ref, arg as Int)
            10 -> onPlaybackSourceSelected(arg as PlayableItem, ref)
            11 -> onMovieCardClicked(ref, arg as Int)
            12 -> onSeriesTileClicked(ref, arg as Int)
            13 -> onExpandedChanged(ref, arg as Boolean)

            in 14..27 -> {
                // The fourteen indices 14 through 27 share this one focus handler.
                Helpers.bindValue(arg as androidx.compose.ui.focus.FocusState, ref)
                Unit
            }

            // A null string leaves the state unchanged. A name that matches no PlayerMode constant
            // makes valueOf throw IllegalArgumentException.
            28 -> {
                (arg as String?)?.let { raw ->
                    ref.value = PlayerMode.valueOf(raw)
                }
                Unit
            }

            else -> {
                // Any index above 28, or below 0, lands here. The state becomes false only when
                // b() returns true and is otherwise left as it was.
                if ((arg as androidx.compose.ui.focus.FocusState).b()) {
                    ref.value = false
                }
                Unit
            }
        }
    }
}
