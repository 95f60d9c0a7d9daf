package app.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.veltevan.tv.R

/** The trailer fallback's button: opens the video's address in another app. */
@Composable
fun TrailerActionButton(onClick: () -> Unit) {
    Button(onClick = onClick) {
        Text(stringResource(R.string.trailer_open_elsewhere))
    }
}
