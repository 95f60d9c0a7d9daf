/*
 * A form that adds a playlist source. Two chips switch between the Xtream fields and the M3U URL
 * field. Add clears the error, sets busy and launches addXtreamSource or addM3uSource in the
 * viewModelScope of MainViewModel. Their progress text feeds the syncing line. Both return null on
 * success or an error text: null runs onClose, anything else is shown and the form stays open.
 * Every field is local remembered state, so text typed for the hidden kind is kept across switches
 * but sent only for the chosen kind.
 */
package sources

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.MainViewModel
import com.veltevan.tv.R
import kotlinx.coroutines.launch

/**
 * Adds a playlist source from the main screen, Xtream (server, user, password) or M3U (URL), over
 * the connect view model's source manager, importer and catalogue. A source that validates is
 * stored, selected and synced, then [onClose] runs; otherwise the error shows.
 */
@Composable
fun AddSourceScreen(onClose: () -> Unit, viewModel: MainViewModel = viewModel()) {
    // Xtream is the kind selected when the screen opens.
    var xtream by remember { mutableStateOf(true) }
    var name by remember { mutableStateOf("") }
    var server by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    // While true, busy disables Add so one press cannot start a second add. Cancel stays enabled.
    var busy by remember { mutableStateOf(false) }
    // Null hides the syncing line. It is reset after every attempt, successful or not.
    var progress by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // The name field takes the remote's focus when the screen opens (the kind chips are above it).
    val focus = remember { FocusRequester() }
    // Focus goes to the name field, and runCatching keeps a throw from requestFocus from crashing
    // the screen.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        Column(Modifier.width(640.dp).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.add_source_title), style = MaterialTheme.typography.headlineMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                FilterChip(xtream, { xtream = true }, { Text(stringResource(R.string.add_source_xtream)) })
                FilterChip(!xtream, { xtream = false }, { Text(stringResource(R.string.add_source_m3u)) })
            }
            // Neither add function checks the name, so it is passed as typed, blank included.
            OutlinedTextField(name, { name = it }, Modifier.focusRequester(focus).testTag("sourceName"), label = { Text(stringResource(R.string.add_source_name)) }, singleLine = true)
            if (xtream) {
                OutlinedTextField(server, { server = it }, Modifier.testTag("sourceServer"), label = { Text(stringResource(R.string.add_source_server)) }, singleLine = true)
                OutlinedTextField(username, { username = it }, Modifier.testTag("sourceUser"), label = { Text(stringResource(R.string.add_source_username)) }, singleLine = true)
                // The transformation masks only the display; password state holds the plain text
                // that is sent.
                OutlinedTextField(password, { password = it }, Modifier.testTag("sourcePassword"), label = { Text(stringResource(R.string.add_source_password)) },
                    singleLine = true, visualTransformation = PasswordVisualTransformation())
            } else {
                OutlinedTextField(url, { url = it }, Modifier.testTag("sourceUrl"), label = { Text(stringResource(R.string.add_source_url)) }, singleLine = true)
            }
            // Xtream progress is the stage name and count pairs joined by two spaces, for example
            // "A 120  B 40". M3U progress is a bare count such as "350".
            progress?.let { Text(stringResource(R.string.add_source_syncing, it)) }
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(enabled = !busy, onClick = {
                    busy = true
                    error = null
                    viewModel.viewModelScope.launch {
                        // Progress callbacks write straight into this screen's remembered state,
                        // so each report redraws the syncing line.
                        val onProgress: (String) -> Unit = { progress = it }
                        // The kind selected when the coroutine starts decides the function, and
                        // only that kind's fields go in.
                        val failed = if (xtream) addXtreamSource(viewModel, name, server, username, password, onProgress)
                            else addM3uSource(viewModel, name, url, onProgress)
                        // busy and progress are reset after either outcome, so a failed attempt
                        // can be retried at once.
                        busy = false
                        progress = null
                        if (failed == null) onClose() else error = failed
                    }
                }) { Text(stringResource(R.string.add_source_add)) }
                // Cancel closes the screen even while busy. The add started in viewModelScope
                // keeps running after that.
                Button(onClick = onClose) { Text(stringResource(R.string.common_cancel)) }
            }
        }
    }
}
