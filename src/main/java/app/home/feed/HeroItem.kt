/*
 * Wraps heroBanner as a lazy-list item, passing the hero poster, its tag, the number of hero items
 * and the click callback.
 */
package app.home.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeroItem(
    private val heroTag: String,
    private val hero: PosterUi,
    private val heroItems: ArrayList<PosterUi>,
    private val onHeroClick: (PosterUi) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        heroBanner(heroTag, hero, heroItems.size, onHeroClick)
    }
}
