/*
 * Checks the guide's rules against a GuideFixture whose imported programmes are timed as offsets
 * from the moment the test instance is built. NowNextLoader is checked for which programmes land
 * in now, next and later; CallbackAdapter and CatchUpClickHandler for which channel and programme
 * pairs catch-up accepts and plays; LiveChannelPlay and ChannelNumberZap for the zap list's start
 * and jumps by typed number. Each test gets its own fixture, which stop closes after it. Results
 * delivered on the main thread are waited for with awaitMain, which pumps Robolectric's main
 * looper.
 */
package app.guide

import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.player2.ChannelNumberZap
import app.player2.ZapChannel
import app.tv.screens.LiveChannelPlay
import app.tv.screens.NowNextLoader
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.ChannelList
import playback.PlaybackSource

@RunWith(RobolectricTestRunner::class)
class GuideRulesTest {
    /**
     * Taken once per test instance, so a programme's place relative to now is fixed. For example,
     * "On Air" runs from an hour before now to an hour after.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L
    /**
     * Harbour News is imported out of start order, with "Third" before "Second", so the now and
     * next test shows ordering by start time and not by import order. City Report has nothing on
     * air: "Soon" starts half an hour after now.
     */
    private val fixture = GuideFixture(listOf(
        "harbour.news" to Triple("On Air", now - hour, now + hour),
        "harbour.news" to Triple("Third", now + 2 * hour, now + 3 * hour),
        "harbour.news" to Triple("Second", now + hour, now + 2 * hour),
        "city.report" to Triple("Soon", now + hour / 2, now + hour),
        "city.report" to Triple("After", now + hour, now + 2 * hour),
    ))

    @After fun stop() = fixture.close()

    /**
     * The id fills the first two constructor arguments, so channel(9, ...) has streamId 9 for the
     * catch-up check.
     */
    private fun channel(id: Int, archive: Boolean, url: String? = null) =
        LiveChannel(id, id, "Channel $id", null, null, null, archive, null, null, url)

    /** Runs the main looper until [done], or for about two seconds. */
    private fun awaitMain(done: () -> Boolean) {
        // 40 rounds with a 50 ms sleep give the two-second limit. On timeout it returns quietly
        // and leaves the assertions to fail.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun `now is the programme on air, next and later follow by start time, or start the list when nothing is on`() = runBlocking {
        // The import finishes before any loader runs, so NowNextLoader reads programmes that are
        // already stored.
        fixture.epg.importEpg()
        val vm = fixture.live()
        val channels = fixture.catalogue.repo.liveChannels.first()
        // Runs in this runBlocking scope and writes its result to vm.nowNext, which is read
        // straight after.
        NowNextLoader(vm, channels.first { it.name == "Harbour News" }, 0).invoke(this)
        assertEquals(listOf("On Air", "Second", "Third"), vm.nowNext.value.let { listOf(it.now?.title, it.next?.title, it.later?.title) })
        NowNextLoader(vm, channels.first { it.name == "City Report" }, 0).invoke(this)
        // With nothing on air, now is null and next holds the earliest programme still to come.
        assertEquals(listOf(null, "Soon", "After"), vm.nowNext.value.let { listOf(it.now?.title, it.next?.title, it.later?.title) })
    }

    @Test
    fun `catch-up plays only an archived channel's programme that has ended`() {
        runBlocking { fixture.epg.importEpg() }
        val vm = fixture.guide()
        val played = mutableListOf<PlaybackSource>()
        val ended = EpgProgramme("p1", "x", "Ended", null, now - 2 * hour, now - hour)
        val onAir = EpgProgramme("p2", "x", "On air", null, now - hour, now + hour)
        // Three cases: an archived channel with a programme on air, an unarchived channel with an
        // ended programme, and an archived channel with an ended programme. Only the last meets
        // both conditions.
        for ((channel, programme) in listOf(channel(7, true) to onAir, channel(8, false) to ended, channel(9, true) to ended)) {
            // CallbackAdapter's answer must be true only for stream 9.
            assertEquals(channel.streamId == 9, CallbackAdapter(vm, 0, channel).invoke(programme))
            // The click handler runs for all three cases, so played must still end up with a
            // single entry.
            CatchUpClickHandler(vm, channel) { played += it as PlaybackSource }.invoke(programme)
        }
        // The playback source arrives through the main looper, so it is pumped until something is
        // played.
        awaitMain { played.isNotEmpty() }
        assertEquals(listOf("Channel 9 \u00b7 Ended"), played.map { it.title })
        // The trailing "&" keeps, for example, stream=90 from matching.
        assertEquals(true, played[0].url.contains("stream=9&"))
    }

    @Test
    fun `the zap list starts at the played channel, or the first, and typed digits jump to that channel number after 1500 ms`() = runTest {
        val listed = listOf(channel(1, false, "http://127.0.0.1/1.ts"), channel(2, false, "http://127.0.0.1/2.ts"))
        var list: ChannelList? = null
        // The played channel is listed[1], so the list starts at index 1.
        LiveChannelPlay(fixture.live(), listed[1], listed, { _, l -> list = l as ChannelList }).invoke(this)
        assertEquals(1, list!!.startIndex)
        // Channel 5 is not in listed, so the list falls back to index 0.
        LiveChannelPlay(fixture.live(), channel(5, false, "http://127.0.0.1/5.ts"), listed, { _, l -> list = l as ChannelList }).invoke(this)
        assertEquals(0, list!!.startIndex)
        assertEquals(listOf(1, 2), list!!.channels.map { (it as ZapChannel).number })

        val typed = mutableStateOf("2")
        val shown = mutableStateOf(false)
        val index = mutableIntStateOf(0)
        // Typed "2" matches the second channel: index becomes 1, the overlay is marked shown and
        // the typed digits are cleared.
        ChannelNumberZap(list, typed, shown, index).run()
        assertEquals(listOf<Any>(1, true, ""), listOf(index.intValue, shown.value, typed.value))
        typed.value = "9"
        shown.value = false
        // "9" matches no channel: index stays at 1, shown stays false and the digits are still
        // cleared.
        ChannelNumberZap(list, typed, shown, index).run()
        assertEquals(listOf<Any>(1, false, ""), listOf(index.intValue, shown.value, typed.value))
    }
}
