/*
 * Renders the sign-in screen from MainViewModel's state flow: a row of method chips, then the
 * chosen method's fields and action button, then any error, loading notice and self-serve address.
 * Chips and buttons are LoginAction objects adapted to plain click lambdas. Text fields write each
 * edit straight back through the view model's setters. Every action button is disabled while
 * state.loading is true, so a second tap does nothing while a request is running.
 */
@file:JvmName("ConnectScreen")

package app.connect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.login.LoginAction
import app.login.MainViewModel
import app.login.TvConnectMethod
import app.login.TvConnectUiState
import com.veltevan.tv.R

/**
 * The connect screen: a chip per enabled method (LoginAction kinds 5 to 9, any other kind DEMO),
 * the chosen method's fields and its action (LoginAction kinds 0 to 4), the error, and the pairing
 * code with its seconds left.
 */
@Composable
fun ConnectScreen(viewModel: MainViewModel) {
    // collectAsState recomposes the screen on each new state; the chips, form and messages all
    // read this one snapshot.
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.connect_title), style = MaterialTheme.typography.headlineMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow TvConnectMethod's declared order, not the order of enabledMethods, and
            // a chip is shown only if its method is enabled. The kind is 5 plus the method's
            // ordinal, so reordering the enum changes which LoginAction kind each chip fires.
            TvConnectMethod.entries.filter { it in state.enabledMethods }.forEach { method ->
                ActionChip(methodLabel(method), state.method == method, LoginAction(viewModel, 5 + method.ordinal).handler())
            }
        }
        MethodContent(viewModel, state)
        // Absent while error is null; the connect_error test tag lets UI tests find the message.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("connect_error")) }
        if (state.loading) Text(stringResource(R.string.connect_loading))
        // Shown only when selfServeUrl holds non-whitespace text.
        if (state.selfServeUrl.isNotBlank()) Text(stringResource(R.string.connect_self_serve, state.selfServeUrl))
    }
}

@Composable
private fun MethodContent(viewModel: MainViewModel, state: TvConnectUiState) {
    // Every action button in the branches below shares this flag, so all of them are off while a
    // request is loading.
    val enabled = !state.loading
    when (state.method) {
        // MAC shows the device's MAC and key as plain text, and activating with kind 0 takes no
        // typed input from this screen.
        TvConnectMethod.MAC -> {
            Text(stringResource(R.string.connect_device_mac, state.deviceMac))
            Text(stringResource(R.string.connect_device_key, state.deviceKey))
            ActionRow(stringResource(R.string.connect_activate), enabled, LoginAction(viewModel, 0).handler())
        }
        TvConnectMethod.XTREAM -> {
            ConnectForm(state.xtreamUrl, stringResource(R.string.connect_server_url), viewModel::onXtreamUrl)
            ConnectForm(state.xtreamUser, stringResource(R.string.connect_username), viewModel::onXtreamUser)
            // secure masks the typed text and requests a password keyboard.
            ConnectForm(state.xtreamPass, stringResource(R.string.connect_password), viewModel::onXtreamPass, secure = true)
            ActionRow(stringResource(R.string.connect_sign_in), enabled, LoginAction(viewModel, 1).handler())
        }
        TvConnectMethod.M3U -> {
            ConnectForm(state.m3uUrl, stringResource(R.string.connect_playlist_url), viewModel::onM3uUrl)
            ActionRow(stringResource(R.string.connect_sign_in), enabled, LoginAction(viewModel, 2).handler())
        }
        TvConnectMethod.CODE -> {
            ConnectForm(state.code, stringResource(R.string.connect_code), viewModel::onCode)
            ActionRow(stringResource(R.string.connect_activate), enabled, LoginAction(viewModel, 3).handler())
        }
        TvConnectMethod.PAIR -> {
            Text(stringResource(R.string.connect_pair_hint))
            // The code and countdown appear only once pairCode is non-empty. PAIR has no button,
            // so no LoginAction is built for this branch.
            if (state.pairCode.isNotEmpty()) {
                Text(state.pairCode, style = MaterialTheme.typography.displayMedium, modifier = Modifier.testTag("pair_code"))
                Text(stringResource(R.string.connect_pair_seconds, state.pairSecondsLeft))
            }
        }
        // DEMO needs no input, only the start button with kind 4.
        TvConnectMethod.DEMO -> ActionRow(stringResource(R.string.connect_start_demo), enabled, LoginAction(viewModel, 4).handler())
    }
}

/**
 * A when expression must name every entry, so adding a TvConnectMethod requires a label here.
 */
@Composable
private fun methodLabel(method: TvConnectMethod): String = stringResource(
    when (method) {
        TvConnectMethod.MAC -> R.string.connect_method_mac
        TvConnectMethod.XTREAM -> R.string.connect_method_xtream
        TvConnectMethod.M3U -> R.string.connect_method_m3u
        TvConnectMethod.CODE -> R.string.connect_method_code
        TvConnectMethod.PAIR -> R.string.connect_method_pair
        TvConnectMethod.DEMO -> R.string.connect_method_demo
    },
)

/** A connect method's chip; [selected] marks the current method. */
@Composable
fun ActionChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** The chosen method's action button. */
@Composable
fun ActionRow(label: String, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled) { Text(label) }
}

/** One field of the connect form; [secure] hides the text (password). */
@Composable
fun ConnectForm(value: String, label: String, onValueChange: (String) -> Unit, secure: Boolean = false, width: Int = 560) {
    // width is in dp, 560 by default; singleLine keeps each field to one line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secure) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = if (secure) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default,
        modifier = Modifier.width(width.dp),
    )
}

/**
 * Adapts a LoginAction to the () -> Unit click parameters by calling its invoke; each call makes a
 * new lambda.
 */
private fun LoginAction.handler(): () -> Unit = { invoke() }
