package app.language

import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

/**
 * Shows [content] in the app language: SYSTEM keeps the device's; any other language gives the
 * content a context and configuration in that locale, so string resources and the layout
 * direction follow it.
 */
@Composable
fun ProvideAppLanguage(language: Language, content: @Composable () -> Unit) {
    if (language == Language.SYSTEM) {
        content()
        return
    }
    val context = LocalContext.current
    val base = LocalConfiguration.current
    val configuration = remember(base, language) {
        Configuration(base).apply { setLocale(Locale.forLanguageTag(language.code)) }
    }
    // A wrapper rather than the configuration context itself, so the activity stays reachable
    // through it (the exit dialog finishes it).
    val localized = remember(context, configuration) {
        val resources = context.createConfigurationContext(configuration).resources
        object : ContextWrapper(context) {
            override fun getResources(): Resources = resources
        }
    }
    val direction = if (configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
    CompositionLocalProvider(
        LocalContext provides localized,
        LocalConfiguration provides configuration,
        LocalLayoutDirection provides direction,
        content = content,
    )
}
