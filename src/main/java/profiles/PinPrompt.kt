/*
 * Shows a dimmed full-screen PIN entry and reports each try to the caller. The typed digits live
 * only in this composable's state. onSubmit receives them and the field is then cleared. Whether
 * the try was right is left to the caller, which passes back the error text to show. Cancel and
 * the Back key both call onCancel.
 */
package profiles

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.veltevan.tv.R

/** A PIN entry over the screen: the digits field, the error of the last try, OK and Cancel (also Back). */
@Composable
fun PinPrompt(title: String, error: String?, onSubmit: (String) -> Unit, onCancel: () -> Unit) {
    // Holds at most eight digits, because every edit is filtered first: typing "12a3456789" keeps
    // "12345678".
    var pin by remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    // While the prompt is in the composition, Back calls onCancel instead of reaching the screen
    // beneath.
    BackHandler(onBack = onCancel)
    // Runs once when the prompt appears and moves the remote's focus into the field. runCatching
    // drops the exception requestFocus throws if the field is not attached yet.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)), contentAlignment = Alignment.Center) {
        Column(Modifier.width(480.dp).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(title, style = MaterialTheme.typography.headlineSmall, color = Color.White)
            OutlinedTextField(
                value = pin,
                onValueChange = { text -> pin = text.filter { it.isDigit() }.take(8) },
                label = { Text(stringResource(R.string.pin_label)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.focusRequester(focus).testTag("pin")
            )
            // Shown only while the caller passes an error; the prompt never clears it itself.
            if (error != null) Text(error, color = MaterialTheme.colorScheme.error)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The PIN is handed on before the field is emptied, so the next try starts blank
                // while the caller checks this one. An empty field is passed as an empty string.
                Button(onClick = {
                    onSubmit(pin)
                    pin = ""
                }) { Text(stringResource(R.string.pin_submit)) }
                Button(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
            }
        }
    }
}
