/*
 * Lays out every settings section in one vertically scrolling column, in call order. Each section
 * is given the same DashboardViewModel instance from hiltViewModel, so they all share its state.
 * onAddSource goes only to the playlists section, and onSupport goes to the closing button.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.settings.AboutSection
import app.ui.settings.AppearanceSettings
import app.ui.settings.CacheSettings
import app.ui.settings.GuideSettings
import app.ui.settings.HdrDecoderSettings
import app.ui.settings.ParentalSettings
import app.ui.settings.PlaybackSettings
import app.ui.settings.PlaylistsSection
import app.ui.settings.VpnSettings
import app.viewmodel2.DashboardViewModel
import com.veltevan.tv.R

/**
 * The settings destination of the side rail: appearance, playback, parental controls, guide,
 * playlist sources, image cache, VPN and device info, one scrolling column. [onAddSource] and
 * [onSupport] open TvRoot's overlays.
 */
@Composable
fun SettingsScreen(
    onAddSource: () -> Unit,
    onSupport: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and the
    // top and bottom 24dp scroll with it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(start = 120.dp, top = 24.dp, end = 48.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The 120dp start padding shifts the title along with every section.
        Text(stringResource(R.string.tv_nav_settings), fontSize = 32.sp)
        AppearanceSettings(viewModel)
        PlaybackSettings(viewModel)
        HdrDecoderSettings(viewModel)
        ParentalSettings(viewModel)
        GuideSettings(viewModel)
        // This is the only section given a callback, which it passes on to open the add-source
        // screen.
        PlaylistsSection(viewModel, onAddSource)
        CacheSettings(viewModel)
        VpnSettings(viewModel)
        AboutSection(viewModel)
        // The support button stays last and is reached only after scrolling past every section.
        Row { OutlinedButton(onClick = onSupport) { Text(stringResource(R.string.settings_support)) } }
    }
}
