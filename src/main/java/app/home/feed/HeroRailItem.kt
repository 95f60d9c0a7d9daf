/*
 * Draws one CategoryItem as a HeroBanner inside a lazy-list item, with start padding from
 * BrowseScreens.posterWidth so it shares a left edge with the rails.
 */
package app.home.feed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hero.HeroBanner
import app.xtream.model.CategoryItem

class HeroRailItem(
    val item: CategoryItem,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 6.dp top matches the top padding RailSectionContent uses when a hero is present.
        HeroBanner(
            item,
            Modifier.padding(start = BrowseScreens.posterWidth, top = 6.dp, end = 60.dp),
        )
    }
}
