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
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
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
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.detail.LazyGridBuilder
import app.profile.ProfileViewModel
import app.profile.AddProfileAction
import app.xtream.model.Profile
import app.home.feed.RowContentLambda
import com.veltevan.tv.R

/**
 * The profile picker after sign-in: one button per profile and "Add profile". A profile without a
 * PIN is switched to at once; one with a PIN asks for it first, and only the right PIN switches.
 * [onContinue] runs once the chosen profile is stored as the active one.
 */
@Composable
fun ProfilePickerScreen(onContinue: () -> Unit, viewModel: ProfileViewModel = viewModel()) {
    val profiles by viewModel.profilesFlow.collectAsState()
    val pinState = remember { mutableStateOf<Profile?>(null) }
    val pinError = remember { mutableStateOf<String?>(null) }
    val adding = remember { mutableStateOf(false) }
    val wrongPin = stringResource(R.string.pin_wrong)
    // While the PIN prompt or the add form is over the picker, its buttons take no focus, so the
    // remote's keys stay in the form.
    val pickable = Modifier.focusProperties { canFocus = pinState.value == null && !adding.value }
    // The first profile takes the remote's focus once the profiles are there.
    val first = remember { FocusRequester() }
    LaunchedEffect(profiles.isNotEmpty()) { if (profiles.isNotEmpty()) runCatching { first.requestFocus() } }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(32.dp)) {
            Text(stringResource(R.string.profiles_title), style = MaterialTheme.typography.headlineMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                profiles.forEachIndexed { index, profile ->
                    // RowContentLambda kind 3: a PIN-less profile is switched to, a locked one
                    // clears the error and asks for its PIN.
                    Button(onClick = { RowContentLambda(viewModel, onContinue, pinError, pinState, 3)(profile) }, if (index == 0) pickable.focusRequester(first) else pickable) { Text(profile.name) }
                }
                Button(onClick = { adding.value = true }, pickable) { Text(stringResource(R.string.profiles_add)) }
            }
        }
    }

    val locked = pinState.value
    if (locked != null) {
        PinPrompt(
            title = stringResource(R.string.pin_title, locked.name),
            error = pinError.value,
            // LazyGridBuilder's PIN kind: checks the PIN in the view model's scope; a right one closes
            // the prompt and goes on, a wrong one shows the error.
            onSubmit = { pin -> LazyGridBuilder(viewModel, locked, { pinState.value = null; onContinue() }, wrongPin, pinError, 2)(pin) },
            onCancel = { pinState.value = null }
        )
    }

    if (adding.value) {
        AddProfileDialog(onAdd = AddProfileAction(viewModel, adding), onCancel = { adding.value = false })
    }
}

/** Name, kids flag and an optional PIN for a new profile. */
@Composable
private fun AddProfileDialog(onAdd: (String, Boolean, String?) -> Unit, onCancel: () -> Unit) {
    var name by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    var kids by remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }
    BackHandler(onBack = onCancel)
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        Column(Modifier.width(480.dp).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.profiles_add), style = MaterialTheme.typography.headlineSmall)
            OutlinedTextField(name, { name = it }, Modifier.focusRequester(focus).testTag("profileName"), label = { Text(stringResource(R.string.profiles_name)) }, singleLine = true)
            OutlinedTextField(pin, { text -> pin = text.filter { it.isDigit() }.take(8) }, Modifier.testTag("profilePin"), label = { Text(stringResource(R.string.profiles_pin_optional)) }, singleLine = true)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(kids, { kids = it })
                Text(stringResource(R.string.profiles_kids))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(onClick = { onAdd(name, kids, pin.ifBlank { null }) }) { Text(stringResource(R.string.profiles_save)) }
                Button(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
            }
        }
    }
}
