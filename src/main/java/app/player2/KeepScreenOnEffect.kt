/*
 * Keeps the window's keep-screen-on flag in step with keepScreenOn, adding it while true and
 * clearing it while false.
 */
package app.player2

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun KeepScreenOnEffect(keepScreenOn: Boolean, window: Window?) {
    DisposableEffect(keepScreenOn, window) {
        if (keepScreenOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Runs when a key changes or the effect leaves composition, so the flag never outlives the
        // effect.
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
