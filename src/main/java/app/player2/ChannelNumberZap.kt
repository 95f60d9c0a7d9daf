package app.player2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Channel-number zapping (h0_2 case 6): 1.5 s after the last typed digit, the channel whose number
 * is the typed one becomes the current index and its card shows; the typed text clears either way.
 */
class ChannelNumberZap(
    private val window: ChannelWindow?,
    private val typed: MutableState<String>,
    private val cardShown: MutableState<Boolean>,
    private val index: MutableIntState,
) {
    suspend fun run() {
        val text = typed.value
        if (text.isEmpty()) return
        delay(1500L)
        val number = text.toIntOrNull()
        val found = window?.channels?.indexOfFirst { (it as ZapChannel).number == number } ?: -1
        if (found >= 0) {
            cardShown.value = true
            index.intValue = found
        }
        typed.value = ""
    }
}
