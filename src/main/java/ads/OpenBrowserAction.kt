/*
 * Handles a click on an ad card. It records the click, looks for an activity other than the system
 * resolver, this app or framework stubs that can view the URL, and starts it. If none is found, or
 * starting one fails, it sets showQrFallback to the banner instead.
 */
package ads

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.xtream.model.AdBanner

/** Tapping the card opens the target URL in an installed browser app. */
class OpenBrowserAction(
    private val viewModel: AdViewModel,
    private val item: AdBanner,
    private val context: Context,
    private val url: String,
    private val showQrFallback: MutableState<AdBanner?>,
) : () -> Unit {
    override fun invoke() {
        // The click is tracked first, so it counts even when the fallback screen is shown.
        viewModel.trackClick(item)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        // A failing package query is treated as having no handlers.
        val activities = runCatching {
            context.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }.getOrDefault(emptyList())
        // Ignore the system resolver, this app itself and framework stub packages.
        val browsers = activities.filter { info ->
            val pkg = info.activityInfo?.packageName.orEmpty()
            pkg.isNotEmpty() &&
                pkg != "android" &&
                pkg != context.packageName &&
                !pkg.contains("frameworkpackagestubs")
        }
        var opened = false
        if (browsers.isNotEmpty()) {
            // An exception from startActivity leaves opened false rather than crashing.
            opened = runCatching { context.startActivity(intent) }.isSuccess
        }
        // Setting this state hands the banner to whatever screen observes showQrFallback.
        if (!opened) showQrFallback.value = item
    }
}
