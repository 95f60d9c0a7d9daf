package app.player2

import app.playback.ChatPalette
import fd.StringUtils
import app.player.PlayerControls
import l7.StringRes
import n0.IntState
import n0.MutableState
import app.ui.settings.KeyCodes
import app.ui.settings.KeyEventWrapper
import app.ui.settings.SettingsScreenContent
import xc.ItemClickCallback

class PlayerKeyHandler(
    private val settings: ChatPalette,
    private val controller: PlayerViewModel,
    private val seekEnabled: Boolean,
    private val isLocked: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>,
    private val pager: ChannelWindow?,
    private val focusState: MutableState<Boolean>,
    private val numberBuffer: IntState,
    private val inputText: MutableState<String>
) : ItemClickCallback {
    /**
     * Several branches test the same keys, so branch order decides which action a key gets.
     * Reordering them changes behaviour.
     */
    override fun invoke(event: Any?): Any {
        val keyEvent = (event as KeyEventWrapper).nativeKeyEvent
        // Returning false leaves the event unhandled. That covers every phase other than 2, and
        // every key while isLocked is true.
        if (SettingsScreenContent.keyEventPhase(keyEvent) != 2) return false
        if (isLocked.value) return false

        val keyCode = StringRes.keyId(keyEvent.keyCode)
        val digit = when {
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_0) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_0) -> 0
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_1) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_1) -> 1
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_2) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_2) -> 2
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_3) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_3) -> 3
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_4) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_4) -> 4
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_5) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_5) -> 5
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_6) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_6) -> 6
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_7) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_7) -> 7
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_8) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_8) -> 8
            KeyCodes.matches(keyCode, KeyCodes.DIGIT_9) || KeyCodes.matches(keyCode, KeyCodes.NUMPAD_9) -> 9
            else -> null
        }

        val isLive = settings.isLive
        val isCenter = KeyCodes.matches(keyCode, KeyCodes.DPAD_CENTER) || KeyCodes.matches(keyCode, KeyCodes.ENTER)

        // Center or Enter on live content shows the controls on the first press and sets isLocked
        // on a press while they are visible. On non-live content it toggles play/pause and shows
        // the controls.
        if (isLive && isVisible.value && isCenter) {
            isLocked.value = true
        } else if (isLive && isCenter) {
            isVisible.value = true
        } else if (KeyCodes.matches(keyCode, KeyCodes.DPAD_CENTER) || KeyCodes.matches(keyCode, KeyCodes.ENTER)) {
            controller.togglePlayPause()
            isVisible.value = true
        } else if (!isLive && !isLocked.value && (KeyCodes.matches(keyCode, KeyCodes.DPAD_DOWN) || KeyCodes.matches(keyCode, KeyCodes.DPAD_UP))) {
            isVisible.value = true
            isLocked.value = true
        } else if (KeyCodes.matches(keyCode, KeyCodes.REWIND)) {
            // Rewind and Fast Forward are still consumed on live content, but there they only show
            // the controls.
            if (!isLive) controller.seekBy(-10000L)
            isVisible.value = true
        } else if (KeyCodes.matches(keyCode, KeyCodes.FAST_FORWARD)) {
            if (!isLive) controller.seekBy(10000L)
            isVisible.value = true
        } else if (seekEnabled && (KeyCodes.matches(keyCode, KeyCodes.DPAD_UP) || KeyCodes.matches(keyCode, KeyCodes.CHANNEL_UP))) {
            // With seekEnabled, the channel keys move the carousel by +1 or -1, live or not.
            PlayerControls.advanceCarousel(pager, focusState, isVisible, numberBuffer, 1)
        } else if (seekEnabled && (KeyCodes.matches(keyCode, KeyCodes.DPAD_DOWN) || KeyCodes.matches(keyCode, KeyCodes.CHANNEL_DOWN))) {
            PlayerControls.advanceCarousel(pager, focusState, isVisible, numberBuffer, -1)
        } else if (isLive && KeyCodes.matches(keyCode, KeyCodes.DPAD_DOWN)) {
            isVisible.value = true
            isLocked.value = true
        } else if (seekEnabled && digit != null) {
            // With no pager, a digit is still consumed but changes nothing.
            if (pager != null) {
                val showControls = false
                isVisible.value = showControls
                // The digit is appended to the typed text, then passed through
                // StringUtils.lastChars with 4.
                val newText = StringUtils.lastChars(4, inputText.value + digit)
                inputText.value = newText
            }
        } else if (KeyCodes.matches(keyCode, KeyCodes.DPAD_UP) || KeyCodes.matches(keyCode, KeyCodes.DPAD_DOWN)) {
            isVisible.value = true
        } else if (KeyCodes.matches(keyCode, KeyCodes.MEDIA_PLAY) || KeyCodes.matches(keyCode, KeyCodes.MEDIA_PAUSE) || KeyCodes.matches(keyCode, KeyCodes.MEDIA_PLAY_PAUSE)) {
            controller.togglePlayPause()
            isVisible.value = true
        } else {
            return false
        }
        return true
    }
}
