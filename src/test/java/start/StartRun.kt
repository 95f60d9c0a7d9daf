package start

import android.app.UiModeManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.veltevan.tv.TvApp
import com.veltevan.tv.TvMainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowUIModeManager
import org.robolectric.shadows.ShadowVpnService
import standin.StandInServer
import java.io.File
import java.nio.file.Path

/**
 * The start command's host (README, "Start"); its name keeps it out of `mvn test`. It starts the
 * stand-in server on localhost, creates TvApp and launches TvMainActivity under Robolectric on a
 * 1920x1080 TV screen, plays the remote keys of -Dkeys (comma-separated: UP DOWN LEFT RIGHT OK
 * BACK, digits, `long:<key>` held for a second, `text:<chars>` typed into the focused field, `wait:<ms>`; `{server}` in a text
 * stands for the stand-in's address) and after each key writes the screen as text (the semantics
 * tree, then the focused node) and as PNG into target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApp::class, qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [StartRun.TvUiMode::class, StartRun.TvNetwork::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    /** The TV's UI mode service reports television from the start, as the device does (Robolectric's reports none). */
    @Implements(UiModeManager::class)
    class TvUiMode : ShadowUIModeManager() {
        @Implementation
        override fun getCurrentModeType() = Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * The connectivity service reports the TV's wired network, connected, validated and unmetered, as the
     * device's does (Robolectric's reports none connected), so WorkManager's constraints let the works run.
     */
    @Implements(ConnectivityManager::class)
    class TvNetwork : ShadowConnectivityManager() {
        @Implementation
        override fun getActiveNetworkInfo(): NetworkInfo =
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED)

        @Implementation
        override fun isActiveNetworkMetered() = false

        @Implementation
        override fun getNetworkCapabilities(network: Network?): NetworkCapabilities = ShadowNetworkCapabilities.newInstance().also { capabilities ->
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                .forEach { shadowOf(capabilities).addCapability(it) }
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, Path.of(System.getProperty("data", "stubs/standin-data")))
            System.setProperty("veltevan.admin.url", server.baseUrl() + "/api/")
            System.setProperty("veltevan.tmdb.url", server.baseUrl() + "/tmdb/3/")
            // The user has already allowed the app's VPN: the system's consent dialog is the device's.
            ShadowVpnService.setPrepareResult(null)
        }
    }

    private val keyCodes = mapOf(
        "UP" to KeyEvent.KEYCODE_DPAD_UP, "DOWN" to KeyEvent.KEYCODE_DPAD_DOWN,
        "LEFT" to KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "OK" to KeyEvent.KEYCODE_DPAD_CENTER, "BACK" to KeyEvent.KEYCODE_BACK,
    ) + (0..9).associate { "$it" to KeyEvent.KEYCODE_0 + it }

    @Test
    fun start() {
        val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
        val keys = System.getProperty("keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        ActivityScenario.launch(TvMainActivity::class.java).use { scenario ->
            settle()
            // The first remote key leaves touch mode, as on a TV: the Compose view takes focus.
            scenario.onActivity { it.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocusFromTouch() }
            settle()
            write(scenario, out, 0, "start")
            keys.forEachIndexed { index, key ->
                when {
                    key.startsWith("text:") -> compose.onNode(isFocused()).performTextInput(
                        key.removePrefix("text:").replace("{server}", server.baseUrl())
                    )
                    key.startsWith("wait:") -> pass(key.removePrefix("wait:").toInt() / 100)
                    else -> {
                        // long:<key> holds the key down for a second: the remote repeats the key
                        // down, marked as a long press, before the key up.
                        val held = key.startsWith("long:")
                        val code = keyCodes[key.removePrefix("long:").uppercase()] ?: error("unknown key $key")
                        for ((action, repeat) in listOfNotNull(KeyEvent.ACTION_DOWN to 0, (KeyEvent.ACTION_DOWN to 1).takeIf { held }, KeyEvent.ACTION_UP to 0)) {
                            if (repeat > 0) pass(10)
                            scenario.onActivity {
                                // An open dialog's window has the keys, else the activity's.
                                val dialog = ShadowDialog.getLatestDialog()?.takeIf { d -> d.isShowing }
                                // The window manager gives a new window the focus, as on a TV.
                                dialog?.window?.decorView?.takeIf { d -> !d.hasFocus() }?.requestFocusFromTouch()
                                val window: android.view.Window.Callback = dialog ?: it
                                window.dispatchKeyEvent(remoteKey(action, code, repeat))
                            }
                        }
                    }
                }
                settle()
                write(scenario, out, index + 1, key)
            }
        }
        server.close()
    }

    /** The remote control: a D-pad input device, not virtual, so text fields hand D-pad keys on to focus. */
    private val remote: InputDevice by lazy {
        ShadowInputDevice.makeInputDeviceNamed("remote").also { device ->
            InputDevice::class.java.getDeclaredField("mId").apply { isAccessible = true }.setInt(device, 1)
            InputDevice::class.java.getDeclaredField("mSources").apply { isAccessible = true }.setInt(device, InputDevice.SOURCE_DPAD)
        }
    }

    // Under Robolectric a key event's device is the one its shadow is given.
    private fun remoteKey(action: Int, code: Int, repeat: Int) =
        KeyEvent(0, 0, action, code, repeat, 0, remote.id, 0, if (repeat > 0) KeyEvent.FLAG_LONG_PRESS else 0, InputDevice.SOURCE_DPAD)
            .also { shadowOf(it).setDevice(remote) }

    /** Lets the app's coroutines, the stand-in's answers and the animations run for a moment. */
    private fun settle() {
        pass(10)
        compose.waitForIdle()
    }

    /**
     * Lets [steps] times 100 ms pass on every clock: real time (the player's and the server's
     * threads), the main looper's, and the test clock of Compose, which runs its effects' delays.
     */
    private fun pass(steps: Int) = repeat(steps.coerceAtLeast(1)) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        compose.mainClock.advanceTimeBy(100)
    }

    private fun write(scenario: ActivityScenario<TvMainActivity>, out: File, step: Int, key: String) {
        val name = "%02d-%s".format(step, key.replace(Regex("[^A-Za-z0-9]"), "_").take(24))
        // Each window (the activity's, and a dialog's while one is open) is one root.
        val tree = compose.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE)
        val focused = runCatching { compose.onNode(isFocused()).printToString() }.getOrDefault("(no focused node)")
        var view = ""
        scenario.onActivity { view = (it.currentFocus?.javaClass?.simpleName ?: "none") + if (it.isFinishing) "; the activity is finishing" else "" }
        File(out, "$name.txt").writeText("key: $key\n\n$tree\n\nfocused:\n$focused\n(focused view: $view)\n")
        // The activity's window as drawn now (a dialog's window is in the text only).
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen $name\n$tree\nfocused: $focused\n")
    }
}
