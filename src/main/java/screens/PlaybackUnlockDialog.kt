package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.home.feed.RowContentLambda
import app.profile.ProfileViewModel
import com.veltevan.tv.R
import profiles.PinPrompt

/**
 * Asks for the active profile's PIN before playing on a locked profile. The right PIN runs
 * [onUnlocked]; a wrong one shows an error and keeps the dialog; Cancel or Back runs [onCancel].
 */
@Composable
fun PlaybackUnlockDialog(viewModel: ProfileViewModel, onUnlocked: () -> Unit, onCancel: () -> Unit) {
    // Collected here so the PIN check reads the active profile rather than the flow's initial null.
    val profile by viewModel.selectedProfileFlow.collectAsState()
    val error = remember { mutableStateOf<String?>(null) }
    val wrongPin = stringResource(R.string.pin_wrong)
    PinPrompt(
        title = stringResource(R.string.unlock_title, profile?.name ?: ""),
        error = error.value,
        // RowContentLambda kind 2 launches the check of the active profile's PIN.
        onSubmit = { pin -> RowContentLambda(viewModel, onUnlocked, wrongPin, error)(pin) },
        onCancel = onCancel
    )
}
