/*
 * Renders one element of a lazy row, picked from items by index, as either a category chip or a
 * live-channel poster card. The variant fixes how first and second are cast, so each variant must
 * be paired with matching arguments or a cast throws. Each click handler is built inside remember,
 * keyed on its inputs, so recomposition reuses the same instance.
 */
package app.home.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.guide.CatalogViewModel
import app.tv.screens.ChannelsViewModel
import app.tv.screens.ChannelActionTask
import app.xtream.model.Category
import app.xtream.model.LiveChannel
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import com.veltevan.tv.ui.components.TvPosterCard

class RailItemContent(
    val items: List<Any?>,
    val first: Any?,
    val second: Any?,
    val variant: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // Variant 0 takes a plain selected id and callback. Variant 1 takes a CatalogViewModel and
        // variant 2 a ChannelsViewModel, both with a selected-id State. Any other value renders
        // live channels.
        when (variant) {
            0 -> {
                val onSelect = second as (Any?) -> Any?
                val category = items[index] as Category
                // The chip is selected when first, read as a nullable id, equals the category id,
                // and the action receives the raw callback with code 0.
                TvChip(
                    category.name,
                    (first as String?) == category.id,
                    remember(onSelect, category) { CategoryClickAction(onSelect, 0, category) },
                )
            }
            1 -> {
                val viewModel = first as CatalogViewModel
                val category = items[index] as Category
                // Reading State.value here ties the highlight to that state, so a change
                // recomposes this item. Variants 1 and 2 differ only in view model type and in the
                // code given to CategoryClickAction.
                TvChip(
                    category.name,
                    (second as State<String?>).value == category.id,
                    remember(viewModel, category) { CategoryClickAction(viewModel, 3, category) },
                )
            }
            2 -> {
                val viewModel = first as ChannelsViewModel
                val category = items[index] as Category
                TvChip(
                    category.name,
                    (second as State<String?>).value == category.id,
                    remember(viewModel, category) { CategoryClickAction(viewModel, 7, category) },
                )
            }
            else -> {
                val onOpen = second as (Any?) -> Any?
                val handler = first as ChannelsViewModel
                val channel = items[index] as LiveChannel
                // The card's click calls invoke on the remembered ChannelActionTask.
                TvPosterCard(
                    channel.name,
                    channel.icon,
                    stringResource(R.string.content_type_live_channel),
                    channel.streamId,
                    remember(handler, channel, onOpen) { ChannelActionTask(handler, channel, onOpen) }::invoke,
                )
            }
        }
    }
}
