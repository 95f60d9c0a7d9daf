package app.player2

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/** The player's position ticker (g0_2 block 25): every 400 ms it writes the player's position into [position]. */
class PositionTicker(private val player: PlayerViewModel, private val position: MutableLongState) {
    suspend fun run() {
        while (true) {
            position.longValue = player.getCurrentPosition()
            delay(400L)
        }
    }
}
