package qa

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close

/** The two marks of a sync stage row: done and failed. */
object SyncIcons {
    val Done = Icons.Rounded.Check
    val Failed = Icons.Rounded.Close
}
