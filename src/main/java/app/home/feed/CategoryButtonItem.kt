/*
 * Renders a category button labelled with the name of the category whose id equals the selected
 * id; clicking it sets a shared boolean state to true. caseIndex picks the input shape: plain
 * values for 0, Compose State holders for any other index, and items and selectedId are cast to
 * match. RowContentLambda builds it both ways.
 */
package app.home.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.xtream.model.Category
import com.veltevan.tv.ui.components.TvCategoryButton

internal class CategoryButtonItem(
    private val items: Any?,
    private val selectedId: Any?,
    private val selectedState: MutableState<Boolean>,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        when (caseIndex) {
            0 -> {
                val items = items as List<Category>
                val selectedId = selectedId as String?
                val displayName = items.find { it.id == selectedId }?.name
                // remember has no keys, so the click action keeps the first selectedState it sees.
                // Both clicks open the panel, as TvRootSwitchFunction0 cases 14 and 18 (pending) do.
                TvCategoryButton(
                    displayName,
                    remember { { selectedState.value = true } }
                )
            }
            else -> {
                // Reading both .value properties here subscribes this composable to the states, so
                // a new list or selection recomposes the label; when no category id equals the
                // selected id, the label passed on is null.
                val items = (items as State<List<Category>>).value
                val selectedId = (selectedId as State<String?>).value
                val displayName = items.find { it.id == selectedId }?.name
                TvCategoryButton(
                    displayName,
                    remember { { selectedState.value = true } }
                )
            }
        }
    }
}
