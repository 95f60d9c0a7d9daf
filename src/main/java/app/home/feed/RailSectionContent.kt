/*
 * Lays out a category section: an optional bold title, then a horizontal LazyRow of category items
 * built by RowContentLambda. The hero field only changes the layout. With a hero present, the top
 * padding shrinks from 42.dp to 6.dp and the title is hidden, so the row sits right under the
 * banner.
 */
package app.home.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RailSectionContent(
    val hero: PosterUi?,
    val title: String,
    val categories: List<Any?>,
    val selectedId: String?,
    val onSelect: (String?) -> Unit,
    val selectedState: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The start padding matches HeroRailItem's, so the banner and rows share a left edge.
        Column(
            modifier = Modifier.padding(
                start = BrowseScreens.posterWidth,
                top = if (hero != null) 6.dp else 42.dp,
                end = 60.dp,
            ),
        ) {
            // The section title is only shown when there is no hero above it
            if (hero == null) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(18.dp))
            }
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = remember(categories, selectedId, onSelect) {
                    // The row content is remembered on categories, selectedId and onSelect only.
                    // selectedState is passed through but is not a key, so a new MutableState
                    // instance alone does not rebuild the lambda.
                    RowContentLambda(categories, selectedId, selectedState, onSelect, 0) as LazyListScope.() -> Unit
                },
            )
        }
    }
}
