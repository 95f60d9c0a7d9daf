/*
 * Fills a horizontal rail's lazy list with one poster card per item, each rendered by CardBuilder
 * with the content callback. caseIndex selects the fixed numbers given to ItemKeyLambda,
 * ListItemAccessor and CardBuilder. Cases 0 to 2 show the whole list, while case 3 and above cap
 * the rail at the first 20 posters.
 */
package app.home.feed

import app.core.ItemKeyLambda
import androidx.compose.foundation.lazy.LazyListScope
import app.playback.ResultMapper

internal class RailContentLambda(
    private val items: List<PosterUi>,
    private val content: (PosterUi) -> Unit,
    private val caseIndex: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        when (caseIndex) {
            0 -> {
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(4), 7, items), contentType = ListItemAccessor(2, items)) { index ->
                    CardBuilder(items, content, 1)(this, index)
                }
            }
            1 -> {
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(9), 11, items), contentType = ListItemAccessor(4, items)) { index ->
                    CardBuilder(items, content, 2)(this, index)
                }
            }
            2 -> {
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(17), 17, items), contentType = ListItemAccessor(11, items)) { index ->
                    CardBuilder(items, content, 3)(this, index)
                }
            }
            3 -> {
                // take(20) keeps lists of 20 or fewer whole, so 12 posters give 12 cards and 35
                // give 20; the shortened list is also handed to the key and content-type helpers
                // so their indices match the shown cards.
                val items = items.take(20)
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(15), 18, items), contentType = ListItemAccessor(12, items)) { index ->
                    CardBuilder(items, content, 4)(this, index)
                }
            }
            4 -> {
                val items = items.take(20)
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(14), 19, items), contentType = ListItemAccessor(13, items)) { index ->
                    CardBuilder(items, content, 5)(this, index)
                }
            }
            else -> {
                val items = items.take(20)
                p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(16), 20, items), contentType = ListItemAccessor(14, items)) { index ->
                    CardBuilder(items, content, 6)(this, index)
                }
            }
        }
    }
}
