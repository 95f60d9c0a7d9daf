package app.player2

import l7.StringRes
import n0.MutableState
import app.ui.settings.KeyCodes
import app.ui.settings.KeyEventWrapper
import app.ui.settings.SettingsScreenContent
import xc.ItemClickCallback

class SeekKeyHandler(
    private val seekAction: ItemClickCallback,
    private val enabledState: MutableState<Boolean>,
    private val mode: Int
) : ItemClickCallback {
    /**
     * Mode 0 turns Rewind and Fast Forward into seeks. Any other mode feeds digit and delete keys
     * to StringRes.appendInput. The return value says whether the key was handled.
     */
    override fun invoke(event: Any?): Any {
        val keyEvent = (event as KeyEventWrapper).nativeKeyEvent
        if (mode == 0) {
            // Seeking needs phase 2 and enabledState true. While enabledState is false, every key
            // is left unhandled.
            val result = SettingsScreenContent.keyEventPhase(keyEvent) == 2 && enabledState.value
            var handled = false
            if (result) {
                val string = StringRes.keyId(keyEvent.keyCode)
                if (KeyCodes.matches(string, KeyCodes.REWIND)) {
                    // Rewind and Fast Forward move by a fixed 10000 in either direction.
                    seekAction.invoke(-10000L)
                    handled = true
                } else if (KeyCodes.matches(string, KeyCodes.FAST_FORWARD)) {
                    seekAction.invoke(10000L)
                    handled = true
                }
            }
            return handled
        } else {
            var handled = false
            // In this mode enabledState does not gate anything; it is passed to appendInput along
            // with seekAction.
            if (SettingsScreenContent.keyEventPhase(keyEvent) == 2) {
                val string = StringRes.keyId(keyEvent.keyCode)
                val digit: Int?
                if (KeyCodes.matches(string, KeyCodes.DIGIT_0) || KeyCodes.matches(string, KeyCodes.NUMPAD_0)) {
                    digit = 0
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_1) || KeyCodes.matches(string, KeyCodes.NUMPAD_1)) {
                    digit = 1
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_2) || KeyCodes.matches(string, KeyCodes.NUMPAD_2)) {
                    digit = 2
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_3) || KeyCodes.matches(string, KeyCodes.NUMPAD_3)) {
                    digit = 3
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_4) || KeyCodes.matches(string, KeyCodes.NUMPAD_4)) {
                    digit = 4
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_5) || KeyCodes.matches(string, KeyCodes.NUMPAD_5)) {
                    digit = 5
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_6) || KeyCodes.matches(string, KeyCodes.NUMPAD_6)) {
                    digit = 6
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_7) || KeyCodes.matches(string, KeyCodes.NUMPAD_7)) {
                    digit = 7
                } else if (KeyCodes.matches(string, KeyCodes.DIGIT_8) || KeyCodes.matches(string, KeyCodes.NUMPAD_8)) {
                    digit = 8
                } else {
                    digit = if (KeyCodes.matches(string, KeyCodes.DIGIT_9) || KeyCodes.matches(string, KeyCodes.NUMPAD_9)) 9 else null
                }
                if (digit != null) {
                    StringRes.appendInput(digit.toString(), enabledState, seekAction)
                    handled = true
                } else if (KeyCodes.matches(StringRes.keyId(keyEvent.keyCode), KeyCodes.DEL) || KeyCodes.matches(StringRes.keyId(keyEvent.keyCode), KeyCodes.BACKSPACE)) {
                    // Delete and Backspace both send the token "del" in place of a digit.
                    StringRes.appendInput("del", enabledState, seekAction)
                    handled = true
                }
            }
            return handled
        }
    }
}
