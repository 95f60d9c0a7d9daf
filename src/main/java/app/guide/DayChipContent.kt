/*
 * Renders one day chip in the guide's day strip. The day offset at the given index picks the
 * label: -1 and 0 use string resources, and any other offset is formatted as a short weekday of
 * baseMillis shifted by that many days. The chip is marked selected when its offset equals
 * selectedDay. Its click action is remembered per offset, and then the label, the selected flag
 * and the action go to tvChipLowered.
 */
package app.guide

import android.text.format.DateFormat
import app.controls.IntStateAction
import com.veltevan.tv.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import android.icu.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayChipContent(
    private val days: List<Int>,
    private val baseMillis: Long,
    private val selectedDay: MutableIntState,
) : (Any, Any, Any, Any) -> Any {
    override fun invoke(
        o1: Any,
        o2: Any,
        o3: Any,
        o4: Any,
    ): Any {
        val itemScope = o1 as LazyItemScope
        val index = (o2 as Number).toInt()
        val composer = o3 as Composer
        val changed = (o4 as Number).toInt()
        // change flags for the item scope and index decide whether the chip can be skipped
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as Composer).changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as Composer).changed(index)) 32 else 16)
        }
        // Traced: an unchanged scope adds 2 and an unchanged index adds 16, so bit 0x80 must come
        // from the caller before the chip can be skipped.
        if ((dirty and 0x93) == 146 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val dayNumber = days[index]
            val composerImpl = composer as Composer
            // Each startReplaceGroup call in this branch is paired with a later endReplaceGroup(),
            // including the one inside the weekday branch; keep them paired when changing branches.
            composerImpl.startReplaceGroup(-156080712)
            composerImpl.startReplaceGroup(-615063410)
            var label: String
            if (dayNumber != -1) {
                if (dayNumber != 0) {
                    composerImpl.startReplaceGroup(1314242085)
                    composerImpl.endReplaceGroup()
                    val locale = Locale.getDefault()
                    // getBestDateTimePattern adapts the abbreviated-weekday skeleton to the order
                    // and form the locale uses.
                    val pattern = DateFormat.getBestDateTimePattern(locale, "EEE")
                    // Each offset adds whole days of 86,400,000 ms. For example, offset 2 with
                    // baseMillis B formats the weekday of B + 172,800,000.
                    label = SimpleDateFormat(pattern, locale).format(Date(dayNumber * 86400000L + baseMillis))
                } else {
                    label = resolveText(composerImpl, 1314239940, R.string.epg_today, composerImpl, false)
                }
            } else {
                label = resolveText(composerImpl, 1314238408, R.string.epg_yesterday, composerImpl, false)
            }
            composerImpl.endReplaceGroup()
            // Reading intValue during composition means that a change to selectedDay re-renders
            // the chip as selected or not.
            val selected = dayNumber == selectedDay.intValue
            composerImpl.startReplaceGroup(826250619)
            val dayChanged = composerImpl.changed(dayNumber)
            var onClick = composerImpl.rememberedValue()
            // The action is rebuilt when the offset changes, so a reused slot never keeps another
            // day's action.
            if (dayChanged || onClick == Composer.Empty) {
                onClick = IntStateAction(dayNumber, selectedDay, 1)
                composerImpl.updateRememberedValue(onClick)
            }
            composerImpl.endReplaceGroup()
            tvChipLowered(label, selected, onClick as () -> Unit, composerImpl, 0)
            composerImpl.endReplaceGroup()
        }
        return Unit
    }
}
