package app.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The detail page's load (g0_2 block 13): the key is "KIND:id". A new key, or an error shown for
 * the same key, resets the page to loading with no related titles and launches the detail and the
 * related loads in the view model's scope without awaiting them; otherwise nothing happens.
 */
fun DetailLoadCoroutine(
    viewModel: DetailViewModel,
    kind: DetailKind,
    id: Int,
): suspend CoroutineScope.() -> Unit = {
    val key = "$kind:$id"
    if (viewModel.selectedId != key || viewModel.detailState.value is ErrorState) {
        viewModel.selectedId = key
        viewModel.detailState.value = LoadingState
        viewModel.relatedState.value = emptyList()
        viewModel.viewModelScope.launch(block = LoadDetailCoroutine(viewModel, kind, id, 0))
        viewModel.viewModelScope.launch(block = LoadDetailCoroutine(viewModel, kind, id, 1))
    }
}
