/*
 * Turns a value into display text according to kind. Kind 0 uses a count both to pick the plural
 * form and as its format argument. Other kinds read labelRes from a settings choice, section or
 * entry.
 */
package app.detail

import android.content.Context
import app.settings.SettingsChoice
import app.settings.SettingsEntry
import app.settings.SettingsSection
import com.veltevan.tv.R

class LabelFormatter(val context: Context, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val n = p1 as Int
                context.resources.getQuantityString(R.plurals.detail_subtitle_tracks, n, n)
            }
            1 -> context.getString((p1 as SettingsChoice).labelRes)
            2 -> context.getString((p1 as SettingsSection).labelRes)
            else -> context.getString((p1 as SettingsEntry).labelRes)
        }
    }
}
