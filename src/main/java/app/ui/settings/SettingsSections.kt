/*
 * Builds the settings screen's sections as composables over DashboardViewModel's state flows,
 * which most sections collect with collectAsState so they redraw when a flow emits. Three private
 * helpers shape the rows: SectionTitle, ChoiceRow (a label beside a wrapping group of
 * OptionButtons) and ToggleRow (one button that shows On or Off). Picks and toggles go out as
 * ActionDispatcher kinds and buttons as ViewModelAction or SourceKeyAction kinds. The only state
 * the composables keep is the guide URL being edited, the VPN location list and selection, and a
 * connect action that waits for the system's VPN consent.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.settings

import android.net.VpnService
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.appearance.Accent
import app.appearance.BrowseLayout
import app.appearance.FontScale
import app.appearance.Mode
import app.appearance.SeriesLayout
import app.detail.DetailAction
import app.language.Language
import app.viewmodel2.ActionDispatcher
import app.viewmodel2.DashboardViewModel
import app.viewmodel2.VpnLocationSelectAction
import app.viewmodel2.SettingTransform
import app.viewmodel2.SettingsLambdas
import app.viewmodel2.SourceKeyAction
import app.viewmodel2.ToggleAction
import app.viewmodel2.ViewModelAction
import app.vpn.ConnectionState
import app.xtream.model.VpnLocation
import com.veltevan.tv.R

/*
 * The settings screen's sections (settings.SettingsScreen shows them in order). Each one reads the
 * DashboardViewModel's state and hands every change to the view model's own actions:
 * ActionDispatcher for pickers and toggles, SourceKeyAction/SourceKeyCoroutine for sources and the
 * guide URL, ViewModelAction for sync, banner and cache, VpnLocationSelectAction for the VPN.
 */

@Composable
private fun SectionTitle(text: String) {
    Text(text, fontSize = 22.sp, modifier = Modifier.padding(top = 24.dp, bottom = 8.dp))
}

/**
 * A labelled row of exclusive options; the chosen one is found by equality with selected, so a
 * selected value equal to no option leaves nothing filled.
 */
@Composable
private fun <T> ChoiceRow(label: String, options: List<T>, selected: T, name: (T) -> String, onPick: (Any?) -> Any?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The fixed label width lines up every row's options in one column, as MetricRow does for
        // its values.
        Text(label, modifier = Modifier.width(220.dp))
        // The options form one group named by the row's label (SettingTransform kind 1).
        @Suppress("UNCHECKED_CAST")
        val group = SettingTransform(label, 1) as SemanticsPropertyReceiver.() -> Unit
        FlowRow(Modifier.semantics(properties = group), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (option in options) {
                val text = name(option)
                // The option is handed on untyped, and each row pairs it with its own
                // ActionDispatcher kind.
                OptionButton(text, option == selected) { onPick(option) }
            }
        }
    }
}

/** One option of a choice, filled when chosen: it stays the same node, so the remote's focus stays on it. */
@Composable
private fun OptionButton(text: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick, colors = if (selected) ButtonDefaults.buttonColors() else ButtonDefaults.outlinedButtonColors()) { Text(text) }
}

/**
 * A toggle is drawn as a single button whose text carries the state, in the form "label: On";
 * there is no switch control.
 */
@Composable
private fun ToggleRow(label: String, checked: Boolean, onToggle: (Any?) -> Any?) {
    val state = stringResource(if (checked) R.string.settings_on else R.string.settings_off)
    // A new ToggleAction is built on each click from the checked value of the last composition,
    // and onToggle is cast to a Boolean callback to fit it.
    @Suppress("UNCHECKED_CAST")
    OutlinedButton(onClick = { ToggleAction(onToggle as (Boolean) -> Unit, checked).invoke() }) { Text("$label: $state") }
}

