/*
 * Builds a no-argument callback that reads the source's key when invoked and launches a
 * SourceKeyCoroutine in viewModelScope. Kind 0 launches coroutine kind 1, which selects the
 * source. Any other kind launches coroutine kind 0, which removes the playlist, so the two
 * numberings are swapped.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.xtream.model.PlaylistSource
import kotlinx.coroutines.launch

class SourceKeyAction(
    private val viewModel: DashboardViewModel,
    private val source: PlaylistSource,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val sourceKey = source.sourceKey
                viewModel.viewModelScope.launch(
                    block = SourceKeyCoroutine(viewModel, sourceKey, 1)
                )
            }
            else -> {
                val sourceKey = source.sourceKey
                viewModel.viewModelScope.launch(
                    block = SourceKeyCoroutine(viewModel, sourceKey, 0)
                )
            }
        }
    }
}
