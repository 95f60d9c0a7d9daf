/*
 * Runs one of three channel-screen actions chosen by kind, casting the untyped first, second and
 * third fields to whatever that action needs, and every branch returns Unit. The secondary
 * constructor builds kind 2 and stores the channel before the view model, so the field order
 * differs from its parameter order.
 */
package app.tv.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.tv.screens.ChannelsViewModel
import kotlinx.coroutines.launch
import menu.ContextAction
import app.xtream.model.LiveChannel
class ChannelActionTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any {

    constructor(viewModel: ChannelsViewModel, channel: LiveChannel, callback: (Any?) -> Any?) :
        this(channel, viewModel, callback, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any {
        val result = Unit
        when (kind) {
            0 -> {
                // Kind 0 selects the channel in the shared state, then launches the now/next load
                // for it in the view model's scope.
                val selected = third as MutableState<LiveChannel>
                val channel = first as LiveChannel
                selected.value = channel
                val viewModel = second as ChannelsViewModel
                viewModel.viewModelScope.launch(block = NowNextLoader(viewModel, channel, 0))
                return result
            }
            // Kind 1 passes the pair's first element to the action, then runs the third callback.
            1 -> {
                (first as ContextAction).onSelected.invoke((second as Pair<*, *>).first)
                (third as () -> Any?).invoke()
                return result
            }
            else -> {
                val viewModel = second as ChannelsViewModel
                val channel = first as LiveChannel
                // The play request lists only this channel and forwards just the callback's first
                // argument to third.
                viewModel.viewModelScope.launch(block = LiveChannelPlay(viewModel, channel, listOf(channel), { src, _ -> (third as (Any?) -> Any?)(src) }))
                return result
            }
        }
    }
}
