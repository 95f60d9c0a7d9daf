/*
 * Click handler for a guide programme: it launches CatchUpPlay in the view model's scope only for
 * an archive channel whose programme has already ended, and otherwise does nothing.
 */
package app.guide

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel

class CatchUpClickHandler(
    private val controller: CatalogViewModel,
    private val channel: LiveChannel,
    private val onReady: (Any) -> Any,
) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val programme = o as EpgProgramme
        // For example, a programme ending one minute from now is ignored, even on an archive
        // channel.
        if (channel.tvArchive && programme.endMillis <= System.currentTimeMillis()) {
            controller.viewModelScope.launch(block = CatchUpPlay(controller, channel, programme, onReady))
        }
        return Unit
    }
}