@Composable
fun AppearanceSettings(viewModel: DashboardViewModel) {
    val prefs by viewModel.appearanceState.collectAsState()
    SectionTitle(stringResource(R.string.settings_appearance))
    // SettingTransform kind 0 receives the localized system label as a plain string; the other
    // rows print enum names as they stand.
    val system = stringResource(R.string.settings_theme_system)
    @Suppress("UNCHECKED_CAST")
    ChoiceRow(stringResource(R.string.settings_theme), Mode.entries, prefs.mode, SettingTransform(system, 0) as (Mode) -> String, ActionDispatcher(viewModel, 0))
    // Dispatcher kinds follow no row order: theme 0, language 1, series layout 2, movies layout 3,
    // font size 4, accent 5. A row's kind must not change, or its picks land on another setting.
    ChoiceRow(stringResource(R.string.settings_font_size), FontScale.entries, prefs.fontScale, { it.name }, ActionDispatcher(viewModel, 4))
    ChoiceRow(stringResource(R.string.settings_language), Language.entries, prefs.language, { it.name }, ActionDispatcher(viewModel, 1))
    ChoiceRow(stringResource(R.string.settings_series_layout), SeriesLayout.entries, prefs.seriesLayout, { it.name }, ActionDispatcher(viewModel, 2))
    ChoiceRow(stringResource(R.string.settings_movies_layout), BrowseLayout.entries, prefs.browseLayout, { it.name }, ActionDispatcher(viewModel, 3))
    ChoiceRow(stringResource(R.string.settings_accent), Accent.entries, prefs.accent, { it.name }, ActionDispatcher(viewModel, 5))
}

@Composable
fun PlaybackSettings(viewModel: DashboardViewModel) {
    val prefs by viewModel.playbackState.collectAsState()
    SectionTitle(stringResource(R.string.settings_playback))
    // Autoplay goes through dispatcher kind 6; the HDR, decoder, parental and kill-switch toggles
    // use kinds 7 to 12.
    ToggleRow(stringResource(R.string.settings_autoplay_next), prefs.autoplayNext, ActionDispatcher(viewModel, 6))
}

/**
 * This section has no SectionTitle of its own, so its two toggles read the same playbackState as
 * PlaybackSettings and sit under whatever heading comes before them.
 */
@Composable
fun HdrDecoderSettings(viewModel: DashboardViewModel) {
    val prefs by viewModel.playbackState.collectAsState()
    ToggleRow(stringResource(R.string.settings_prefer_hdr), prefs.preferHdr, ActionDispatcher(viewModel, 11))
    ToggleRow(stringResource(R.string.settings_hw_accel), prefs.hwAccel, ActionDispatcher(viewModel, 12))
}

@Composable
fun ParentalSettings(viewModel: DashboardViewModel) {
    val prefs by viewModel.parentalState.collectAsState()
    SectionTitle(stringResource(R.string.settings_parental))
    ToggleRow(stringResource(R.string.settings_block_adult), prefs.blockAdultChannels, ActionDispatcher(viewModel, 9))
    ToggleRow(stringResource(R.string.settings_hide_adult), prefs.hideAdult, ActionDispatcher(viewModel, 7))
    ToggleRow(stringResource(R.string.settings_require_pin), prefs.requirePinToWatch, ActionDispatcher(viewModel, 8))
}

@Composable
fun GuideSettings(viewModel: DashboardViewModel) {
    // Kept as a State object, and not only delegated, because DetailAction reads it alongside the
    // edited input.
    val saved = viewModel.customXmltvUrl.collectAsState()
    val savedUrl by saved
    val summary by viewModel.epgMatchSummary.collectAsState()
    val count by viewModel.epgCount.collectAsState()
    val refreshing by viewModel.isRefreshingState.collectAsState()
    // Keyed on the saved URL: when a save or reset changes it, the field resets to the new value
    // and any unsaved typing is dropped.
    val input = remember(savedUrl) { mutableStateOf(savedUrl) }
    var url by input
    SectionTitle(stringResource(R.string.settings_guide))
    OutlinedTextField(
        value = url,
        onValueChange = { url = it },
        label = SettingsLambdas.guideUrlLambda as @Composable () -> Unit,
        placeholder = SettingsLambdas.guideUrlHintLambda as @Composable () -> Unit,
        singleLine = true,
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // DetailAction's settings branch: a changed URL (trimmed for the comparison) is saved and the
        // guide imported from it; the same URL refreshes the guide.
        Button(onClick = DetailAction(viewModel, input, saved, 2)) {
            Text(stringResource(R.string.settings_guide_save))
        }
        // ViewModelAction kind 3 is the guide reset; kinds 0, 1 and 2 clear the cache, sync now,
        // and dismiss the sync banner.
        @Suppress("UNCHECKED_CAST")
        OutlinedButton(onClick = ViewModelAction(viewModel, 3) as () -> Unit) { Text(stringResource(R.string.settings_guide_reset)) }
        OutlinedButton(onClick = { viewModel.refreshIfIdle() }, enabled = !refreshing) {
            Text(stringResource(if (refreshing) R.string.settings_guide_refreshing else R.string.settings_guide_refresh))
        }
    }
    MetricRow(stringResource(R.string.settings_guide_programmes), count.toString())
    // The matched count sums both match kinds, so 120 by id and 30 by name of 200 channels, with
    // 50 unmatched, fill the summary as 150, 200 and 50; lastSyncMs adds the date.
    MetricRow(
        stringResource(R.string.settings_guide_matches),
        stringResource(R.string.settings_guide_match_summary, summary.idMatches + summary.nameMatches, summary.totalChannels, summary.unmatched),
        summary.lastSyncMs,
    )
}

