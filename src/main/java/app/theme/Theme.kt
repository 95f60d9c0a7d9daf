package app.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * The app theme every screen is drawn in: material3's MaterialTheme (which tv-material's stand-in
 * hands on to) with the accent colours, dark or light scheme, text scaled by the font size (capped
 * at [settings]' size) and layout by the display size; the AURORA style draws a gradient backdrop.
 * Text without a colour of its own is drawn in the scheme's onBackground.
 */
@Composable
fun AppTheme(
    colors: ThemeColors,
    darkTheme: Boolean,
    settings: ThemeSettings,
    fonts: FontSettings,
    auroraTv: Boolean,
    content: @Composable () -> Unit,
) {
    val accent = animateColorAsState(colors.accent, label = "accent").value
    val scheme = if (darkTheme) {
        darkColorScheme(primary = accent, secondary = accent, background = colors.background, surface = colors.surface)
    } else {
        lightColorScheme(primary = accent, secondary = accent)
    }
    val fontScale = minOf(fonts.fontScale, settings.maxFontScale).scale()
    val density = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(density.density * fonts.displayScale, density.fontScale),
    ) {
        MaterialTheme(colorScheme = scheme, typography = Typography.scaled(fontScale)) {
            val backdrop = if (auroraTv) {
                Modifier.background(Brush.verticalGradient(listOf(accent.copy(alpha = 0.25f), scheme.background, scheme.background)))
            } else {
                Modifier.background(scheme.background)
            }
            Box(Modifier.fillMaxSize().then(backdrop)) {
                CompositionLocalProvider(LocalContentColor provides scheme.onBackground, content = content)
            }
        }
    }
}

