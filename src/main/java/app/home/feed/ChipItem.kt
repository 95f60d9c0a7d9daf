/*
 * Draws the "All" chip, which shows as selected whenever the current selection is null, in three
 * wirings picked by caseIndex. The click action comes from a plain callback (0), a
 * CatalogViewModel (1) or a ChannelsViewModel (any other index). first and second hold different
 * types in each case, so each branch casts them itself.
 */
package app.home.feed

import actions.ViewModelAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.guide.CatalogViewModel
import app.tv.screens.ChannelsViewModel
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip

internal class ChipItem(
    private val first: Any?,
    private val caseIndex: Int,
    private val second: Any?,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        when (caseIndex) {
            0 -> {
                val callback = second as (String?) -> Unit
                // Keying remember on the callback builds a new CallbackAction only when a
                // different callback instance is passed in; an equal callback reuses the cached
                // one.
                TvChip(
                    stringResource(R.string.chip_all),
                    first as String? == null,
                    remember(callback) { CallbackAction(callback, 0) }
                )
            }
            1 -> {
                val viewModel = first as CatalogViewModel
                // Reading the State's value during composition makes the chip recompose and update
                // its selected look when the selection changes.
                TvChip(
                    stringResource(R.string.chip_all),
                    (second as State<String?>).value == null,
                    remember(viewModel) { ViewModelAction(5, viewModel) }
                )
            }
            else -> {
                // Any other caseIndex uses TvChip with the import view model instead of
                // TvChip.
                val viewModel = first as ChannelsViewModel
                TvChip(
                    stringResource(R.string.chip_all),
                    (second as State<String?>).value == null,
                    remember(viewModel) { ViewModelAction(7, viewModel) }
                )
            }
        }
    }
}
