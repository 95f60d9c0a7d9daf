/*
 * Bundles two lazy-list and lazy-grid builders, a PIN callback and a search-results grid builder
 * behind one (Any?) -> Any? object. kind selects the branch, and five untyped slots supply its
 * inputs. The primary constructor fills the slots in order, with kind last. The secondary
 * constructor always builds kind 1. Three branches add items to the scope passed as p1, while
 * branch 2 starts a PIN check.
 */
package app.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items as gridItems
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.cards.ChannelResultCard
import app.cards.MovieResultCard
import app.cards.SeriesResultCard
import app.tv.screens.ChannelsViewModel
import app.lock.LockViewModel
import app.lock.PinResultHandler
import app.xtream.model.Profile
import app.model.ContentRow
import app.playback.ResultMapper
import app.search.SearchResults
import app.search.SearchViewModel
import app.ui.RowConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyGridBuilder : (Any?) -> Any? {
    // Selects which of the callbacks invoke runs.
    val kind: Int
    /**
     * The slots have no fixed type. Each branch casts them to what it needs, so the values must
     * match the kind they were built for.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes kind to 1. onSelect goes into fifth and selection into fourth, the reverse of the
     * parameter order, and branch 1 reads them back the same way.
     */
    constructor(
        state: MutableState<*>,
        details: ChannelsViewModel,
        coroutineScope: CoroutineScope,
        onSelect: (Any?, Any?) -> Any?,
        selection: MutableState<*>,
    ) {
        this.kind = 1
        this.first = state
        this.second = details
        this.third = coroutineScope
        this.fifth = onSelect
        this.fourth = selection
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val list = first as List<Any>
                val rowConfig = second as RowConfig
                val rowState = third as DetailRowState
                val row = fourth as ContentRow
                val onItemClick = fifth as (Any?, Any?) -> Any?
                val scope = p1 as LazyListScope
                // DetailRowItem receives the whole list and the row along with each item.
                // ResultMapper(7) supplies the key.
                scope.items(list, key = ResultMapper(7) as (Any?) -> Any) { item ->
                    DetailRowItem(item, rowConfig, rowState, row, list, onItemClick)
                }
            }
            1 -> {
                val state = first as MutableState<List<Any>>
                val details = second as ChannelsViewModel
                val coroutineScope = third as CoroutineScope
                val onSelect = fifth as (Any?, Any?) -> Any?
                val selection = fourth as MutableState<*>
                val scope = p1 as LazyGridScope
                // The list is read once from the state while the grid content is built. The same
                // state is also handed to every DetailGridItem.
                val list = state.value

                scope.gridItems(list, key = ResultMapper(19) as (Any?) -> Any) { item ->
                    DetailGridItem(item, details, state, coroutineScope, onSelect, selection)
                }
            }
            2 -> {
                val viewModel = first as LockViewModel
                val item = second as Profile
                val onUnlocked = third as () -> Any?
                val title = fourth as String
                val errorState = fifth as MutableState<*>
                val pin = p1 as String
                // The id is taken from the profile here. The entered PIN in p1 is checked against
                // it.
                val id = item.id
                val onResult = PinResultHandler(onUnlocked, title, errorState, 1)
                // The check runs in the view model's scope, so it is tied to the view model's
                // lifetime rather than the caller's. The outcome goes to a PinResultHandler built
                // from onUnlocked, title and errorState.
                viewModel.viewModelScope.launch {
                    viewModel.checkPin(id, pin, onResult)
                }
            }
            else -> {
                val results = first as State<SearchResults>
                val onMovieClick = second as (Any?) -> Any?
                val onSeriesClick = third as (Any?) -> Any?
                val searchViewModel = fourth as SearchViewModel
                val onChannelClick = fifth as (Any?) -> Any?
                val scope = p1 as LazyGridScope

                // Movies, series and channels are added in that order to a single grid, each
                // section with its own key function. The search results therefore show movie cards
                // first, and only channel cards also receive the search view model.
                scope.gridItems(results.value.movies, key = ResultMapper(27) as (Any?) -> Any) { item ->
                    MovieResultCard(item, onMovieClick)
                }

                scope.gridItems(results.value.series, key = ResultMapper(28) as (Any?) -> Any) { item ->
                    SeriesResultCard(item, onSeriesClick)
                }

                scope.gridItems(results.value.channels, key = ResultMapper(29) as (Any?) -> Any) { item ->
                    ChannelResultCard(item, searchViewModel, onChannelClick)
                }
            }
        }

        return Unit
    }
}