@Composable
fun PlaylistsSection(viewModel: DashboardViewModel, onAddSource: () -> Unit) {
    val sources by viewModel.sourceState.collectAsState()
    val banner by viewModel.pendingActionState.collectAsState()
    SectionTitle(stringResource(R.string.settings_sources))
    for (source in sources) {
        // The name button carries SourceKeyAction kind 0 and the Remove button kind 1, through
        // PlaylistRow's primary and secondary slots.
        PlaylistRow(source.name, source.type.name, source.isActive, SourceKeyAction(viewModel, source, 0), SourceKeyAction(viewModel, source, 1))
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        @Suppress("UNCHECKED_CAST")
        Button(onClick = ViewModelAction(viewModel, 1) as () -> Unit) { Text(stringResource(R.string.settings_sync_now)) }
        OutlinedButton(onClick = onAddSource) { Text(stringResource(R.string.settings_add_source)) }
    }
    // A null banner state hides the whole row.
    banner?.let { progress ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                when {
                    // An error wins over the running flag, so a failed sync shows its message
                    // rather than a percentage.
                    progress.error != null -> progress.error
                    // The fraction is truncated, not rounded: 0.427 shows 42 percent, and a
                    // fraction of 1 shows 100.
                    progress.running -> stringResource(R.string.settings_sync_running, (progress.fraction() * 100).toInt())
                    else -> stringResource(R.string.settings_sync_done)
                },
            )
            @Suppress("UNCHECKED_CAST")
            OutlinedButton(onClick = ViewModelAction(viewModel, 2) as () -> Unit) { Text(stringResource(R.string.settings_dismiss)) }
        }
    }
}

@Composable
fun PlaylistRow(title: String, summary: String, checked: Boolean, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val mark = if (checked) stringResource(R.string.settings_source_active) else ""
        OutlinedButton(onClick = onPrimary) { Text("$title · $summary $mark") }
        OutlinedButton(onClick = onSecondary) { Text(stringResource(R.string.settings_remove)) }
    }
}

/**
 * A label and value row; an updatedAt of 0 or less means no timestamp, and nothing is added.
 */
@Composable
fun MetricRow(label: String, value: String, updatedAt: Long = 0L) {
    Row {
        Text(label, modifier = Modifier.width(220.dp))
        Text(value)
        if (updatedAt > 0L) {
            // Shows only the date, in the device's short date format and without the time; the
            // Long is read as epoch milliseconds, as java.util.Date takes them.
            Text(" · " + android.text.format.DateFormat.getDateFormat(LocalContext.current).format(java.util.Date(updatedAt)))
        }
    }
}

@Composable
fun CacheSettings(viewModel: DashboardViewModel) {
    // showHintsState is read as the cleared flag, and while it is true the confirmation text stays
    // beside the button.
    val cleared by viewModel.showHintsState.collectAsState()
    SectionTitle(stringResource(R.string.settings_cache))
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        @Suppress("UNCHECKED_CAST")
        OutlinedButton(onClick = ViewModelAction(viewModel, 0) as () -> Unit) { Text(stringResource(R.string.settings_clear_cache)) }
        if (cleared) Text(stringResource(R.string.settings_cache_cleared))
    }
}

