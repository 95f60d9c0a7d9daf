/*
 * Renders SyncErrorCard in a 1920×1080 mdpi window with the theme's primary colour set to pure
 * red. It then measures the progress bar by counting red pixels in a drawing of the whole window.
 * Native graphics mode makes the view draw real pixels into the bitmap. A running sync with one of
 * three stages done should fill about a third of the bar, and a finished sync nearly the whole
 * width.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.guide.GuideFixture
import app.playlist.PlaylistSyncProgress
import app.playlist.StageStatus
import app.playlist.SyncStage
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The catalogue sync card's bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncScreenTest {
    /**
     * Order 0 makes the fixture the outer rule. It is set up before the compose activity launches
     * and torn down after it.
     */
    @get:Rule(order = 0) val host = GuideFixture.host()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    /** The longest run of pixels in the bar's colour on one row: the bar's filled part. */
    private fun filledWidth(): Int {
        // Waits for recomposition and layout so the drawing reflects the latest progress value.
        compose.waitForIdle()
        var widest = 0
        compose.activityRule.scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val row = IntArray(bitmap.width)
            for (y in 0 until bitmap.height) {
                bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
                var run = 0
                for (pixel in row) {
                    // Any pixel that isn't exactly red resets the run, so blended edges don't
                    // count. The result is the longest solid red stretch on any row.
                    run = if (pixel == Color.Red.toArgb()) run + 1 else 0
                    widest = maxOf(widest, run)
                }
            }
        }
        return widest
    }

    @Test
    fun `a running sync's bar shows the stages done, a finished one a full bar`() {
        // One stage of three is done while the second runs.
        val stages = listOf(SyncStage("Live", StageStatus.DONE), SyncStage("Movies", StageStatus.RUNNING), SyncStage("Series"))
        val progress = mutableStateOf(PlaylistSyncProgress(stages, true, null, false))
        compose.setContent { MaterialTheme(darkColorScheme(primary = Color.Red)) { SyncErrorCard(progress.value, {}, {}) } }
        val running = filledWidth()
        progress.value = PlaylistSyncProgress(stages.map { it.copy(status = StageStatus.DONE) }, false, null, false)
        val finished = filledWidth()
        // A finished bar over 900 px and a running one of 300 to 360 px fits one done stage in
        // three. The message shows both widths if the check fails.
        assertTrue("$running of $finished", finished > 900 && running in 300..360)
    }
}
