/*
 * Shows the device's support chat beside a hand-off panel, with all shown state collected from
 * four DevicesViewModel flows: thread, handoff, error and sendFailed. On entering the composition
 * it calls refresh() once and moves focus to the message field. Send calls send() and clears the
 * field at once without waiting, so a failure shows only through sendFailed. The hand-off column
 * offers a start button until handoff holds a link. It then shows the link's URL as a QR code and
 * its lifetime in minutes.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.detail.DetailItemContent
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.QrCode
import devices.DevicesViewModel

/**
 * The device's support chat: the thread's messages, a field to send one, and a hand-off of the
 * chat to a phone as a QR code. [onClose] leaves the screen (TvRoot also closes it on Back).
 */
@Composable
fun SupportScreen(onClose: () -> Unit, viewModel: DevicesViewModel = viewModel()) {
    val thread by viewModel.thread.collectAsState()
    val handoff by viewModel.handoff.collectAsState()
    val error by viewModel.error.collectAsState()
    val sendFailed by viewModel.sendFailed.collectAsState()
    // Kept with remember, not rememberSaveable, so a recreated activity starts the draft empty.
    var message by remember { mutableStateOf("") }
    // LaunchedEffect(Unit) runs once per entry into the composition, not on recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    // The message field takes the remote's focus when the screen opens.
    val focus = remember { FocusRequester() }
    // runCatching keeps a throw from requestFocus, such as for a requester not yet attached, from
    // crashing the screen.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }

    // The chat takes all width left after the fixed 360dp hand-off column and the 48dp gap.
    Row(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(48.dp), horizontalArrangement = Arrangement.spacedBy(48.dp)) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.support_title), style = MaterialTheme.typography.headlineMedium)
            // A null thread and a thread with no messages are shown the same way.
            val messages = thread?.messages.orEmpty()
            if (messages.isEmpty()) Text(stringResource(R.string.support_empty))
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are built by index through DetailItemContent with kind 1 and keyed by
                // message id, so ids must be unique within the thread.
                items(messages.size, key = { messages[it].id }, itemContent = DetailItemContent(1, messages))
            }
            if (sendFailed) Text(stringResource(R.string.support_send_failed), color = MaterialTheme.colorScheme.error)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedTextField(message, { message = it }, Modifier.weight(1f).focusRequester(focus).testTag("supportMessage"),
                    label = { Text(stringResource(R.string.support_message)) }, singleLine = true)
                // Blank or whitespace-only text leaves Send disabled. The field clears before any
                // result arrives, so failed text is not restored.
                Button(onClick = {
                    viewModel.send(message)
                    message = ""
                }, enabled = message.isNotBlank()) { Text(stringResource(R.string.support_send)) }
            }
            Button(onClick = onClose) { Text(stringResource(R.string.support_close)) }
        }
        Column(Modifier.width(360.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.support_handoff_title), style = MaterialTheme.typography.titleMedium)
            // A local copy of the delegated state lets the null check smart-cast link.
            val link = handoff
            if (link != null) {
                QrCode(link.url, 280.dp)
                // With whole-number seconds the division truncates: 90 seconds shows 1 minute and
                // 59 shows 0.
                Text(stringResource(R.string.support_handoff_hint, link.ttlSeconds / 60))
            } else {
                Button(onClick = { viewModel.startHandoff() }) { Text(stringResource(R.string.support_handoff_start)) }
            }
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