@Composable
fun VpnSettings(viewModel: DashboardViewModel) {
    val context = LocalContext.current
    val connection by viewModel.vpnConnectionState.collectAsState()
    val killSwitch by viewModel.vpnKillSwitch.collectAsState()
    // The list starts empty and the selection at -1, the VPN store's value for no selection, until
    // the flows below emit.
    val locations = remember { mutableStateOf(emptyList<VpnLocation>()) }
    val selectedId = remember { mutableStateOf(-1) }
    // Keyed on the view model, so both collections restart only when a different view model is
    // passed; they end when the section leaves composition.
    LaunchedEffect(viewModel) { viewModel.vpnLocations.collect { locations.value = it } }
    LaunchedEffect(viewModel) { viewModel.selectedVpnLocationId.collect { selectedId.value = it } }
    // The connect action waits here while the system asks for VPN consent, and runs once on OK.
    val pending = remember { mutableStateOf<(() -> Unit)?>(null) }
    // The pending action is cleared on every result and runs only on RESULT_OK, so a refused
    // consent drops the connect attempt and a later result cannot replay it.
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val action = pending.value
        pending.value = null
        if (result.resultCode == android.app.Activity.RESULT_OK && action != null) action()
    }
    SectionTitle(stringResource(R.string.settings_vpn))
    for (location in locations.value) {
        val text = "${location.name} (${location.city}, ${location.country})"
        // Picking a location only changes the local selection; nothing here stores or connects it,
        // and the connect button's action receives this state.
        OptionButton(text, location.id == selectedId.value) { selectedId.value = location.id }
    }
    // Connecting counts as up, so the button offers Disconnect while a connection is still being
    // set up.
    val up = connection.status != ConnectionState.DISCONNECTED
    val status = when (connection.status) {
        ConnectionState.CONNECTED -> stringResource(R.string.settings_vpn_connected, connection.locationName.orEmpty())
        ConnectionState.CONNECTING -> stringResource(R.string.settings_vpn_connecting, connection.locationName.orEmpty())
        // A disconnect with an error shows the error's enum name and its message; without an
        // error, the plain disconnected text is shown.
        ConnectionState.DISCONNECTED -> connection.error?.let { stringResource(R.string.settings_vpn_error, it.name, connection.message.orEmpty()) }
            ?: stringResource(R.string.settings_vpn_disconnected)
    }
    Text(status)
    // VpnService.prepare returns null once the user has consented, so the connect action runs at
    // once; otherwise it is parked in pending and the system consent screen is launched.
    val onSelect: (Any?) -> Any? = { action ->
        @Suppress("UNCHECKED_CAST")
        val connect = action as () -> Unit
        val intent = VpnService.prepare(context)
        if (intent == null) connect() else { pending.value = connect; consent.launch(intent) }
    }
    // The action is rebuilt on each composition, so it captures the current up value; the two
    // local states are cast to MutableState<Any?> to fit its parameters, and onSelect is where any
    // connect action passed to it meets the consent check.
    @Suppress("UNCHECKED_CAST")
    Button(onClick = VpnLocationSelectAction(up, viewModel, locations as androidx.compose.runtime.MutableState<Any?>, selectedId as androidx.compose.runtime.MutableState<Any?>, onSelect) as () -> Unit) {
        Text(stringResource(if (up) R.string.settings_vpn_disconnect else R.string.settings_vpn_connect))
    }
    ToggleRow(stringResource(R.string.settings_vpn_kill_switch), killSwitch, ActionDispatcher(viewModel, 10))
}

@Composable
fun AboutSection(viewModel: DashboardViewModel) {
    val context = viewModel.context
    // A failed lookup and a null versionName both end as an empty version value below.
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    SectionTitle(stringResource(R.string.settings_about))
    MetricRow(stringResource(R.string.settings_device), "${Build.MANUFACTURER} ${Build.MODEL}")
    MetricRow(stringResource(R.string.settings_android), Build.VERSION.RELEASE ?: "")
    MetricRow(stringResource(R.string.settings_app_version), version ?: "")
}
