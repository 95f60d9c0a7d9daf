// Binding: Compose's key event and Key constants under the lost names the key handlers use.
package app.ui.settings

import androidx.compose.ui.input.key.Key

typealias KeyEventWrapper = androidx.compose.ui.input.key.KeyEvent

object KeyCodes {
    fun matches(key: Key, other: Key): Boolean = key == other

    val DIGIT_0 = Key.Zero
    val DIGIT_1 = Key.One
    val DIGIT_2 = Key.Two
    val DIGIT_3 = Key.Three
    val DIGIT_4 = Key.Four
    val DIGIT_5 = Key.Five
    val DIGIT_6 = Key.Six
    val DIGIT_7 = Key.Seven
    val DIGIT_8 = Key.Eight
    val DIGIT_9 = Key.Nine
    val NUMPAD_0 = Key.NumPad0
    val NUMPAD_1 = Key.NumPad1
    val NUMPAD_2 = Key.NumPad2
    val NUMPAD_3 = Key.NumPad3
    val NUMPAD_4 = Key.NumPad4
    val NUMPAD_5 = Key.NumPad5
    val NUMPAD_6 = Key.NumPad6
    val NUMPAD_7 = Key.NumPad7
    val NUMPAD_8 = Key.NumPad8
    val NUMPAD_9 = Key.NumPad9
    val DPAD_CENTER = Key.DirectionCenter
    val ENTER = Key.Enter
    val DPAD_UP = Key.DirectionUp
    val DPAD_DOWN = Key.DirectionDown
    val REWIND = Key.MediaRewind
    val FAST_FORWARD = Key.MediaFastForward
    val CHANNEL_UP = Key.ChannelUp
    val CHANNEL_DOWN = Key.ChannelDown
    val MEDIA_PLAY = Key.MediaPlay
    val MEDIA_PAUSE = Key.MediaPause
    val MEDIA_PLAY_PAUSE = Key.MediaPlayPause
    val DEL = Key.Delete
    val BACKSPACE = Key.Backspace
}
