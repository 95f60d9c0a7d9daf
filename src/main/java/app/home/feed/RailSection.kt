/*
 * Draws one titled movie rail of posters. Variant picks only the title string, and the same items
 * and click callback go to movieRail in every case.
 */
package app.home.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.veltevan.tv.R

class RailSection(
    val items: List<PosterUi>,
    val onItemClick: (PosterUi) -> Unit,
    val variant: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Variant 0 gives trending and 1 gives top rated. Any other value, negatives included,
        // falls back to recently added.
        when (variant) {
            0 -> movieRail(
                stringResource(R.string.tv_rail_trending_now),
                items,
                onItemClick,
            )
            1 -> movieRail(
                stringResource(R.string.tv_rail_top_rated),
                items,
                onItemClick,
            )
            else -> movieRail(
                stringResource(R.string.tv_rail_recently_added),
                items,
                onItemClick,
            )
        }
    }
}
