package app.player2

import app.playback.ChatPalette
import app.player.PlayerControls
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import app.ui.settings.SettingsScreenContent

class PlayerKeyHandler(
    private val settings: ChatPalette,
    private val controller: PlayerViewModel,
    private val seekEnabled: Boolean,
    private val isLocked: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>,
    private val pager: ChannelWindow?,
    private val focusState: MutableState<Boolean>,
    private val numberBuffer: MutableIntState,
    private val inputText: MutableState<String>
) : (Any?) -> Any {
    /**
     * Several branches test the same keys, so branch order decides which action a key gets.
     * Reordering them changes behaviour.
     */
    override fun invoke(event: Any?): Any {
        val keyEvent = (event as KeyEvent).nativeKeyEvent
        // Returning false leaves the event unhandled. That covers every phase other than 2, and
        // every key while isLocked is true.
        if (SettingsScreenContent.keyEventPhase(keyEvent) != 2) return false
        if (isLocked.value) return false

        val keyCode = Key(keyEvent.keyCode)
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

        val isLive = settings.isLive
        val isCenter = keyCode == Key.DirectionCenter || keyCode == Key.Enter

        // Center or Enter on live content shows the controls on the first press and sets isLocked
        // on a press while they are visible. On non-live content it toggles play/pause and shows
        // the controls.
        if (isLive && isVisible.value && isCenter) {
            isLocked.value = true
        } else if (isLive && isCenter) {
            isVisible.value = true
        } else if (keyCode == Key.DirectionCenter || keyCode == Key.Enter) {
            controller.togglePlayPause()
            isVisible.value = true
        } else if (!isLive && !isLocked.value && (keyCode == Key.DirectionDown || keyCode == Key.DirectionUp)) {
            isVisible.value = true
            isLocked.value = true
        } else if (keyCode == Key.MediaRewind) {
            // Rewind and Fast Forward are still consumed on live content, but there they only show
            // the controls.
            if (!isLive) controller.seekBy(-10000L)
            isVisible.value = true
        } else if (keyCode == Key.MediaFastForward) {
            if (!isLive) controller.seekBy(10000L)
            isVisible.value = true
        } else if (seekEnabled && (keyCode == Key.DirectionUp || keyCode == Key.ChannelUp)) {
            // With seekEnabled, the channel keys move the carousel by +1 or -1, live or not.
            PlayerControls.advanceCarousel(pager, focusState, isVisible, numberBuffer, 1)
        } else if (seekEnabled && (keyCode == Key.DirectionDown || keyCode == Key.ChannelDown)) {
            PlayerControls.advanceCarousel(pager, focusState, isVisible, numberBuffer, -1)
        } else if (isLive && keyCode == Key.DirectionDown) {
            isVisible.value = true
            isLocked.value = true
        } else if (seekEnabled && digit != null) {
            // With no pager, a digit is still consumed but changes nothing.
            if (pager != null) {
                val showControls = false
                isVisible.value = showControls
                // The digit is appended to the typed text, then passed through
                // takeLast with 4.
                val newText = (inputText.value + digit).takeLast(4)
                inputText.value = newText
            }
        } else if (keyCode == Key.DirectionUp || keyCode == Key.DirectionDown) {
            isVisible.value = true
        } else if (keyCode == Key.MediaPlay || keyCode == Key.MediaPause || keyCode == Key.MediaPlayPause) {
            controller.togglePlayPause()
            isVisible.value = true
        } else {
            return false
        }
        return true
    }
}
