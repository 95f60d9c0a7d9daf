/*
 * Handles remote keys on the player screen. It returns true when it consumes a key and false
 * otherwise, so other handlers can take it. It changes playback through PlayerViewModel and the
 * screen through shared Compose states: control visibility, lock, carousel index and typed digits.
 * Branch order matters, because the first matching branch wins. As a result, center, up/down and
 * digit keys act differently for live and on-demand items, and differently again when zapping is
 * allowed.
 */
package app.player2

import app.playback.PlayableItem
import app.player.PlayerControls
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import app.ui.settings.SettingsScreenContent

class PlayerKeyHandler(
    private val item: PlayableItem,
    private val player: PlayerViewModel,
    private val canZap: Boolean,
    private val isLocked: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>,
    private val channels: ChannelWindow?,
    private val cardShown: MutableState<Boolean>,
    private val channelIndex: MutableIntState,
    private val typedDigits: MutableState<String>
) : (Any?) -> Any {
    override fun invoke(event: Any?): Any {
        val keyEvent = (event as KeyEvent).nativeKeyEvent
        // Events in any other phase are left unconsumed.
        if (SettingsScreenContent.keyEventPhase(keyEvent) != 2) return false
        // While locked, every key passes through unconsumed, so none of the branches below ever
        // run with the lock set.
        if (isLocked.value) return false

        val keyCode = Key(keyEvent.keyCode)
        // Top-row and numpad digits map to the same value, and any other key gives null.
        val digit = when {
            keyCode == Key.Zero || keyCode == Key.NumPad0 -> 0
            keyCode == Key.One || keyCode == Key.NumPad1 -> 1
            keyCode == Key.Two || keyCode == Key.NumPad2 -> 2
            keyCode == Key.Three || keyCode == Key.NumPad3 -> 3
            keyCode == Key.Four || keyCode == Key.NumPad4 -> 4
            keyCode == Key.Five || keyCode == Key.NumPad5 -> 5
            keyCode == Key.Six || keyCode == Key.NumPad6 -> 6
            keyCode == Key.Seven || keyCode == Key.NumPad7 -> 7
            keyCode == Key.Eight || keyCode == Key.NumPad8 -> 8
            keyCode == Key.Nine || keyCode == Key.NumPad9 -> 9
            else -> null
        }

        val isLive = item.isLive
        val isCenter = keyCode == Key.DirectionCenter || keyCode == Key.Enter

        // On a live item the first center press shows the controls, and a second press while they
        // are visible sets the lock. For example, Enter twice on a live channel gives visible,
        // then locked.
        if (isLive && isVisible.value && isCenter) {
            isLocked.value = true
        } else if (isLive && isCenter) {
            isVisible.value = true
        } else if (keyCode == Key.DirectionCenter || keyCode == Key.Enter) {
            player.togglePlayPause()
            isVisible.value = true
        } else if (!isLive && !isLocked.value && (keyCode == Key.DirectionDown || keyCode == Key.DirectionUp)) {
            isVisible.value = true
            isLocked.value = true
        } else if (keyCode == Key.MediaRewind) {
            // Seeks move 10 000 ms, that is 10 s, either way. On a live item the key only shows
            // the controls.
            if (!isLive) player.seekBy(-10000L)
            isVisible.value = true
        } else if (keyCode == Key.MediaFastForward) {
            if (!isLive) player.seekBy(10000L)
            isVisible.value = true
        } else if (canZap && (keyCode == Key.DirectionUp || keyCode == Key.ChannelUp)) {
            // With canZap, the channel keys move the carousel by +1 or -1, live or not.
            PlayerControls.advanceCarousel(channels, cardShown, isVisible, channelIndex, 1)
        } else if (canZap && (keyCode == Key.DirectionDown || keyCode == Key.ChannelDown)) {
            PlayerControls.advanceCarousel(channels, cardShown, isVisible, channelIndex, -1)
        } else if (isLive && keyCode == Key.DirectionDown) {
            isVisible.value = true
            isLocked.value = true
        } else if (canZap && digit != null) {
            // With no channels, a digit is still consumed but changes nothing.
            if (channels != null) {
                val showControls = false
                // Typing a channel number hides the controls.
                isVisible.value = showControls
                // The digit is appended to the typed text, then passed through
                // takeLast with 4.
                val newText = (typedDigits.value + digit).takeLast(4)
                typedDigits.value = newText
            }
        } else if (keyCode == Key.DirectionUp || keyCode == Key.DirectionDown) {
            isVisible.value = true
        } else if (keyCode == Key.MediaPlay || keyCode == Key.MediaPause || keyCode == Key.MediaPlayPause) {
            player.togglePlayPause()
            isVisible.value = true
        } else {
            // Unlisted keys are left for other handlers.
            return false
        }
        return true
    }
}
