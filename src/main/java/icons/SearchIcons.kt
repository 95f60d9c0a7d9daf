package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The magnifier of the search bar. */
fun searchIcon(): ImageVector = Icons.Rounded.Search
