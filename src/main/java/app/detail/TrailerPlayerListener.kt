/*
 * Sets errorState to true whenever b is called. On c, it hands the player "loadVideo" together
 * with videoId and 0f.
 */
package app.detail

import androidx.compose.runtime.MutableState

class TrailerPlayerListener(
    val errorState: MutableState<Boolean>,
    val videoId: String,
) : ub.a_2() {
    override fun b(youTubePlayer: tb.a_2, error: Int) {
        errorState.value = true
    }

    override fun c(youTubePlayer: tb.a_2) {
        val player = youTubePlayer as xb.h_2
        player.a(player.a, "loadVideo", arrayOf(videoId, 0f))
    }
}
