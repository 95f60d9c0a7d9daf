package app.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.veltevan.tv.R

/** The trailer fallback's button: opens the video's address in another app. It takes the remote's focus when shown. */
@Composable
fun TrailerActionButton(onClick: () -> Unit) {
    val focus = remember { FocusRequester() }
    Button(onClick = onClick, modifier = Modifier.focusRequester(focus)) {
        Text(stringResource(R.string.trailer_open_elsewhere))
    }
    LaunchedEffect(Unit) { focus.requestFocus() }
}
