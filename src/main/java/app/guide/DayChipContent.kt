package app.guide

import android.text.format.DateFormat
import app.controls.IntStateAction
import com.veltevan.tv.R
import n0.f1_2
import android.icu.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayChipContent(
    private val days: List<Int>,
    private val baseMillis: Long,
    private val selectedDay: f1_2,
) : (Any, Any, Any, Any) -> Any {
    override fun invoke(
        o1: Any,
        o2: Any,
        o3: Any,
        o4: Any,
    ): Any {
        val itemScope = o1 as y.c_2
        val index = (o2 as Number).toInt()
        val composer = o3 as n0.n_2
        val changed = (o4 as Number).toInt()
        // change flags for the item scope and index decide whether the chip can be skipped
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as n0.r_2).f(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as n0.r_2).d(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && (composer as n0.r_2).C()) {
            composer.Q()
        } else {
            // DayTabs passes days.size as the item count, so days[index] stays in range.
            val dayNumber = days[index]
            val composerImpl = composer as n0.r_2
            // Each V call in this branch is paired with a later p(false), including the one inside
            // the weekday branch; keep them paired when changing branches.
            composerImpl.V(-156080712)
            composerImpl.V(-615063410)
            var label: String
            // Offsets -1 and 0 use string resources; every other offset becomes a locale-specific
            // short weekday name.
            if (dayNumber != -1) {
                if (dayNumber != 0) {
                    composerImpl.V(1314242085)
                    composerImpl.p(false)
                    val locale = Locale.getDefault()
                    val pattern = DateFormat.getBestDateTimePattern(locale, "EEE")
                    // Whole days of 86,400,000 ms are added to baseMillis, e.g. offset 2 gives
                    // baseMillis + 172,800,000.
                    label = SimpleDateFormat(pattern, locale).format(Date(dayNumber * 86400000L + baseMillis))
                } else {
                    label = resolveText(composerImpl, 1314239940, R.string.epg_today, composerImpl, false)
                }
            } else {
                label = resolveText(composerImpl, 1314238408, R.string.epg_yesterday, composerImpl, false)
            }
            composerImpl.p(false)
            val selected = dayNumber == selectedDay.k()
            composerImpl.V(826250619)
            val dayChanged = composerImpl.d(dayNumber)
            var onClick = composerImpl.L()
            // The action is rebuilt only when dayChanged is true or the slot holds the empty
            // marker; otherwise the stored one is reused.
            if (dayChanged || onClick == n0.m_2.a) {
                onClick = IntStateAction(dayNumber, selectedDay, 1)
                composerImpl.f0(onClick)
            }
            composerImpl.p(false)
            tvChipLowered(label, selected, onClick as () -> Unit, composerImpl, 0)
            composerImpl.p(false)
        }
        return Unit
    }
}
