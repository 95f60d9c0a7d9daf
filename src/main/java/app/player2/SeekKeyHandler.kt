/*
 * Key handler with two modes that returns true only when it consumes a key, and only for events
 * where keyEventPhase returns 2. Mode 0 turns rewind and fast-forward into seekAction calls of -10
 * 000 or +10 000 ms. It does so only while enabledState is true. Any other mode turns digit keys
 * and Delete/Backspace into text tokens. Each token is passed to StringRes.appendInput together
 * with enabledState and seekAction.
 */
package app.player2

import l7.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import app.ui.settings.SettingsScreenContent

class SeekKeyHandler(
    private val seekAction: (Any?) -> Any,
    private val enabledState: MutableState<Boolean>,
    private val mode: Int
) : (Any?) -> Any {
    override fun invoke(event: Any?): Any {
        val keyEvent = (event as KeyEvent).nativeKeyEvent
        if (mode == 0) {
            // Both conditions must hold. With enabledState false, even media keys pass through
            // unconsumed.
            val result = SettingsScreenContent.keyEventPhase(keyEvent) == 2 && enabledState.value
            var handled = false
            if (result) {
                val string = Key(keyEvent.keyCode)
                if (string == Key.MediaRewind) {
                    // The offset is a Long in milliseconds, so rewind passes -10000L.
                    seekAction.invoke(-10000L)
                    handled = true
                } else if (string == Key.MediaFastForward) {
                    seekAction.invoke(10000L)
                    handled = true
                }
            }
            return handled
        } else {
            var handled = false
            // This mode does not test enabledState itself but hands it on to appendInput.
            if (SettingsScreenContent.keyEventPhase(keyEvent) == 2) {
                val string = Key(keyEvent.keyCode)
                val digit: Int?
                if (string == Key.Zero || string == Key.NumPad0) {
                    digit = 0
                } else if (string == Key.One || string == Key.NumPad1) {
                    digit = 1
                } else if (string == Key.Two || string == Key.NumPad2) {
                    digit = 2
                } else if (string == Key.Three || string == Key.NumPad3) {
                    digit = 3
                } else if (string == Key.Four || string == Key.NumPad4) {
                    digit = 4
                } else if (string == Key.Five || string == Key.NumPad5) {
                    digit = 5
                } else if (string == Key.Six || string == Key.NumPad6) {
                    digit = 6
                } else if (string == Key.Seven || string == Key.NumPad7) {
                    digit = 7
                } else if (string == Key.Eight || string == Key.NumPad8) {
                    digit = 8
                } else {
                    digit = if (string == Key.Nine || string == Key.NumPad9) 9 else null
                }
                if (digit != null) {
                    // Each digit goes in as a one-character string, so NumPad7 gives "7".
                    StringRes.appendInput(digit.toString(), enabledState, seekAction)
                    handled = true
                } else if (Key(keyEvent.keyCode) == Key.Delete || Key(keyEvent.keyCode) == Key.Backspace) {
                    StringRes.appendInput("del", enabledState, seekAction)
                    handled = true
                }
            }
            return handled
        }
    }
}
