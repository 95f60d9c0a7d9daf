/*
 * Returns a suspend block to be launched in a coroutine scope. Each run replaces the view model's
 * flow value wholesale, so collectors see only the final result. Nothing here catches exceptions,
 * so a failure in a repository call or in loadRelatedItems reaches the launching scope.
 */
package app.detail

import app.outcome.FailureResult
import app.outcome.SuccessResult
import app.xtream.model.MovieDetail
import app.xtream.model.SeriesDetail
import kotlinx.coroutines.CoroutineScope

// Kind 0 loads the detail state, any other kind loads the related items.
fun LoadDetailCoroutine(
    viewModel: DetailViewModel,
    source: DetailKind,
    itemId: Int,
    kind: Int
): suspend CoroutineScope.() -> Unit = {
    if (kind == 0) {
        val detailState = viewModel.detailState
        // Both whens are exhaustive, so every outcome, success or failure, replaces the loading
        // state.
        detailState.value = when (source) {
            DetailKind.MOVIE -> when (val result = viewModel.details.loadMovieDetails(itemId)) {
                is SuccessResult -> MovieState(result.data as MovieDetail)
                is FailureResult -> ErrorState(result.message)
            }
            DetailKind.SERIES -> when (val result = viewModel.details.loadSeriesDetails(itemId)) {
                is SuccessResult -> SeriesState(result.data as SeriesDetail)
                is FailureResult -> ErrorState(result.message)
            }
        }
    } else {
        val relatedState = viewModel.relatedState
        // Replaces the whole related list, which may be empty when the catalog has no other
        // titles.
        relatedState.value = viewModel.loadRelatedItems(source, itemId)
    }
}
