/*
 * Draws one support chat message as text on a padded, coloured background inside a full-width box
 * whose alignment depends on the sender.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.veltevan.core.network.admin.SupportMessageDto

/** One support chat bubble: the user's messages on the right, support's on the left. */
@Composable
fun supportMessageItem(message: SupportMessageDto) {
    // Only the exact, case-sensitive sender "user" counts as the user's own. Any other value,
    // including null, is drawn on the left with the surface-variant colour.
    val mine = message.sender == "user"
    Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
        Text(
            message.body,
            Modifier.background(if (mine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant).padding(12.dp)
        )
    }
}
