package l7

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

/** What the admin back-end is told about this device: its platform and its model name. */
object DeviceInfo {

    /** "tv" on a TV (TV UI mode or the leanback feature), else "android". */
    fun platform(context: Context): String {
        val uiManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val isTv = uiManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature("android.software.leanback")
        return if (isTv) "tv" else "android"
    }

    /** Maker and model, e.g. "Acme Box 4". */
    fun model(): String = "${Build.MANUFACTURER.orEmpty()} ${Build.MODEL.orEmpty()}".trim()
}
