/*
 * Builds the home feed's lazy list in a fixed order: optional hero, category chip row, ad slot,
 * then either three curated rails or one row per category list, and a bottom spacer. showExtras
 * chooses between the rails and the category rows. Each single item uses a fixed string key, so
 * these keys must stay unique within the list.
 */
package app.home.feed

import app.core.ItemKeyLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.playback.ResultMapper
import app.xtream.model.AdPlacement
import app.xtream.model.Category

internal class HomeContent(
        private val hero: PosterUi?,
        private val showExtras: Boolean,
        private val topRated: List<PosterUi>,
        private val categories: List<List<PosterUi>>,
        private val heroTag: String,
        private val heroItems: ArrayList<PosterUi>,
        private val onHeroClick: (PosterUi) -> Unit,
        private val chipKey: String,
        private val chips: List<Category>,
        private val categorySelection: String?,
        private val onChipClick: (String?) -> Unit,
        private val selectedChip: MutableState<Boolean>,
        private val adPlacement: AdPlacement,
        private val trending: List<PosterUi>,
        private val fresh: List<PosterUi>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // hero is a private val, so this single null check smart-casts it and HeroItem receives a
        // non-null PosterUi.
        if (hero != null) {
            p1.item(key = "hero") {
                HeroItem(heroTag, hero, heroItems, onHeroClick)(this)
            }
        }
        p1.item(key = "chips") {
            RailSectionContent(hero, chipKey, chips, categorySelection, onChipClick, selectedChip)(this)
        }
        p1.item(key = "ad") { AdItem(adPlacement)(this) }
        if (showExtras) {
            p1.item(key = "trending") {
                RailSection(trending, onHeroClick, 0)(this)
            }
            // Trending and fresh are added even when their lists are empty; in this block only the
            // top-rated rail is dropped when it has no posters.
            if (topRated.isNotEmpty()) {
                p1.item(key = "toprated") {
                    RailSection(topRated, onHeroClick, 1)(this)
                }
            }
            p1.item(key = "fresh") {
                RailSection(fresh, onHeroClick, 2)(this)
            }
        } else {
            // Each inner list in categories becomes one row item; its key and content type are
            // computed by ItemKeyLambda and ListItemAccessor over the same categories list.
            p1.items(count = categories.size, key = ItemKeyLambda(ResultMapper(5), 6, categories), contentType = ListItemAccessor(1, categories)) { index ->
                CardBuilder(categories, onHeroClick, 0)(this, index)
            }
        }
        p1.item(key = "footer") { BottomSpacer(this) }
    }
}
