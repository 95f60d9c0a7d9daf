package shared

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Backspace
import androidx.compose.ui.graphics.vector.ImageVector

/** The delete key's icon: a backspace arrow, mirrored in right-to-left layouts. */
fun deleteIcon(): ImageVector = Icons.AutoMirrored.Rounded.Backspace
